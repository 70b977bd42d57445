/*
 * Empty LiveEventBus event, also Serializable, whose type alone is the signal.
 */
package com.zentador.school.ai.engtiy;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.io.Serializable;

public class UpdateAddressListEvent implements Serializable,LiveEvent {

}
