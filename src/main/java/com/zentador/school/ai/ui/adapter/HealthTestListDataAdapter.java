/*
 * Shows Option entries as cards labelled with their serial number and name. Each card's color
 * comes from the option's own isSelected flag, not from mSelectedPosition. Changing which card is
 * highlighted therefore means changing the flags in the data and rebinding the rows. Clicks update
 * mSelectedPosition. With no listener set, this happens at once. With a listener set, fast repeats
 * are dropped and the index changes only when the listener returns true.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.Option;

/**
 * desc   : 健康测试选项适配器
 */
public class HealthTestListDataAdapter extends AppAdapter<Option>
        implements BaseAdapter.OnItemClickListener {

    /** 菜单被选中索引 */
    private int mSelectedPosition = 0;

    public HealthTestListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public HealthTestListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthTestListDataAdapter.ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is taken from the item count when this runs, placing every option in one
        // row. It must be at least one.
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
        private final TextView tv_select;
        private final CardView cv_health_test_list_item;


        private ViewHolder() {
            super(R.layout.layout_health_testi_list_item);
            tv_select = findViewById(R.id.tv_select);
            cv_health_test_list_item = findViewById(R.id.cv_health_test_list_item);
        }

        @Override
        public void onBindView(int position) {
            Option option = getItem(position);
            // The serial number and the name are joined with a dot, so serial 3 and name "Yes"
            // give "3.Yes".
            tv_select.setText(option.getSerialNum()+"."+option.getName());

            // Both branches set a color, because a recycled card would otherwise keep the color of
            // the option it showed before.
            if (option.isSelected()) {
                cv_health_test_list_item.setCardBackgroundColor(getContext().getResources().getColor(R.color._82ef60));
            } else {
                cv_health_test_list_item.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 设置菜单监听
     */
    public void setOnHealthTestListener(HealthTestListDataAdapter.OnHealthTestListener listener) {
        mListener = listener;
    }

    private HealthTestListDataAdapter.OnHealthTestListener mListener;

    public interface OnHealthTestListener {

        /**
         * 是否消费事件，防止快速重复点击
         *
         * @param position          被点击的菜单索引
         * @return                  是否允许点击
         */
        boolean setOnHealthTestListener(int position);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            // 默认点击逻辑
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // Taps in quick succession are dropped here, before the listener can accept or reject
        // them.
        if (isFastClick()) {
            return;
        }
        // The accepted index is stored without a redraw. The card colors do not read it in any
        // case.
        if (mListener.setOnHealthTestListener(position)) {
            // 标记选中的位置
            mSelectedPosition = position;
        }
    }

}
