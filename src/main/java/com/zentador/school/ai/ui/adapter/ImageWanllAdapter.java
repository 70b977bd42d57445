/*
 * Shows attachment images side by side in one row and tells an optional listener each time an
 * image finishes loading. Binding turns each Attachments file URL into a full address and loads it
 * with Glide, using per-request options and the shared listener field, whose onResourceReady calls
 * loadSuccess. Taps reach onItemClick because the constructor registers the adapter as its own
 * click listener. With no OnArticleListener set, the tapped position is selected and the list
 * redraws; otherwise the listener decides whether the selection moves.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.ValueUtils;

public class ImageWanllAdapter extends AppAdapter<Attachments> implements  BaseAdapter.OnItemClickListener {

    /** 当前选中的条目位置 */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ImageWanllAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    private OnArticleListener mListener;

    /**
     * Callbacks for the host: loadSuccess fires after each image is ready, and
     * setOnArticleListener receives the tapped position and returns true to accept it as the new
     * selection.
     */
    public interface OnArticleListener {

        void loadSuccess();

        boolean setOnArticleListener(int position);
    }

    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        if (mListener == null) {
            // 当前必须选中，不能进行反选
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // When isFastClick reports true, the tap is dropped before the listener is asked.
        if (isFastClick()) {
            return;
        }
        // On true only the field changes and no redraw is requested here, so the views update on
        // the next bind or on a setSelectedPosition call.
        if (mListener.setOnArticleListener(position)) {
            mSelectedPosition = position;

        }

    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count at the moment this runs, so all items share one row,
        // and with 4 attachments each column takes a quarter of the width.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;

        private ViewHolder() {
            super(R.layout.image_wall_item);
            mIconView = findViewById(R.id.iv_image_select_image);
        }

        @Override
        public void onBindView(int position) {
            Attachments item = getItem(position);
            // file_url must be non-null, because contains is called on it directly.
            String file_url = item.getFile_url();
            // 相对路径补全 CDN 前缀
            if(!file_url.contains("https:") && !file_url.contains("http:")){
                file_url =  Constants.SP_CDN + file_url;
            }

            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, which
            // halves the memory needed for the full-size images requested here.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 设置缓存策略
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 原始尺寸
                    .format(DecodeFormat.PREFER_RGB_565) // 优先使用RGB 565格式
                    .placeholder(R.drawable.image_loading_ic) // 占位图
                    .error(R.drawable.image_error_ic);
            // The options apply to this request only, not to the shared request manager.
            GlideApp.with(getContext())
                    .load(file_url).apply(options).listener(listener)
                .into(mIconView);
        }
    }

    /**
     * One instance is shared by every bound holder, so loadSuccess is called once per finished
     * image, not once for the whole grid.
     */
    RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide go on and show the error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // This check lets loads still complete when no listener was set.
            if(ValueUtils.isNotEmpty(mListener)){
                mListener.loadSuccess();
            }

            // Returning false tells Glide to still set the drawable on the ImageView.
            return false;
        }
    };
}
