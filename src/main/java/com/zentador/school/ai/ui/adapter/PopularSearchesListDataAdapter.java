/*
 * Lists hot searches as numbered rows, each showing its 1-based rank on a badge beside the item
 * title. The first three ranks each get their own badge background, and every later rank shares
 * one style. Taps come back through onItemClick because the constructor registers the adapter as
 * its own click listener. An optional OnArticleListener decides whether a tap changes the stored
 * selection. showNativeAd moves a feed ad's view into a given container.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;

/**
 *    desc   : 热点搜索界面列表适配器
 */
public  class PopularSearchesListDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;

    private OnArticleListener mListener;
    public PopularSearchesListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public PopularSearchesListDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopularSearchesListDataAdapter.ViewHolder();
    }

    /**
     * The span count equals the item count when the manager is built, so every item lands in a
     * single grid row.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        //返回格栅布局管理器
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * 设置item的点击监听（通过接口回调处理点击事件）
     *
     * @param listener  item的点击监听
     */
    public void setOnArticleListener(OnArticleListener listener) {
         mListener = listener;
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // With no listener set, every tap selects its row and all rows are rebound.
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        } else {
            // Taps that isFastClick flags are dropped before the listener is asked. Otherwise the
            // listener's boolean decides whether the index is kept.
            if (!isFastClick()) {
                if(mListener.setOnArticleListener(position)){
                    mSelectedPosition = position;
                }
            }
        }
    }

    private  final class ViewHolder extends AppAdapter<?>.ViewHolder {
        TextView item_index_search_count;
        TextView item_index_search_name;

        private ViewHolder() {
            super(R.layout.item_index_search_adapter);
            item_index_search_count=findViewById(R.id.item_index_search_count);
            item_index_search_name=findViewById(R.id.item_index_search_name);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo item = getItem(position);
            // The rank is the position plus one. Position 0 gets badge one and the text "1", while
            // position 3 falls to the else branch and shows "4".
            int indexCnt = position + 1;
            if (indexCnt == 1) {
                item_index_search_count.setBackgroundResource(R.drawable.six_radius_search_bg_one);
            } else if (indexCnt == 2) {
                item_index_search_count.setBackgroundResource(R.drawable.six_radius_search_bg_two);
            } else if (indexCnt == 3) {
                item_index_search_count.setBackgroundResource(R.drawable.six_radius_search_bg_three);
            } else {
                item_index_search_count.setBackgroundResource(R.drawable.six_radius_search_bg_other);
            }
            item_index_search_count.setText(String.valueOf(indexCnt));
            item_index_search_name.setText(item.getTitle());
        }
    }
    /**
     * Clearing nav first and then adding only a parentless view has two outcomes. If adView was
     * already inside nav, removeAllViews detaches it and it is added back. If it sits in another
     * container, nav is left empty.
     */
    public void showNativeAd(final FrameLayout nav, final int type, TTFeedAd ttFeedAd) throws Throwable {
        View adView = ttFeedAd.getAdView();
        if (null != adView) {
            //移除所有子视图
            nav.removeAllViews();
            //只有view没有parent时才添加
            if (adView.getParent() == null) {
                nav.addView(adView);
            }
        }
    }
    //自定义点击事件回调接口
    public interface OnArticleListener {
        /**
         * item的点击监听
         */
        boolean setOnArticleListener(int position);
    }


}
