package com.zentador.school.ai.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * desc   : RecyclerView 适配器业务基类
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;

    /** 记录上一次点击时间 */
    private long mLastClickTime;
    /** 两次点击之间的间隔不能少于 700 毫秒 */
    private static final int MIN_CLICK_DELAY_TIME = 700;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * 获取数据总数，没有数据时为 0
     */
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 获取某个位置上的数据，越界时返回 null
     */
    public T getItem(int position) {
        if (mDataSet == null || position < 0 || position >= mDataSet.size()) {
            return null;
        }
        return mDataSet.get(position);
    }

    /**
     * 设置新的数据（可为 null），并刷新整个列表
     */
    public void setData(@Nullable List<T> data) {
        // The caller's list is kept, not copied, so later changes to it show after a refresh.
        mDataSet = data;
        notifyDataSetChanged();
    }

    /**
     * Returns true when the previous call was under 700 ms ago, as AppActivity.isFastClick does.
     * The time is updated on every call, and the first call is always false.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean fast = currentTime - mLastClickTime < MIN_CLICK_DELAY_TIME;
        mLastClickTime = currentTime;
        return fast;
    }
}
