/*
 * Shows a single-column article list: initView creates the adapter and registers its click
 * callback. initData sets the title from the intent bundle and, via setDataView, attaches a
 * one-column grid manager and the adapter before handing it a fresh empty list. A tap on a row
 * opens a fixed article page in BrowserActivity. The courseListItemList field is shared by the
 * data setup and the click callback, which reads whatever list was last passed to the adapter.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.engtiy.CourseListItem;
import com.zentador.school.ai.ui.adapter.MyCourseListDataAdapter;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends AppActivity {

    private RecyclerView rv_course;

    private List<CourseListItem> courseListItemList;

    private MyCourseListDataAdapter myCourseListDataAdapter;

    @Log
    public static void start(Context context){
        Intent intent = new Intent(context, ArticleListActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure launching with the custom transition falls back to a plain startActivity.
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_article_list;
    }

    @Override
    protected void initView() {
        rv_course = findViewById(R.id.rv_course);
        myCourseListDataAdapter = new MyCourseListDataAdapter(this);
        initEvent();
    }

    private void initEvent() {
        myCourseListDataAdapter.setOnCourseListener(new MyCourseListDataAdapter.OnCourseListener() {
            @Override
            public boolean setOnCourseListener(int position) {
                if (ValueUtils.isListNotEmpty(courseListItemList)) {
                    CourseListItem courseListItem = courseListItemList.get(position);
                    if (ValueUtils.isNotEmpty(courseListItem)) {
                    BrowserActivity.start(ArticleListActivity.this,"https://mp.weixin.qq.com/s/8vY1VVxGswQ9DhvH3mc5vA");
                    }
                }
                return true;
            }
        });
    }

    private void setDataView() {
        // A span count of 1 makes the grid behave as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_course.setLayoutManager(gridLayoutManager);
        rv_course.setAdapter(myCourseListDataAdapter);
        updateCourseListData();
    }

    private void updateCourseListData() {
        // Each call replaces the old list with a new one, and the adapter gets the same instance
        // the click callback reads.
        courseListItemList = new ArrayList<>();
        myCourseListDataAdapter.setData(courseListItemList);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)) {
            String title = bundle.getString("title");
            getTitleBar().setTitle(title);
        }
        setDataView();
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
