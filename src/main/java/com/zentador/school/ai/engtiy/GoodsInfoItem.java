/*
 * A shop item whose getters turn missing fields into 0 or an empty string through BaseBean.
 */
package com.zentador.school.ai.engtiy;

/**
 * A shop item. price is in fen (1/100 yuan).
 */
public class GoodsInfoItem extends BaseBean {
    private Integer id;
    private String name;
    private Integer price;
    private String cover;

    public Integer getId() {
        return optInteger(id);
    }

    public String getName() {
        return optString(name);
    }

    /**
     * Unboxed to a primitive int, so a missing price reads as 0.
     */
    public int getPrice() {
        return optInteger(price);
    }

    public String getCover() {
        return optString(cover);
    }
}
