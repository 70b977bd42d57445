/*
 * Lists study-aid articles, where each MyDataInfo row is either a feed ad or an article card.
 * onBindView picks the branch from the item's native ad. With an ad, it shows the ad containers,
 * hides the article block and moves the ad view into the row through showNativeAd. Without one, it
 * fills the subtitle, title, flag label and a Glide cover. Taps follow the shared selection rule:
 * with no listener, a tap selects and rebinds; otherwise the listener decides after the fast-click
 * check.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.ValueUtils;

/**
 *    desc   : 教辅界面列表适配器
 */
public  class ServerBookArticleListDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;

    private OnArticleListener mListener;
    public ServerBookArticleListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ServerBookArticleListDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerBookArticleListDataAdapter.ViewHolder();
    }

    /**
     * One span per current item, so all items share one row of the grid.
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
        // With no listener, the tapped index is stored and every row is rebound.
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        } else {
            if (!isFastClick()) {
                // Only taps that pass isFastClick reach the listener. A true return updates the
                // index, and no rebind is requested.
                if(mListener.setOnArticleListener(position)){
                    mSelectedPosition = position;
                }
            }
        }
    }

    private  final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;
        private final TextView item_title,tv_flag;//展示标题内容和标记

        private LinearLayout ll_video;
        private CardView cv_nav;
        private FrameLayout nav;
        private ViewHolder() {
            super(R.layout.layout_user_success_list_item);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
            item_title=findViewById(R.id.item_title);
            tv_flag=findViewById(R.id.tv_flag);
            ll_video=findViewById(R.id.ll_video);
            cv_nav=findViewById(R.id.cv_nav);
            nav=findViewById(R.id.nav);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo item = getItem(position);
            TTFeedAd nativeAd = item.getNativeAd();
            String flag = item.getFlag();
            // Holders are recycled, so each branch sets cv_nav and ll_video itself. This lets a
            // row that showed an ad later show an article, and the reverse.
            if (ValueUtils.isNotEmpty(nativeAd)) {
                nav.setVisibility(View.VISIBLE);
                cv_nav.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
                try {
                    // Any Throwable from placing the ad view is swallowed so the bind completes.
                    // The ad containers stay visible even if nothing was added.
                    showNativeAd(nav, 0, nativeAd);
                } catch (Throwable e) {
                }
            } else {
                cv_nav.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
                mTitleView.setText(item.getSubtitle());
                item_title.setText(item.getTitle());
                // A flag that ValueUtils.isStrEmpty reports as empty is replaced by the default
                // label before it is shown.
                if (ValueUtils.isStrEmpty(flag)) {
                    flag = "学习心得";
                }
                tv_flag.setText(flag);
                GlideApp.with(getContext())
                        .load(item.getCover())
                        .into(mIconView);
            }
        }
    }
    /**
     * Removing nav's children before the parent check matters. An adView already inside nav
     * becomes parentless and is re-added, while one held by another container is skipped, leaving
     * nav empty.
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
