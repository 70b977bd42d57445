/*
 * Describes a payment request that names the user, the delivery address, the goods, the quantity
 * and a note. Each setter returns this so the five values can be set in one chain before sending.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class PayDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_WECHAT_PAY;
    }


    private int uid;
    private int address_id;
    private int goods_id;
    private int num;
    /**
     * The only object field, so it stays null unless setNote is called, while the four int fields
     * default to 0.
     */
    private String note;

    public PayDataApi setNote(String note) {
        this.note = note;
        return this;
    }

    public PayDataApi setNum(int num) {
        this.num = num;
        return this;
    }

    public PayDataApi setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public PayDataApi setGoods_id(int goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public PayDataApi setAddress_id(int address_id) {
        this.address_id = address_id;
        return this;
    }

    public final class Bean {

    }
}
