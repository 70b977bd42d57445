/*
 * Shows shop orders, one card per ShopOrder, with the goods name, cover, quantity, unit price and
 * total. Prices arrive in fen and are divided by 100 for display, and the cover is loaded through
 * Glide with a center crop and rounded corners. With no listener set, the tapped order is selected
 * directly; otherwise, once isFastClick lets the tap through, the listener decides. The
 * atv_call_service view on each card hands the host Activity to QingnaiApp.jumpSameBtn.
 */
package com.zentador.school.ai.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.ShopOrder;
import com.zentador.school.ai.http.glide.GlideApp;

public class MyOrderListDataAdapter extends AppAdapter<ShopOrder> implements  BaseAdapter.OnItemClickListener {

    /** 当前选中的条目位置 */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public MyOrderListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    private OnArticleListener mListener;

    public interface OnArticleListener {

        /**
         * Return true to record position as the selected order.
         */
        boolean setOnArticleListener(int position);

    }

    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        if (mListener == null) {
            // 当前必须选中，不能进行反选
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        if (isFastClick()) {
            return;
        }
        if (mListener.setOnArticleListener(position)) {
            // Only the field is updated; the cards do not show the selection, so no redraw
            // follows.
            mSelectedPosition = position;

        }

    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Every order sits in one row, since the span count is the item count when the layout
        // manager is built.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView aiv_img;
        private final TextView atv_order_stats,atv_title,atv_date,
                tv_price,atv_goods_all_num,atv_goods_all_price,
                atv_call_service,atv_goods_num;

        private ViewHolder() {
            super(R.layout.my_order_list_item);
            aiv_img = findViewById(R.id.aiv_img);
            atv_date = findViewById(R.id.atv_date);
            atv_order_stats = findViewById(R.id.atv_order_stats);
            atv_title = findViewById(R.id.atv_title);
            tv_price = findViewById(R.id.tv_price);
            atv_goods_all_num = findViewById(R.id.atv_goods_all_num);
            atv_goods_all_price = findViewById(R.id.atv_goods_all_price);
            atv_call_service = findViewById(R.id.atv_call_service);
            atv_goods_num = findViewById(R.id.atv_goods_num);
        }

        @Override
        public void onBindView(int position) {
            ShopOrder item = getItem(position);

            // The same quantity feeds both count lines, so 2 gives "共2件商品" and "数量x2".
            int num = item.getNum();
            atv_date.setText(item.getOrderDate());
            // The status text is the fixed string "已付款" for every order.
            atv_order_stats.setText("已付款");
            // getGoods() must return a non-null object, because its name, price and cover are all
            // read.
            atv_title.setText(item.getGoods().getName());
            atv_goods_all_num.setText("共"+num+"件商品");
            atv_goods_num.setText("数量x"+num);
            // 价格以分为单位，显示时换算为元
            tv_price.setText(String.format("%.2f", ((double)item.getGoods().getPrice() / 100)));
            // The total is the unit price times the quantity, e.g. a price of 1999 and a num of 2
            // become "合计:￥39.98".
            atv_goods_all_price.setText("合计:￥"+String.format("%.2f", ((double)item.getGoods().getPrice() * num / 100)));

            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped image. The radius is the dp_6 dimension converted to pixels and truncated to
            // an int.
            GlideApp.with(getContext()).load(item.getGoods().getCover())
                    .transform(new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))
                    ))
                    .into(aiv_img);

            // A new listener is set on each bind and replaces the one left from the holder's
            // previous order.
            atv_call_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The cast requires the adapter's Context to be an Activity; with any other
                   // Context the click throws ClassCastException.
                   QingnaiApp.getApplication().jumpSameBtn((Activity) getContext());

                }
            });


        }
    }
}
