/*
 * Describes an order status update carrying the order id, the user id and the new status code. All
 * are primitive ints, so any left unset holds 0.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class UpdateOrderDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_UPDATE_ORDER_STATUS;
    }

    private int order_id;
    private int uid;
    private int status;

    public UpdateOrderDataApi setOrder_id(int order_id) {
        this.order_id = order_id;
        return this;
    }

    public UpdateOrderDataApi setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public UpdateOrderDataApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public final class Bean {

    }
}
