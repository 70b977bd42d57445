package com.zentador.school.ai.engtiy;

/**
 * A delivery address from the address list. defaults is 1 for the default address; isSelect
 * marks the one picked on this device.
 */
public class AddressItem extends BaseBean {
    private Integer id;
    private String name;
    private String telephone;
    private String address;
    private Integer defaults;
    private boolean isSelect;

    public Integer getId() {
        return optInteger(id);
    }

    public String getName() {
        return optString(name);
    }

    public String getTelephone() {
        return optString(telephone);
    }

    public String getAddress() {
        return optString(address);
    }

    public int getDefaults() {
        return optInteger(defaults);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
