/*
 * Sends a WeChat payment request: toWXPay copies the order's prepay id, timestamp, nonce, package
 * value and signature from OrderInfo into an SDK PayReq. It hands the request to the application's
 * shared iwxapi on a new background thread, so the caller returns at once.
 */
package com.zentador.school.ai.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.OrderInfo;

public class WxPay {
    /**
     * 微信支付
     * @param orderInfo 支付订单信息
     */
    public static void toWXPay(OrderInfo orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = orderInfo.getAppId();
                request.partnerId = orderInfo.getMchid();
                request.prepayId = orderInfo.getPrepay_id();
                request.timeStamp = orderInfo.getTimeStamp();
                request.packageValue = orderInfo.getPackageValue();
                request.nonceStr = orderInfo.getNonceStr();
                request.sign = orderInfo.getPaySign();
                // iwxapi is read when the thread runs, not when toWXPay is called.
                QingnaiApp.getApplication().iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
