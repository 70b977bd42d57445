/*
 * Shows MyDataInfo rows where each record holds either a feed ad or article data, and marks one
 * position as selected. When a record carries a TTFeedAd, the row hides its article block and
 * places the ad's own view in a frame through showNativeAd. Otherwise it fills subtitle, title,
 * flag and cover, with a fixed default label when the flag is empty. Taps go to onItemClick.
 * Without an OnArticleListener the row is selected and all rows redrawn. With one, rapid repeat
 * taps are dropped and the listener decides whether the selection moves.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ArticleListDataAdapter4 extends AppAdapter<MyDataInfo> implements BaseAdapter.OnItemClickListener {
    private OnArticleListener mListener;
    /**
     * Begins at 0, so the first row is the selected one until changed.
     */
    private int mSelectedPosition = 0;

    public ArticleListDataAdapter4(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public ArticleListDataAdapter4.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleListDataAdapter4.ViewHolder();
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Span count comes from the item count when the manager is made; six items give six
        // columns in one row.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // The repeat-tap guard is applied only after a listener is known to be set.
        if (isFastClick()) {
            return;
        }
        // A true answer stores the new position; nothing is redrawn on this path.
        if (mListener.setOnArticleListener(position)){
            mSelectedPosition = position;
        };
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView,item_title,tv_flag;
        private LinearLayout ll_video;
        private CardView cv_nav;
        private FrameLayout nav;

        private ViewHolder() {
            super(R.layout.layout_home_article_list_item4);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
            item_title = findViewById(R.id.item_title);
            tv_flag = findViewById(R.id.tv_flag);
            ll_video = findViewById(R.id.ll_video);
            cv_nav = findViewById(R.id.cv_nav);
            nav = findViewById(R.id.nav);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo info = getItem(position);

            TTFeedAd ttFeedAd = info.getNativeAd();
            String flag = info.getFlag();
            // Holders are reused across rows, so each branch sets the visibility of both the ad
            // card and the article block to undo whatever the previous row left.
            if(ValueUtils.isNotEmpty(ttFeedAd)){
                nav.setVisibility(View.VISIBLE);
                cv_nav.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
                // Any failure while attaching the ad view is swallowed, so a faulty ad leaves an
                // empty frame instead of ending the bind.
                try {
                    showNativeAd(nav,0,ttFeedAd);
                } catch (Throwable e) {
                }
            }else{
                cv_nav.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
                mTitleView.setText(info.getSubtitle());
                item_title.setText(info.getTitle());
                // An empty flag is replaced with a fixed label, so the flag text is never left
                // blank for article rows.
                if(ValueUtils.isStrEmpty(flag)) flag = "学习心得";
                tv_flag.setText(flag);
                GlideApp.with(getContext())
                        .load(info.getCover())
                        .into(mIconView);
            }
        }
    }

    /**
     * Attaches the ad's view to the given frame. Because views are recycled, the same ad view can
     * still sit in an older row's frame when a new row binds it. The position argument is not
     * read.
     */
    public void showNativeAd(FrameLayout container, int position, TTFeedAd mTTFeedAd) throws Throwable {
        // 获取广告view
        View adView = mTTFeedAd.getAdView();
        // The container is cleared first, so with no ad view an earlier ad does not stay shown.
        container.removeAllViews();
        if (adView == null) {
            return;
        }
        //加到布局中去
        // A View may have only one parent, so an ad view still attached to another recycled
        // holder's container is taken out of it first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }


    public interface OnArticleListener{
        /**
         * 选择条目
         * @param position   条目索引
         */
        boolean setOnArticleListener(int position);
    }
}
