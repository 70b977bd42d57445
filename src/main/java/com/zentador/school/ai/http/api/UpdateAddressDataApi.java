/*
 * Describes an address update request. It carries the same user, phone, address, name and default
 * fields as AddAddressDataApi, plus the id of the address being changed, all set through chained
 * setters.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class UpdateAddressDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_UPDATE_ADDRESS;
    }

    /**
     * Picks which stored address the update applies to; as an int it holds 0 unless setId is
     * called.
     */
    private int id;
    private int uid;
    private String telephone;
    private String address;
    private String name;
    private int defaults;

    public UpdateAddressDataApi setId(int id) {
        this.id = id;
        return this;
    }

    public UpdateAddressDataApi setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public UpdateAddressDataApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public UpdateAddressDataApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public UpdateAddressDataApi setName(String name) {
        this.name = name;
        return this;
    }

    public UpdateAddressDataApi setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public final class Bean {

    }
}
