/*
 * Shows one order's details and lets the user change nothing. start puts the ShopOrder into the
 * intent under "data", and initData reads it back with getSerializableExtra. It then fills in the
 * status, address block, goods line and order number. When no order was passed, it returns early
 * and the views keep their layout defaults. Money values are divided by 100 for display, and the
 * order number falls back to the nested order info when the top-level id is empty.
 */
package com.zentador.school.ai.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.engtiy.GoodsInfoItem;
import com.zentador.school.ai.engtiy.ShopOrder;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.ValueUtils;

/**
 * 订单详情: shows one order, as checkout hands it over (goods, number, address, order number and
 * status).
 */
public class OrderInfoActivity extends AppActivity {

    private AppCompatTextView atv_order_stats;
    private LinearLayout ll_address;
    private AppCompatTextView atv_name;
    private AppCompatTextView atv_phone;
    private AppCompatTextView atv_detailed_address;
    private AppCompatImageView aiv_cover;
    private AppCompatTextView atv_title;
    private AppCompatTextView tv_price;
    private AppCompatTextView atv_goods_num;
    private AppCompatTextView atv_all_price;
    private AppCompatTextView atv_order_no;

    @Log
    public static void start(Context context, ShopOrder shopOrder) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        // The key "data" must match the getSerializableExtra call in initData.
        intent.putExtra("data", shopOrder);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initView() {
        atv_order_stats = findViewById(R.id.atv_order_stats);
        ll_address = findViewById(R.id.ll_address);
        atv_name = findViewById(R.id.atv_name);
        atv_phone = findViewById(R.id.atv_phone);
        atv_detailed_address = findViewById(R.id.atv_detailed_address);
        aiv_cover = findViewById(R.id.aiv_cover);
        atv_title = findViewById(R.id.atv_title);
        tv_price = findViewById(R.id.tv_price);
        atv_goods_num = findViewById(R.id.atv_goods_num);
        atv_all_price = findViewById(R.id.atv_all_price);
        atv_order_no = findViewById(R.id.atv_order_no);
    }

    @Override
    protected void initData() {
        setTitle("订单详情");
        ShopOrder shopOrder = (ShopOrder) getIntent().getSerializableExtra("data");
        // Without an order, only the title is set and every other view keeps its layout text.
        if (ValueUtils.isEmpty(shopOrder)) {
            return;
        }

        // Status values as checkout sends them to the server: 2 paid, -1 cancelled, else unpaid.
        if (shopOrder.getStats() == 2) {
            atv_order_stats.setText("已付款");
        } else if (shopOrder.getStats() == -1) {
            atv_order_stats.setText("已取消");
        } else {
            // Any other value, such as 0 or 1, shows as unpaid.
            atv_order_stats.setText("待付款");
        }

        AddressItem address = shopOrder.getAddress();
        // With no address on the order, the whole address block is hidden instead of showing empty
        // fields.
        if (ValueUtils.isNotEmpty(address)) {
            ll_address.setVisibility(View.VISIBLE);
            atv_name.setText(address.getName());
            atv_phone.setText(address.getTelephone());
            atv_detailed_address.setText(address.getAddress());
        } else {
            ll_address.setVisibility(View.GONE);
        }

        GoodsInfoItem goods = shopOrder.getGoods();
        int num = shopOrder.getNum();
        // Without goods, the title, prices and cover stay unset, but the quantity below is still
        // shown.
        if (ValueUtils.isNotEmpty(goods)) {
            double price = goods.getPrice();
            atv_title.setText(goods.getName());
            // Prices are in cents.
            tv_price.setText(String.format("%.2f", price / 100));
            // The total is the unit price times num before dividing: a price of 1990 with num 3
            // gives 5970, shown as "59.70". String.format uses the default locale, so the decimal
            // separator follows the device.
            atv_all_price.setText(String.format("%.2f", price * num / 100));
            // The image is center-cropped before the corners are rounded, so the rounding applies
            // to the filled image. The radius is the dp_6 dimension converted to pixels.
            GlideApp.with(getContext()).load(goods.getCover()).transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                    new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6)))).into(aiv_cover);
        }
        atv_goods_num.setText("数量x" + num);

        String orderNo = shopOrder.getOrderId();
        // When the top-level id is empty, the order_sn from the nested order info is used. If both
        // are missing, setText receives null and the field shows empty.
        if (ValueUtils.isStrEmpty(orderNo) && ValueUtils.isNotEmpty(shopOrder.getOrderInfo())) {
            orderNo = shopOrder.getOrderInfo().getOrder_sn();
        }
        atv_order_no.setText(orderNo);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
