package com.zentador.school.ai.engtiy;

import java.util.ArrayList;
import java.util.List;

/**
 * The local order history, kept as JSON in the key-value store, newest first.
 */
public class MyOrderData extends BaseBean {
    private List<ShopOrder> orderList;

    /**
     * Creates and keeps an empty list on first access, so orders can be added to the result.
     */
    public List<ShopOrder> getOrderList() {
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        return orderList;
    }
}
