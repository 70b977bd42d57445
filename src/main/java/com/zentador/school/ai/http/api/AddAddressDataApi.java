/*
 * Describes an add-address request: getApi supplies the path, the object's fields hold the user
 * id, phone, address, name and default flag it carries, and setters return this for chaining.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class AddAddressDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_ADD_ADDRESS;
    }

    private int uid;
    private String telephone;
    private String address;
    private String name;
    /**
     * A primitive int, so it holds 0 unless setDefaults is called.
     */
    private int defaults;


    public AddAddressDataApi setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public AddAddressDataApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public AddAddressDataApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public AddAddressDataApi setName(String name) {
        this.name = name;
        return this;
    }

    public AddAddressDataApi setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public final class Bean {

    }
}
