/*
 * Feeds a horizontal banner: each URL in the array becomes one full-size, center-cropped ImageView
 * that Glide loads. A tap forwards the row's adapter position to an optional BannerLayout
 * listener. A null array is treated as empty, so the banner then has no pages.
 */
package com.zentador.school.ai.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

/**
 * desc   : 横向轮播（MyBannerLayout）的图片适配器
 * One full-size image per URL; a tap reports the item's position.
 */
public class RecyclerViewBannerAdapter extends RecyclerView.Adapter<RecyclerViewBannerAdapter.ViewHolder> {

    private final String[] mImages;

    private BannerLayout.OnBannerItemClickListener mListener;

    public RecyclerViewBannerAdapter(@Nullable String[] images) {
        // Replacing null with an empty array means getItemCount and onBindViewHolder need no null
        // checks.
        mImages = images == null ? new String[0] : images;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnBannerItemClickListener(@Nullable BannerLayout.OnBannerItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewHolder holder = new ViewHolder(imageView);
        // The listener is attached once per holder and reads the position at tap time, so it stays
        // right after rows move. A tap while the row has no position, such as during removal, is
        // dropped.
        imageView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loading into the holder's ImageView makes Glide replace any earlier request on that view
        // when it is rebound.
        Glide.with(holder.mImageView)
                .load(mImages[position])
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mImages.length;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            mImageView = imageView;
        }
    }
}
