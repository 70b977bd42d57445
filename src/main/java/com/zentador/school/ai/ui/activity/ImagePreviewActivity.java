/*
 * Opens a full-screen image pager. start checks and clamps its arguments, then passes a copy of
 * the URL list and a start index in the intent. initData hands the list to the adapter, jumps to
 * the index and sets the title, and each later page change rewrites the title through the pager's
 * listener.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.RecyclerPagerAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.ui.adapter.ImagePreviewAdapter;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of image URLs, opening at the given index. The title bar shows the page
 * number as "n/N".
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    private ViewPager mViewPager;
    private ImagePreviewAdapter mAdapter;

    @Log
    public static void start(Context context, List<String> urls, int index) {
        // An empty list starts nothing.
        if (ValueUtils.isListEmpty(urls)) {
            return;
        }
        // An index outside the list opens the nearest end of it.
        if (index < 0) {
            // With three URLs, -1 becomes 0 here and 7 becomes 2 below.
            index = 0;
        }
        if (index >= urls.size()) {
            index = urls.size() - 1;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is copied into an ArrayList because the string-list extra takes only that type.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_image_preview_pager);
        mAdapter = new ImagePreviewAdapter(this);
        mViewPager.setAdapter(new RecyclerPagerAdapter(mAdapter));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // An intent without a list, or with an empty one, closes the screen at once instead of
        // showing an empty pager.
        if (ValueUtils.isListEmpty(urls)) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0);
        mAdapter.setData(urls);
        // false jumps straight to the page without the scroll animation.
        mViewPager.setCurrentItem(index, false);
        // The title is set directly because the pager reports no page change when the index is
        // already its current item, as with index 0.
        showPageNum(index);
    }

    private void showPageNum(int position) {
        // Positions count from zero, so the first of five images shows "1/5".
        setTitle((position + 1) + "/" + mAdapter.getCount());
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
