/*
 * Shows special-topic entries in a grid, each with a coloured name, a title, a background and an
 * icon, all taken from resource ids held by SpecialListItem. The adapter handles its own clicks
 * and keeps one selected position, which onBindView turns into the selected state of the icon and
 * name. Without an OnSpecialListener a click selects at once. With one, the click is debounced and
 * the listener's answer decides whether the selection moves.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.SpecialListItem;

/**
 * 专项列表的适配器
 *
 */
public class SpecialListDataAdapter extends AppAdapter<SpecialListItem> implements BaseAdapter.OnItemClickListener {

    private OnSpecialListener mListener;
    /**
     * Starts at 0, so the first row is drawn as selected before any click.
     */
    private int mSelectedPosition = 0;

    public SpecialListDataAdapter(Context context) {
        super(context);
        // Registers the adapter as its own click handler, so row taps reach onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    public SpecialListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialListDataAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count comes from getCount() at creation time, so the grid has one column per
        // item then held.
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
    public void setOnSpecialListener(OnSpecialListener listener) {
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

        // With a listener the position is stored only on true, and then all rows are rebound so
        // the highlight moves at once.
        if (mListener.setOnSpecialListener(position)) {
            // 调用者处理完成并返回 true，这里再记录当前被选中的位置
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final ImageView mIconView;
        private final TextView mTitleView;
        private final TextView item_title;
        private final RelativeLayout rl_special;

        ViewHolder() {
            super(R.layout.layout_home_recycler_special_item);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
            item_title = findViewById(R.id.item_title);
            rl_special = findViewById(R.id.rl_special);
        }

        @Override
        public void onBindView(int position) {
            SpecialListItem item = SpecialListDataAdapter.this.getItem(position);
            mTitleView.setText(item.getName());
            // getTitleColor() is used as a color resource id and resolved here, not as a raw color
            // value.
            mTitleView.setTextColor(getResources().getColor(item.getTitleColor()));

            item_title.setText(item.getTitle());
            // The item's background and drawable values are likewise drawable resource ids, looked
            // up on each bind.
            rl_special.setBackground(getDrawable(item.getBackground()));
            mIconView.setImageDrawable(getDrawable(item.getDrawable()));

            // Only the row at mSelectedPosition gets true. Every selection change rebinds all
            // rows, so the previously selected row is reset to false.
            mIconView.setSelected(mSelectedPosition == position);
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }

    public interface OnSpecialListener{

        /**
         * Returning true commits the tapped position as the selection and rebinds the list.
         */
        boolean setOnSpecialListener(int position);
    }

}
