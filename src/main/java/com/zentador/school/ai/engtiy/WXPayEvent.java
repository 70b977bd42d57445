package com.zentador.school.ai.engtiy;

/**
 * The WeChat pay result posted on SP_WX_PAY_EVENT. errCode as WeChat reports it:
 * 0 paid, -1 failed, -2 cancelled.
 */
public class WXPayEvent {
    private int errCode;

    public WXPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
