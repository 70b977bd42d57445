/*
 * Groups one shop order: goods, count, specification, delivery address, remark, a status code,
 * payment info and order date. The nested objects goods, address and orderInfo are returned as
 * stored with no null handling, while String getters pass through optString.
 */
package com.zentador.school.ai.engtiy;

//订单
public class ShopOrder extends BaseBean {
    private String orderId;
    private GoodsInfoItem goods;
    /**
     * num is a plain int that starts at 0, and setNum applies no range check.
     */
    private int num;
    /**
     * The field name Specification is capitalised, so setSpecification can assign it without this.
     */
    private String Specification;
    private AddressItem address;
    private String remark;
    /**
     * stats starts at 1 for every new order, and nothing here limits which values setStats
     * accepts.
     */
    private int stats = 1;
    private OrderInfo orderInfo;
    private String orderDate;


    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public String getOrderDate() {
        return optString(orderDate);
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public AddressItem getAddress() {
        return address;
    }

    public void setAddress(AddressItem address) {
        this.address = address;
    }

    public String getOrderId() {
        return optString(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public GoodsInfoItem getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfoItem goods) {
        this.goods = goods;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSpecification() {
        return optString(Specification);
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getRemark() {
        return optString(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
