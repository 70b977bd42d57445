/*
 * Lists Option names as rows whose style depends on healthInfoKey. For either of the two service
 * keys, each row is a centered button with white 20 sp text and 16 dp side margins. For any other
 * key, including the empty default, each row is a left-aligned card with dark 16 sp text and no
 * side margins. Every row is 40 dp high with a 5 dp top margin. onBindView reads the key each
 * time, so it must be set before rows are bound. Clicks update the selected index, subject to an
 * optional listener that can veto them.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Option;
import com.zentador.school.ai.utils.SizeUtils;
import com.zentador.school.ai.utils.ValueUtils;

/**
 * desc   : 健康信息列表适配器
 */
public class HealthListAdapter extends AppAdapter<Option>
        implements BaseAdapter.OnItemClickListener {

    /** 菜单被选中索引 */
    private int mSelectedPosition = 0;
    /**
     * The empty default selects the plain card style in onBindView.
     */
    private String healthInfoKey = "";

    public String getHealthInfoKey() {
        return healthInfoKey;
    }

    public void setHealthInfoKey(String healthInfoKey) {
        // Setting the key does not trigger a redraw, so rows that are already bound keep their old
        // style until they are rebound.
        this.healthInfoKey = healthInfoKey;
    }

    public HealthListAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public HealthListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthListAdapter.ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // One span per current item, so every option sits in one row. At least one item is needed
        // when this runs.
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
        private final TextView tv_item;


        private ViewHolder() {
            super(R.layout.layout_health_list_item);
            tv_item = findViewById(R.id.tv_item);
        }

        @Override
        public void onBindView(int position) {
            Option option = getItem(position);
            tv_item.setText(option.getName());
            // New layout params are built on each bind, so margins set by the other style branch
            // never carry over to a recycled row.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is fixed in dp and converted to pixels for the current context,
            // overriding the WRAP_CONTENT given to the constructor.
            layoutParams.height = SizeUtils.dp2Px(getContext(), 40);
            // The empty check comes first, and the key must then equal one of the two service
            // constants to get the button style. Any other non-empty key falls to the card style.
            if (ValueUtils.isStrNotEmpty(healthInfoKey)
                    && (healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_CUSTOMER_SERVICE) ||healthInfoKey.equals(Constants.SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE))) {//客服 人工服务
                tv_item.setBackground(getDrawable(R.mipmap.ic_msg_btn_img));
                tv_item.setGravity(Gravity.CENTER);
                tv_item.setTextColor(getColor(R.color.white));
                // setTextSize with a bare number is read as sp, so this is 20 sp.
                tv_item.setTextSize(20);
                layoutParams.setMargins(SizeUtils.dp2Px(getContext(), 16),
                        SizeUtils.dp2Px(getContext(), 5), SizeUtils.dp2Px(getContext(), 16), 0);
            } else {
                tv_item.setTextSize(16);
                // Every style property is set again here, so a recycled row switching from the
                // button style loses its centered, white look.
                tv_item.setBackground(getResources().getDrawable(R.drawable.bg_msg_list_item_r10_b));
                tv_item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_item.setTextColor(getColor(R.color.c333333));
                layoutParams.setMargins(0,
                        SizeUtils.dp2Px(getContext(), 5), 0, 0);
            }
            // Applying the params last means the margins chosen in either branch take effect
            // together with the fixed height.
            tv_item.setLayoutParams(layoutParams);

        }
    }

    /**
     * 设置菜单监听
     */
    public void setOnHealthListener(HealthListAdapter.OnHealthListener listener) {
        mListener = listener;
    }

    private HealthListAdapter.OnHealthListener mListener;

    public interface OnHealthListener {

        /**
         * 是否消费事件，防止快速重复点击
         *
         * @param position          被点击的菜单索引
         * @return                  是否允许点击
         */
        boolean setOnHealthListener(int position);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            // 默认点击逻辑
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // The fast-click filter applies only when a listener is present; the default path above
        // never reaches it.
        if (isFastClick()) {
            return;
        }
        // On true, only the index is stored and no redraw is requested.
        if (mListener.setOnHealthListener(position)) {
            // 标记选中的位置
            mSelectedPosition = position;
        }
    }

}
