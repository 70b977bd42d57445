/*
 * Wraps a horizontal RecyclerView whose PagerSnapHelper settles each fling on a single item. When
 * scrolling goes idle, the snapped item's position is compared with mCurrentIndex, and the
 * listener hears it only if it changed. setAdapter resets mCurrentIndex to 0 so a new list counts
 * from its first item, and getRecyclerView hands out the inner list for further setup.
 */
package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc   : 横向轮播布局
 * A horizontal RecyclerView that settles on one item at a time. When the list comes to rest on
 * another item, the index listener hears that item's position.
 */
public class MyBannerLayout extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    /** 当前停留的位置 */
    private int mCurrentIndex;

    private OnIndicatorIndexChangedListener mListener;

    public MyBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so positions passed while dragging or settling
                // are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置列表适配器，并回到第一项
     */
    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        // Reset before the adapter is set, so coming to rest on item 0 of the new list is not
        // reported, while a stop on any other item is.
        mCurrentIndex = 0;
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取内部的 RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 设置停留位置变化监听
     */
    public void setOnIndicatorIndexChangedListener(@Nullable OnIndicatorIndexChangedListener listener) {
        mListener = listener;
    }

    private void onScrollIdle() {
        // The item the snap helper would settle on; null when the list has no children.
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = mLayoutManager.getPosition(snapView);
        // NO_POSITION covers a view that is no longer bound to an adapter position, and an
        // unchanged position prevents repeat callbacks. For example, after settling on 2, a small
        // drag that settles back on 2 reports nothing.
        if (position == RecyclerView.NO_POSITION || position == mCurrentIndex) {
            return;
        }
        mCurrentIndex = position;
        if (mListener != null) {
            mListener.onIndexChanged(position);
        }
    }

    /**
     * 停留位置变化监听
     */
    public interface OnIndicatorIndexChangedListener {

        void onIndexChanged(int position);
    }
}
