/*
 * Holds the signed request values appId, timeStamp, nonceStr, package, mchid, prepay_id, signType
 * and paySign, plus the purchase's order_sn and order_id. Values arrive through setters. Most
 * getters pass through optString, but getNonceStr and getPackage_value return raw fields. The
 * package value has two accessor pairs over one field.
 */
package com.zentador.school.ai.engtiy;

//微信信息
public class OrderInfo extends BaseBean {
    //调起支付参数
    private String appId;
    private String timeStamp;
    private String nonceStr;
    /**
     * package_value is reached through both getPackage_value/setPackage_value and
     * getPackageValue/setPackageValue, so a write through either setter is seen by both getters.
     */
    private String package_value;
    private String mchid;
    private String prepay_id;
    private String signType;
    private String paySign;
    //购买记录
    private String order_sn;
    /**
     * order_id is a primitive int that reads 0 until set, while order_sn is a String read through
     * optString.
     */
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getAppId() {
        return optString(appId);
    }

    public String getTimeStamp() {
        return optString(timeStamp);
    }


    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackage_value() {
        return package_value;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public String getMchid() {
        return optString(mchid);
    }

    public String getPrepay_id() {
        return optString(prepay_id);
    }

    /**
     * Unlike getPackage_value, this passes "Sign=WXPay" to optString as a second argument
     * alongside the stored field.
     */
    public String getPackageValue() {
        return optString(package_value,"Sign=WXPay");
    }


    public String getSignType() {
        return optString(signType);
    }

    public String getPaySign() {
        return optString(paySign);
    }

    public String getOrder_sn() {
        return optString(order_sn);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setPackageValue(String package_value) {
        this.package_value = package_value;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
