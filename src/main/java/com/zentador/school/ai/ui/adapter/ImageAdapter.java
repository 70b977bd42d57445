/*
 * Loads the file URL of each Attachments entry into an image row with Glide. It also keeps a
 * selected index that changes on click or through setSelectedPosition. With no listener set, a
 * click selects at once and redraws. With a listener set, fast repeats are dropped and the index
 * is kept only when the listener returns true. The selected index does not change how rows are
 * bound.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.http.glide.GlideApp;

/**
 * desc   : 图片列表适配器
 */
public class ImageAdapter extends AppAdapter<Attachments>
        implements BaseAdapter.OnItemClickListener {

    /** 菜单被选中索引 */
    private int mSelectedPosition = 0;

    public ImageAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageAdapter.ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // One span per current item puts all images in one row. The count must be at least one
        // when this is called.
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
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView imageView;

        private ViewHolder() {
            super(R.layout.layout_item_viewpage_image);
            imageView = findViewById(R.id.imageView);
        }

        @Override
        public void onBindView(int position) {
            Attachments attachment = getItem(position);
            // Glide loads the image in the background. Calling into on a recycled ImageView
            // cancels its earlier request, so a reused row does not end up showing the previous
            // attachment.
            GlideApp.with(getContext())
                    .load(attachment.getFile_url())
                    .into(imageView);

        }
    }

    /**
     * 设置菜单监听
     */
    public void setOnArticleListener(OnArticleListener listener) {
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
        // The default path runs whenever no listener was set, and it skips the fast-click filter.
        if (mListener == null) {
            // 默认点击逻辑
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        if (isFastClick()) {
            return;
        }
        // Only the index is updated on acceptance. No redraw follows.
        if (mListener.setOnArticleListener(position)) {
            // 标记选中的位置
            mSelectedPosition = position;
        }
    }

}
