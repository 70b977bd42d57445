package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * The stored address list, kept as JSON in the key-value store.
 */
public class AddressInfo extends BaseBean {
    private List<AddressItem> data;

    public List<AddressItem> getData() {
        return data;
    }

    public void setData(List<AddressItem> data) {
        this.data = data;
    }
}
