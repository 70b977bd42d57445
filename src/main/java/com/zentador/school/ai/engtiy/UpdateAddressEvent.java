/*
 * Empty LiveEventBus event carrying no data; its type alone is the signal.
 */
package com.zentador.school.ai.engtiy;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class UpdateAddressEvent implements LiveEvent {

}
