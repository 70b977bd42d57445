/*
 * Binds MyDataInfo entries into cards that show a title and a description, and picks each card's
 * background image from its position. Clicks go through onItemClick. With no listener set, the
 * clicked index becomes selected and the whole list redraws. With a listener set, fast repeat
 * clicks are dropped and the index changes only when the listener returns true. showNativeAd is
 * separate from the list: it puts a feed ad's view into a FrameLayout given by the caller.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;

/**
 * desc   : 名师列表适配器
 */
public class FamousTeacherListDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {

    /** 菜单被选中索引 */
    private int mSelectedPosition = 0;

    /**
     * Registers the adapter as its own item click handler, so every tap on a row reaches
     * onItemClick below.
     */
    public FamousTeacherListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public FamousTeacherListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamousTeacherListDataAdapter.ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count at the moment this runs, so all items present then
        // share one row. GridLayoutManager rejects a span count below one, so this needs at least
        // one item when it is called.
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
        // Redraws every row rather than one, since both the old and the new selected row may need
        // to rebind.
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final LinearLayout layout_tuijian_bg;
        private final TextView tv_tuijian_name;
        private final TextView tv_tuijian_touxian;

        private ViewHolder() {
            super(R.layout.item_index_tuijian);
            tv_tuijian_name = findViewById(R.id.tv_tuijian_name);
            tv_tuijian_touxian = findViewById(R.id.tv_tuijian_touxian);
            layout_tuijian_bg = findViewById(R.id.layout_tuijian_bg);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo menu = getItem(position);
            // Position 0 gets the first image and position 1 the second. Every later position
            // shares the third, so an item at position 5 uses home_image_three.
            if(position==0){
                layout_tuijian_bg.setBackgroundResource(R.mipmap.home_image_one);
            }else if(position==1){
                layout_tuijian_bg.setBackgroundResource(R.mipmap.home_image_two);
            }else{
                layout_tuijian_bg.setBackgroundResource(R.mipmap.home_image_three);
            }
            tv_tuijian_name.setText(menu.getTitle());
            tv_tuijian_touxian.setText(menu.getDesc());
        }
    }

    /**
     * 设置菜单监听
     */
    public void setOnArticleListener(OnArticleListener listener) {
        // Once a listener is set, clicks take the vetoed path in onItemClick instead of the
        // default one.
        mListener = listener;
    }

    private OnArticleListener mListener;

    public interface OnArticleListener {

        /**
         * 是否消费事件，防止快速重复点击
         *
         * @param position          被点击的菜单索引
         * @return                  是否允许点击
         */
        boolean setOnArticleListener(int position);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // With no listener, the fast-click check is skipped and every click updates the selection.
        if (mListener == null) {
            // 默认点击逻辑
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        if (isFastClick()) {
            return;
        }
        // The listener decides whether the click counts. The index is stored here without a
        // redraw, so rows show it only when they are next bound.
        if (mListener.setOnArticleListener(position)) {
            // 标记选中的位置
            mSelectedPosition = position;
        }
    }


    /**
     * 给 FrameLayout 设置广告 View
     *
     * @param frameLayout FrameLayout
     * @param position    position
     * @param ad          广告对象
     * @throws Throwable Throwable
     */
    public void showNativeAd(FrameLayout frameLayout, int position, TTFeedAd ad) throws Throwable {
        // If the ad has no view, the method returns early and whatever the frame already holds
        // stays in place.
        View adView = ad.getAdView();
        if (adView == null) {
            return;
        }

        // Clearing first keeps the frame to at most one child, even when it is reused for another
        // ad.
        frameLayout.removeAllViews();


        //frameLayout中adView只能添加一次
        if (null == adView.getParent()) {
            // A view that already has a parent cannot be added again. In that case the frame stays
            // empty after the clear above.
            frameLayout.addView(adView);
        }
    }

}
