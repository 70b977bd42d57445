/*
 * Shows each string item as a zoomable PhotoView image loaded through Glide. A text watermark
 * transformation is applied to every load before the image is shown. There is no click handling
 * and no selection state: each holder takes its root view as the PhotoView and binds the item at
 * its position.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.TextWatermarkTransformation;

import java.util.ArrayList;

/**
 * desc   : 图片预览适配器
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {


        private final PhotoView mPhotoView;

        private ViewHolder() {
            super(R.layout.image_preview_item);
            // The layout's root view is itself cast to PhotoView, so image_preview_item must have
            // a PhotoView as its root or this cast throws.
            mPhotoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            ArrayList<Object> strings = new ArrayList<>();
            // The item string is passed straight to Glide as the source. Calling into on a reused
            // PhotoView cancels any request still pending for it.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .transform(new TextWatermarkTransformation("ExampleBrand"))
                    .into(mPhotoView);
        }
    }
}
