/*
 * Describes a request for a user's address list; only uid is carried, and it is a primitive int
 * that holds 0 until setUid is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class AddressListDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_ADDRESS_LIST;
    }

    private int uid;

    public AddressListDataApi setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public final class Bean {

    }
}
