/*
 * Drives the home screen's bottom tab bar. The tabs are laid out in a grid with one column per
 * item, and the adapter registers itself as its own item click listener. A tap on an unselected
 * tab asks the OnNavigationListener first. Only when it returns true, or when no listener is set,
 * does mSelectedPosition change. The whole list then rebinds, so the old tab reverts to its
 * drawable and the new one plays its animation. setSelectedPosition lets callers move the
 * selection directly without asking the listener.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;

/**
 * desc   : 首页底部导航栏适配器
 * Each tab shows an icon and a title. The selected tab plays its Lottie animation (an asset json)
 * and takes the accent colour; the others show their drawable selector in the unselected state.
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem>
        implements BaseAdapter.OnItemClickListener {

    /** 未选中时的文字颜色 */
    private static final int TEXT_COLOR_NORMAL = 0xFF999999;

    /** 当前选中条目位置 */
    private int mSelectedPosition = 0;

    /** 导航栏点击监听 */
    @Nullable
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
        // Registering itself routes every row click into onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count when the layout manager is created, so 4 tabs give 4
        // columns in one row; changing the list later does not update this span here.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full rebind is needed because two rows change, the previous tab and the new one. A
        // position outside the list matches no row in onBindView, so no tab appears selected.
        notifyDataSetChanged();
    }

    /**
     * 设置导航栏监听
     */
    public void setOnNavigationListener(@Nullable OnNavigationListener listener) {
        mListener = listener;
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the tab that is already selected is ignored, so the listener is not called
        // again.
        if (mSelectedPosition == position) {
            return;
        }
        // The tab is selected only when the listener accepts it (or when there is no listener).
        if (mListener == null || mListener.onNavigationItemSelected(position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final LottieAnimationView mIconView;
        private final TextView mTitleView;

        private ViewHolder() {
            super(R.layout.home_navigation_item);
            mIconView = findViewById(R.id.lav_home_navigation_icon);
            mTitleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            // A null item leaves the recycled row showing whatever it had before.
            if (item == null) {
                return;
            }
            boolean selected = mSelectedPosition == position;
            mTitleView.setText(item.getText());
            mTitleView.setTextColor(selected
                    ? ContextCompat.getColor(getContext(), R.color.common_accent_color)
                    : TEXT_COLOR_NORMAL);
            // The selected flag lets the item's drawable selector pick its selected or unselected
            // state for the fallback image.
            mIconView.setSelected(selected);

            // Only the selected tab with a non-empty asset name animates. Every other row cancels
            // any animation left over from reuse and shows its drawable.
            if (selected && !TextUtils.isEmpty(item.getLottieJson())) {
                // A missing or broken asset falls back to the selected drawable.
                mIconView.setFailureListener(throwable -> mIconView.setImageDrawable(item.getDrawable()));
                mIconView.setAnimation(item.getLottieJson());
                mIconView.playAnimation();
            } else {
                mIconView.cancelAnimation();
                mIconView.setImageDrawable(item.getDrawable());
            }
        }
    }

    /**
     * 菜单项
     */
    public static class MenuItem {

        private final String mText;
        private final Drawable mDrawable;
        private final String mLottieJson;

        /**
         * lottieJson is the asset name given to setAnimation; null or empty means the tab only
         * ever shows the drawable.
         */
        public MenuItem(String text, Drawable drawable, String lottieJson) {
            mText = text;
            mDrawable = drawable;
            mLottieJson = lottieJson;
        }

        public String getText() {
            return mText;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public String getLottieJson() {
            return mLottieJson;
        }
    }

    public interface OnNavigationListener {

        /**
         * @param position 被点击的导航位置
         * @return 是否选中这个位置
         */
        boolean onNavigationItemSelected(int position);
    }
}
