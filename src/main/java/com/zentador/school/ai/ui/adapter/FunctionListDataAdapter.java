/*
 * Shows FunctionListItem entries as an icon with a title. The selected entry is marked by setting
 * the selected state on both views, which the layout's drawables can style. The selection changes
 * through setSelectedPosition or a click. On a click with no listener set, the index changes at
 * once. With a listener set, fast repeats are dropped and the index moves only when the listener
 * returns true. Both paths end in a full redraw, so the old and the new highlighted rows are both
 * rebound.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.FunctionListItem;

/**
 * desc   : 功能菜单适配器
 */
public class FunctionListDataAdapter extends AppAdapter<FunctionListItem>
        implements BaseAdapter.OnItemClickListener {

    /** 菜单被选中索引 */
    private int mSelectedPosition = 0;

    public FunctionListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public FunctionListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionListDataAdapter.ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count equals the current item count, so all items fit in one row. It must be at
        // least one when this is called.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    /**
     * 获取当前被选中的位置
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * 设置当前选中的位置
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;

        private ViewHolder() {
            super(R.layout.layout_home_recycler_view_grid_item);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
        }

        @Override
        public void onBindView(int position) {
            FunctionListItem item = getItem(position);
            mTitleView.setText(item.getName());
            // The item's drawable value is resolved through getDrawable on every bind, so a
            // recycled holder never keeps a previous item's icon.
            mIconView.setImageDrawable(getDrawable(item.getDrawable()));
            // 设置选中状态
            mIconView.setSelected(mSelectedPosition == position);
            // Both views get an explicit true or false on each bind, so a recycled row does not
            // keep an old highlight.
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }

    /**
     * 设置菜单监听
     */
    public void setOnFunctionListener(FunctionListDataAdapter.OnFunctionListener listener) {
        mListener = listener;
    }

    private FunctionListDataAdapter.OnFunctionListener mListener;

    public interface OnFunctionListener {

        /**
         * 是否消费事件，防止快速重复点击
         *
         * @param position          被点击的菜单索引
         * @return                  是否允许点击
         */
        boolean setOnFunctionListener(int position);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            // 默认点击逻辑
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // When the listener is set, rapid repeat taps are ignored before the listener is even
        // asked.
        if (isFastClick()) {
            return;
        }
        // If the listener returns false, the selection and the display stay unchanged. If it
        // returns true, the redraw clears the old row and highlights the new one.
        if (mListener.setOnFunctionListener(position)) {
            // 标记选中的位置
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

}
