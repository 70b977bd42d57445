/*
 * Shows open-class videos as a grid of cover images, each loaded with Glide from its MyDataInfo
 * cover, and keeps a selected index. The constructor registers the adapter as its own item click
 * listener, so every tap goes through onItemClick. Without an OnCourseListener, a tap stores the
 * index and rebinds all rows. With one, the listener decides whether the index is stored.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;

/**
 *    desc   : 公开课视频列表观察者界面适配器
 */
public  class OpenClassVideoListDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;

    private OpenClassVideoListDataAdapter.OnCourseListener mListener;
    public OpenClassVideoListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public OpenClassVideoListDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OpenClassVideoListDataAdapter.ViewHolder();
    }

    /**
     * The span count is the item count at the moment this runs, so 4 items give 4 columns and all
     * of them sit in one row.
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
    public void setOnCourseListener(OnCourseListener listener) {
         mListener = listener;
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        } else {
            if (!isFastClick()) {
                // A true return accepts the tap and stores the index, while false keeps the
                // previous selection. Only the stored index changes here; no rebind is requested.
                if(mListener.setOnCourseListener(position)){
                    mSelectedPosition = position;
                }
            }
        }
    }
    public interface OnCourseListener {
        boolean setOnCourseListener(int position);
    }

    private  final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;

        private ViewHolder() {
            super(R.layout.layout_open_class_video_list);
            mIconView = findViewById(R.id.imageView);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo item = getItem(position);
            // Each bind starts a fresh load into the same ImageView, so a recycled row shows its
            // new item's cover.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .into(mIconView);
        }
    }

}
