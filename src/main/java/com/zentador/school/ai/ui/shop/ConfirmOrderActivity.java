/*
 * Runs the checkout screen for a single shop order: it shows the goods, price and delivery address
 * passed in through the launching Intent, and then creates a server-side order. After that it
 * starts a WeChat payment and reports the result back to the server. A tap on the order button
 * either calls getPayDataApi, which stores the returned OrderInfo in dataData, or, once dataData
 * exists, only reopens the pay dialog. The payment result comes back as a WXPayEvent on
 * LiveEventBus and goes through getWXPayEvent, which calls updateOrderDataApi with a status code.
 * Address changes arrive on a second bus channel and are re-read from the application-wide store.
 */
package com.zentador.school.ai.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.engtiy.MyOrderData;
import com.zentador.school.ai.engtiy.OrderInfo;
import com.zentador.school.ai.engtiy.ShopOrder;
import com.zentador.school.ai.engtiy.UpdateAddressEvent;
import com.zentador.school.ai.engtiy.WXPayEvent;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.pay.WxPay;
import com.zentador.school.ai.ui.jp.MyOrderListActivity;
import com.zentador.school.ai.utils.DateTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.Date;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends AppActivity {

    /**
     * Launches the screen without a ShopOrder, so initData reads null and setViewData leaves the
     * views unfilled.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        // Android requires a new task when an Activity is started from a non-Activity context such
        // as the application or a service.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Tries to start with the custom enter and fade animations; any Throwable from building or
        // applying the options falls back to a plain startActivity without animation.
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    /**
     * Normal entry point; the ShopOrder is carried as a Serializable extra under "data", the same
     * key initData reads back.
     */
    public static void start(Context context, ShopOrder shopOrder) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);

        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("data",shopOrder);
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    private AppCompatTextView tv_price;
    private AppCompatTextView atv_all_price;
    private AppCompatTextView atv_goods_num;
    private AppCompatTextView tv_amount_payable;
    private LinearLayout ll_select_address;
    private LinearLayout ll_address;
    private AppCompatTextView atv_name;
    private AppCompatTextView atv_phone;
    private AppCompatTextView atv_detailed_address;
    /**
     * Delivery address copied from the application-wide store by updateAddressEvent; null means
     * none is chosen yet, and the order button refuses to proceed.
     */
    private AddressItem address;
    private AppCompatTextView atv_go_order;

    private AppCompatImageView aiv_cover;
    private AppCompatTextView atv_title;
    private AppCompatEditText aet_note;
    private AppCompatTextView atv_address_edit;

    /**
     * Filled by setViewData from the ShopOrder and sent to getPayDataApi when the order is
     * created.
     */
    private int goods_id;
    private int address_id;
    private String note = "";
    private int num;

    /**
     * Total of unit price times quantity in the same units as the goods price; every display
     * divides it by 100 before formatting.
     */
    private double allPrice;

    private ShopOrder shopOrder;
    /**
     * Server order returned by getPayDataApi; it stays null until an order exists, and its
     * presence changes both the order button and the back button behavior.
     */
    private OrderInfo dataData;

    /**
     * Registers the bus observers first, then looks up the views and attaches click handlers;
     * updateAddressEvent and setViewData write to these views, so the lookups must happen before
     * them.
     */
    @Override
    protected void initView() {
        //初始化事件总线
        initLiveEventBus();

        tv_price = findViewById(R.id.tv_price);
        atv_all_price = findViewById(R.id.atv_all_price);
        atv_goods_num = findViewById(R.id.atv_goods_num);
        tv_amount_payable = findViewById(R.id.tv_amount_payable);
        atv_go_order = findViewById(R.id.atv_go_order);

        ll_select_address = findViewById(R.id.ll_select_address);
        ll_address = findViewById(R.id.ll_address);
        atv_name = findViewById(R.id.atv_name);
        atv_phone = findViewById(R.id.atv_phone);
        atv_detailed_address = findViewById(R.id.atv_detailed_address);
        atv_address_edit = findViewById(R.id.atv_address_edit);

        atv_title = findViewById(R.id.atv_title);
        aiv_cover = findViewById(R.id.aiv_cover);
        aet_note = findViewById(R.id.aet_note);


        initEvent();

    }

    /**
     * Both address controls open the same address manager; the chosen address is expected to come
     * back through the update-address bus event rather than a result Intent.
     */
    private void initEvent(){
        ll_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                AddressManageActivity.start(ConfirmOrderActivity.this);
            }
        });

        atv_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                AddressManageActivity.start(ConfirmOrderActivity.this);
            }
        });

        atv_go_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is read only at tap time, so edits made after the order was created are
                // not sent again.
                note = aet_note.getText().toString().trim();

               // Stops before any network call when no address is set, because address.getId()
               // below would otherwise be called on null.
               if( ValueUtils.isEmpty(address)){
                   toast("收货地址不能为空！");
                   return;
               }

               if(ValueUtils.isStrEmpty(note)){
                    note = "";
               }

               // A second tap after the order exists reuses dataData and reopens the pay dialog,
               // so the server is not asked for a duplicate order.
               if(ValueUtils.isNotEmpty(dataData)){
                   showPayDialog();
               }else{
                   //请求支付接口
                   getPayDataApi(goods_id,address.getId(),note,num);
               }
            }
        });
    }

    /**
     * Creates the order on the server for the current user id, goods id, address id, note and
     * quantity. A loading dialog is shown on start and hidden on both failure and success. On
     * success the OrderInfo is kept for payment and status updates. The address_id parameter
     * shadows the field of the same name.
     */
    public void getPayDataApi(int id, int address_id, String note, int num) {
        EasyHttpApiManager.getInstance().getPayDataApi(this,new HttpCallback<HttpData<OrderInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getDrainageConfig %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getDrainageConfig onStart");
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpData<OrderInfo> data) {
                Timber.d("getDrainageConfig  onSucceed" + data.getData());
                hideDialog();
                dataData = data.getData();

                // The Handler is built on the calling thread's looper, so the order id is set and
                // the pay dialog opens 100 ms later, after hideDialog has run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The local order id is a fixed prefix plus the current time in
                        // milliseconds, e.g. prefix followed by 1700000000000.
                        shopOrder.setOrderId("DS26547"+System.currentTimeMillis());
                        showPayDialog();
                    }
                },100);
            }

        },QingnaiApp.getApplication().getUid(),id,address_id,note,num);
    }

    /**
     * Bottom-sheet dialog with the amount and a pay button. Dismissing it with the close icon
     * leaves dataData in place, so the order button can reopen it.
     */
    private void showPayDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.shop_pay_dialog)
                // 设置动画样式
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                });

        // Neither the back key nor an outside touch closes the dialog; only the close icon or the
        // pay button does.
        builder.setCancelable(false);
        // 设置点击外部是否可以取消
        builder.setCanceledOnTouchOutside(false);

        builder.show();

        AppCompatButton btn_dialog_custom_ok = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        AppCompatImageView atv_dialog_custom_exit = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatTextView tv_price = builder.getContentView().findViewById(R.id.tv_price);

        atv_dialog_custom_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        // Closes the dialog first and posts the WeChat call to the next loop pass, so the dialog
        // dismissal is processed before the payment app is opened.
        btn_dialog_custom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        WxPay.toWXPay(dataData);
                    }
                });
            }
        });

        // Same conversion as setViewData: allPrice 3750 shows as "37.50". String.format uses the
        // device's default locale for the decimal separator.
        tv_price.setText(String.format("%.2f",allPrice / 100)+"");
    }


    /**
     * Dialog asking the user to resume an unpaid order. Both close controls report status 1 for
     * the order and, on success, open the order detail screen with the address and OrderInfo
     * attached. The confirm button restarts the WeChat payment instead.
     */
    public void umOrderPay(){
        BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.shop_unpay_dialog)
                // 设置动画样式
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                });

        builder.setCancelable(false);
        // 设置点击外部是否可以取消
        builder.setCanceledOnTouchOutside(false);

       AppCompatTextView atv_msg = builder.getContentView().findViewById(R.id.atv_msg);

        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.nu_pay_msg_str));
        // Colors characters 13 up to but not including 17 of the message black; the string
        // resource must be at least 17 characters long or setSpan throws.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 13,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        atv_msg.setText(style);
        builder.show();

        AppCompatButton btn_dialog_custom_ok = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        AppCompatTextView atv_dialog_custom_exit = builder.getContentView().findViewById(R.id.btn_dialog_custom_exit);
        AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);

        // The try block also covers a null dataData, whose getOrder_id call would throw; the catch
        // drops it, so the dialog just closes.
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                try {
                    updateOrderDataApi(dataData.getOrder_id(),1, new PayStatsListener() {
                        @Override
                        public void paySuccess() {

                            shopOrder.setAddress(address);
                            shopOrder.setOrderInfo(dataData);
                            OrderInfoActivity.start(ConfirmOrderActivity.this,shopOrder);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } catch (Throwable e) {

                }
            }
        });


        atv_dialog_custom_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (isFastClick()) {
                    return;
                }
                try {
                    updateOrderDataApi(dataData.getOrder_id(),1, new PayStatsListener() {
                        @Override
                        public void paySuccess() {

                            shopOrder.setAddress(address);
                            shopOrder.setOrderInfo(dataData);
                            OrderInfoActivity.start(ConfirmOrderActivity.this,shopOrder);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } catch (Throwable e) {

                }
            }
        });

        // Unlike the close icon, this button applies the fast-click check after dismissing, so a
        // rejected click still closes the dialog but starts no payment.
        btn_dialog_custom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (isFastClick()) {
                    return;
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        WxPay.toWXPay(dataData);
                    }
                });
            }
        });
    }

    /**
     * Reads back the ShopOrder that start(Context, ShopOrder) placed under "data"; it is null when
     * the other start overload was used.
     */
    @Override
    protected void initData() {
        shopOrder = (ShopOrder) getIntent().getSerializableExtra("data");

        //设置视图
        setViewData();
    }

    /**
     * Skipped entirely when no ShopOrder was passed. Otherwise it refreshes the address and copies
     * the goods id, quantity and total into fields for later use by the order request and the
     * dialogs.
     */
    private void setViewData() {
        if (ValueUtils.isNotEmpty(shopOrder)) {

            //刷新地址
            updateAddressEvent();

            goods_id = shopOrder.getGoods().getId();
            String goods_title = shopOrder.getGoods().getName();
            num = shopOrder.getNum();
            // Example: price 1250 with num 3 gives 3750, which every price label shows as "37.50".
            allPrice = shopOrder.getGoods().getPrice() * num;

            tv_price.setText(String.format("%.2f",allPrice / 100)+"");
            atv_all_price.setText(String.format("%.2f",allPrice / 100)+"");
            tv_amount_payable.setText(String.format("%.2f",allPrice / 100)+"");
            atv_goods_num.setText("数量x" + num);
            atv_title.setText(goods_title);

            // Loads the cover with a center crop followed by rounded corners of the dp_6 dimension
            // in pixels; the transformations are applied in that order.
            GlideApp.with(getContext()).load(shopOrder.getGoods().getCover()).transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                    new RoundedCorners((int)getResources().getDimension(R.dimen.dp_6)))).into(aiv_cover);

        }
    }

    /**
     * Both observers are bound to this Activity's lifecycle, so events are delivered only while
     * the screen is active and stop when it is destroyed.
     */
    public void initLiveEventBus(){
        LiveEventBus.get(Constants.SP_UPDATE_ADDRESS_EVENT,
                        UpdateAddressEvent.class)
                .observe(this, new Observer<UpdateAddressEvent>() {
                    @Override
                    public void onChanged(UpdateAddressEvent updateAddressEvent) {
                        if(ValueUtils.isNotEmpty(updateAddressEvent)){
                            //刷新地址
                            updateAddressEvent();
                        }
                    }
                });

        // Any Throwable from handling a payment result is logged here instead of crashing the
        // Activity.
        LiveEventBus

                .get(Constants.SP_WX_PAY_EVENT, WXPayEvent.class)
                .observe(this, new Observer<WXPayEvent>() {
                    @Override
                    public void onChanged(WXPayEvent s) {
                        if(ValueUtils.isNotEmpty(s)){

                            try {
                                getWXPayEvent(s);
                            }catch (Throwable e){
                                Timber.e( "Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail( e ) );
                            }

                        }
                    }
                });

    }
    /**
     * Maps the WeChat error code to an order status sent to the server: -2 (cancelled) and -1
     * (failed) both send 1, 0 (success) sends 2. Any other code is ignored, and nothing happens in
     * the listener for the failure branches.
     */
    private void getWXPayEvent(WXPayEvent wxPayEvent) {
        int btnAction = wxPayEvent.getErrCode();
        if (btnAction == -2) {
            //取消支付
            Timber.d( "支付取消");
            // A null dataData throws on getOrder_id and is swallowed here, so no status is sent.
            try {
                updateOrderDataApi(dataData.getOrder_id(),1, new PayStatsListener() {
                    @Override
                    public void paySuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            } catch (Throwable e) {

            }
        } else if (btnAction == -1) {
            //支付失败
            Timber.d( "支付失败");
            try {
                updateOrderDataApi(dataData.getOrder_id(),1, new PayStatsListener() {
                    @Override
                    public void paySuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            } catch (Throwable e) {

            }
        } else if (btnAction == 0) {
            // The success toast is shown before the server confirms status 2, and the local order
            // history is only updated if that call succeeds.
            toast("支付成功");
            try {
                updateOrderDataApi(dataData.getOrder_id(),2, new PayStatsListener() {
                    @Override
                    public void paySuccess() {
                        MyOrderData myOrderData = QingnaiApp.getApplication().getMyOrder();

                        shopOrder.setAddress(address);
                        shopOrder.setOrderInfo(dataData);
                        shopOrder.setOrderDate(DateTool.getYearSeconds(new Date().getTime()));

                        // Inserts at index 0 so the newest order heads the application-held list,
                        // then stores the list back.
                        myOrderData.getOrderList().add(0,shopOrder);
                        QingnaiApp.getApplication().setMyOrder(myOrderData);

                        // Waits 1500 ms before opening the order list and closing this screen,
                        // leaving the success toast visible in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyOrderListActivity.start(ConfirmOrderActivity.this);
                                finish();
                            }
                        },1500);

                    }

                    @Override
                    public void onFail() {

                    }
                });
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Shows either the address card or the "select address" prompt, depending on whether the
     * application store currently holds an address. The field is overwritten each time, so a
     * cleared store also clears it here.
     */
    private void updateAddressEvent(){
        address = QingnaiApp.getApplication().getAddress();

        if (ValueUtils.isNotEmpty(address)) {
            ll_select_address.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);

            atv_name.setText(address.getName());
            atv_phone.setText(address.getTelephone());
            atv_detailed_address.setText(address.getAddress());
        }else{
            ll_select_address.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * Back from the title bar: when an order exists it first reports status -1 for it, then
     * finishes whether that call succeeds, fails or throws; without an order it simply finishes.
     */
    @Override
    public void onLeftClick(View view) {
        if(ValueUtils.isNotEmpty(dataData)){
            try {
                updateOrderDataApi(dataData.getOrder_id(), -1, new PayStatsListener() {
                    @Override
                    public void paySuccess() {
                        finish();
                    }

                    @Override
                    public void onFail() {
                        finish();
                    }
                });
            } catch (Throwable e) {
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void onTitleClick(View view) {

    }
}
