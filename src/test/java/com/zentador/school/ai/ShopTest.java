/*
 * Runs the shop checkout against the stub server: sign in, pick the first goods, choose an
 * address, submit, and confirm the pay dialog. It then feeds WeChat pay results to
 * WXPayEntryActivity by hand. The server records the last order it received, and its status field
 * is what the tests read to learn what the app reported after each result. The checkout screen is
 * held in a field, built through an ActivityController, so that the After method or a test itself
 * can destroy it.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.ShopOrder;
import com.zentador.school.ai.ui.jp.LoginActivity;
import com.zentador.school.ai.ui.jp.MyOrderListActivity;
import com.zentador.school.ai.ui.shop.AddressManageActivity;
import com.zentador.school.ai.ui.shop.ConfirmOrderActivity;
import com.zentador.school.ai.ui.shop.ShopActivity;
import com.zentador.school.ai.wxapi.WXPayEntryActivity;
import com.zentador.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The shop checkout and WeChat Pay. */
public class ShopTest extends AppTestCase {

    /**
     * Set by checkout(); a test that destroys the checkout itself must set this to null so
     * closeCheckout does not destroy it a second time.
     */
    private ActivityController<ConfirmOrderActivity> checkout;

    @After
    public void closeCheckout() {
        if (checkout != null) {
            checkout.pause().stop().destroy();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject lastOrder() {
        // Reads the order the stub server last received on its port.
        return StubServer.start(StubServer.PORT).lastOrder();
    }

    /** Signs in as the demo user, opens the shop and taps the first goods: the checkout it opens. */
    private ConfirmOrderActivity checkout() {
        // Signs in with the stub server's demo account; the login screen finishing is taken as a
        // completed sign-in.
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.nameEdt)).setText("13800000000");
        ((TextView) login.findViewById(R.id.pwdEdt)).setText("123456");
        click(login, R.id.loginBtn);
        waitUntil(login::isFinishing);

        ShopActivity shop = open(ShopActivity.class, new Intent());
        ViewGroup goods = shop.findViewById(R.id.rv_goods);
        // Goods arrive from the server, so the first child exists only once the list has been
        // filled.
        waitUntil(() -> goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        // Built through a controller, not opened, so the After method can destroy it.
        checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, started(shop, ConfirmOrderActivity.class)).setup();
        return checkout.get();
    }

    /** Adds an address in the address screen that checkout opens, and chooses it there. */
    private static void chooseNewAddress(ConfirmOrderActivity order, String name) {
        click(order, R.id.ll_select_address);
        AddressManageActivity manage = open(AddressManageActivity.class, started(order, AddressManageActivity.class));
        click(manage, R.id.atv_add_address);
        ((TextView) manage.findViewById(R.id.aet_name)).setText(name);
        ((TextView) manage.findViewById(R.id.aet_phone)).setText("13900000000");
        ((TextView) manage.findViewById(R.id.aet_address)).setText("上海市浦东新区1号");
        click(manage, R.id.atv_save);
        RecyclerView list = manage.findViewById(R.id.rv_address);
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the server keeps earlier tests' addresses
            return named(list, name) != null;
        });
        named(list, name).performClick();
        idleFor(100);
    }

    private static View named(ViewGroup list, String name) {
        // Only attached children are searched, which is why the wait above scrolls to the end of
        // the list before each check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.atv_name);
            if (name.equals(item.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The pay dialog, once it shows. */
    private static Dialog payDialog() {
        // The latest dialog can still be an earlier one, so this waits until a showing dialog with
        // the custom OK button is the latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Submits the order and taps the pay dialog's button. */
    private static void pay(ConfirmOrderActivity order) {
        click(order, R.id.atv_go_order);
        payDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        idleFor(100);
    }

    /** The pay result, as the WeChat SDK hands it to the app's entry activity. */
    private static void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Each result goes to a fresh entry activity, and onResp is called directly because no
        // WeChat app is present to deliver it.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void checkoutNeedsAnAddressAndShowsTheOneChosen() {
        ConfirmOrderActivity order = checkout();
        // The checkout shows one item of the goods at 49.00.
        assertEquals("49.00", text(order, R.id.tv_amount_payable));
        assertEquals("数量x1", text(order, R.id.atv_goods_num));

        // Submitting with no address shows the toast and leaves the address picker visible.
        click(order, R.id.atv_go_order);
        assertEquals("收货地址不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_select_address).getVisibility());

        chooseNewAddress(order, "张三");
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_address).getVisibility());
        assertEquals("张三", text(order, R.id.atv_name));
    }

    @Test
    public void submitSendsThePaymentAndItsDialogHandsItToWeChat() {
        ConfirmOrderActivity order = checkout();
        chooseNewAddress(order, "李四");
        click(order, R.id.atv_go_order);
        Dialog dialog = payDialog();

        JsonObject sent = lastOrder();
        // The server got goods id 1001 and quantity 1, and the dialog shows the same price as the
        // checkout.
        assertEquals(1001, sent.get("goods_id").getAsInt());
        assertEquals(1, sent.get("num").getAsInt());
        assertEquals("49.00", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());

        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        // The served WeChat SDK gets the request and, with no WeChat app here, refuses it: unpaid.
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        assertFalse(dialog.isShowing());
        // With the request refused, the dialog closes and the order stays at status 0.
        assertEquals(0, lastOrder().get("status").getAsInt());
    }

    @Test
    public void cancelledPaymentReportsUnpaid() {
        ConfirmOrderActivity order = checkout();
        chooseNewAddress(order, "王五");
        pay(order);
        // -2 is the WeChat SDK's user-cancel code; the checkout reports it and the server's status
        // becomes 1.
        payResult(-2);
        waitUntil(() -> lastOrder().get("status").getAsInt() == 1);
    }

    @Test
    public void failedPaymentReportsUnpaid() {
        ConfirmOrderActivity order = checkout();
        chooseNewAddress(order, "赵六");
        pay(order);
        // -1 is the SDK's general error code, reported the same way as a cancel, giving status 1.
        payResult(-1);
        waitUntil(() -> lastOrder().get("status").getAsInt() == 1);
    }

    @Test
    public void aClosedCheckoutLeavesLaterPayResultsAlone() {
        ConfirmOrderActivity order = checkout();
        chooseNewAddress(order, "周八");
        pay(order);
        // The checkout is destroyed before the result arrives; setting the field to null keeps
        // closeCheckout from destroying it again.
        checkout.pause().stop().destroy();
        checkout = null;
        payResult(0);
        idleFor(100);
        // A success result must no longer reach the closed checkout, so no success toast appears.
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void paidOrderIsReportedStoredAndListed() {
        ConfirmOrderActivity order = checkout();
        chooseNewAddress(order, "孙七");
        pay(order);
        // 0 is the SDK's success code.
        payResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !QingnaiApp.getApplication().getMyOrder().getOrderList().isEmpty());

        // Success takes the order to status 2 and stores it in the application's order list with
        // the server's order id and the chosen address.
        assertEquals(2, lastOrder().get("status").getAsInt());
        List<ShopOrder> stored = QingnaiApp.getApplication().getMyOrder().getOrderList();
        assertEquals(1, stored.size());
        assertEquals(lastOrder().get("order_id").getAsInt(), stored.get(0).getOrderInfo().getOrder_id());
        assertEquals("孙七", stored.get(0).getAddress().getName());
        // After the delay the checkout opens the order list and finishes itself.
        idleFor(1500);
        started(order, MyOrderListActivity.class);
        assertTrue(order.isFinishing());
    }
}
