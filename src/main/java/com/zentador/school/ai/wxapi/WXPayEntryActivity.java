package com.zentador.school.ai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.WXPayEvent;

import timber.log.Timber;

/**
 * The WeChat SDK's pay-result screen (its name and package are fixed by the SDK). It has no view:
 * it hands the pay response on as a WXPayEvent on Constants.SP_WX_PAY_EVENT, which checkout and
 * MainActivity observe, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The api exists only after QingnaiApp.initSdk (user consent). Without it, or when the
        // intent is not the SDK's, there is nothing to hand on.
        IWXAPI api = QingnaiApp.getApplication().iwxapi;
        boolean handled = false;
        try {
            handled = api != null && api.handleIntent(intent, this);
        } catch (Throwable e) {
            Timber.e(e, "WXPayEntryActivity handleIntent");
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Timber.d("WXPayEntryActivity onResp type=%d errCode=%d", resp.getType(), resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode: 0 paid, -1 failed, -2 cancelled.
            LiveEventBus.get(Constants.SP_WX_PAY_EVENT).post(new WXPayEvent(resp.errCode));
        }
        finish();
    }
}
