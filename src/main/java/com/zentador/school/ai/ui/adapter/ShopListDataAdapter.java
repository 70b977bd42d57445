/*
 * Shows goods in a grid, one row per GoodsInfoItem, with name, price, a sales line and a cover
 * loaded through Glide. The adapter handles its own item clicks and keeps one selected position.
 * With no OnArticleListener set, a click moves the selection and rebinds every row. With one set,
 * the click is debounced and the position is kept only when the listener returns true.
 */
package com.zentador.school.ai.ui.adapter;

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
import com.zentador.school.ai.engtiy.GoodsInfoItem;
import com.zentador.school.ai.http.glide.GlideApp;

/**
 *  商城商品列表的适配器
 *
 */
public class ShopListDataAdapter extends AppAdapter<GoodsInfoItem> implements BaseAdapter.OnItemClickListener {

    private OnArticleListener mListener;
    private int mSelectedPosition = 0;

    public ShopListDataAdapter(Context context) {
        super(context);
        // Registers the adapter as its own click handler, so every row tap reaches onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    public ShopListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopListDataAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count is read from getCount() when the layout manager is built, so the grid
        // gets as many columns as items held at that moment.
        return new GridLayoutManager(context, getCount(),GridLayoutManager.VERTICAL,false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置监听器对象
     */
    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            // 记住当前的位置
            mSelectedPosition = position;
            // 通知数据适配器刷新（保持单选的效果）
            notifyDataSetChanged();
            return;
        }

        // 条目的点击事件需要进行防抖动的处理
        if (isFastClick()) {
            return;
        }

        // A false return leaves the old selection in place, and no rebind follows in either case.
        if (mListener.setOnArticleListener(position)) {
            // 调用者处理完成并返回 true，这里再记录当前被选中的位置
            mSelectedPosition = position;
        }
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final ImageView mIconView;
        private final TextView item_title;
        private final TextView tv_price;
        private final TextView sell_num;

        ViewHolder() {
            super(R.layout.layout_shop_list_item);
            mIconView = findViewById(R.id.item_iv);
            item_title = findViewById(R.id.item_title);
            tv_price = findViewById(R.id.tv_price);
            sell_num = findViewById(R.id.sell_num);
        }

        @Override
        public void onBindView(int position) {
            GoodsInfoItem item = ShopListDataAdapter.this.getItem(position);
            item_title.setText(item.getName());
            // Divides the stored price by 100 and keeps two decimals, so 1999 is shown as 19.99;
            // String.format uses the default locale, so the decimal mark can differ.
            tv_price.setText(String.format("%.2f",item.getPrice()/100.00));
            // The count is a constant, so every row shows the same sales text.
            sell_num.setText("月销" + 2566+"件");
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view; the dp_6 dimension is read in pixels and truncated to int.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                    .into(mIconView);
        }
    }

    public interface OnArticleListener{

        boolean setOnArticleListener(int position);
    }

}
