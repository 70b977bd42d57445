/*
 * Describes a delete-address request carrying the address id, a primitive int that holds 0 until
 * setId is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class DeleteAddressDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_DELETE_ADDRESS;
    }

    private int id;

    public DeleteAddressDataApi setId(int id) {
        this.id = id;
        return this;
    }
    public final class Bean {

    }
}
