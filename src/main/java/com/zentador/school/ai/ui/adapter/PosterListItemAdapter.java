/*
 * Shows poster attachments as a grid of images, each loaded with Glide at original size from its
 * file_url. Paths without the https scheme get the CDN constant prepended first. A RequestListener
 * stored in a field is attached to every load. It calls loadSuccess on the OnArticleListener each
 * time an image becomes ready, so the host hears once per completed load. Taps follow the same
 * selection rule: with no listener, a tap selects and rebinds; otherwise the listener's answer
 * decides.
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

/**
 *    desc   : 数据列表适配器
 */
public class PosterListItemAdapter extends AppAdapter<Attachments>
        implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;

    private PosterListItemAdapter.OnArticleListener mListener;

    public PosterListItemAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public PosterListItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterListItemAdapter.ViewHolder();
    }

    /**
     * Spans are taken from the current item count, placing every poster in one row.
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
    public void setOnArticleListener(PosterListItemAdapter.OnArticleListener listener) {
         mListener = listener;
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a listener, taps alone drive selection and force a rebind.
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        } else {
            // Taps that isFastClick flags never reach the listener. A true return from the
            // listener stores the index without a rebind.
            if (!isFastClick()) {
                if(mListener.setOnArticleListener(position)){
                    mSelectedPosition = position;
                }
            }
        }
    }
    private  final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;

        private ViewHolder() {
            super(R.layout.layout_show_poster_item);
            mIconView = findViewById(R.id.item_iv);
        }

        @Override
        public void onBindView(int position) {
            Attachments item = getItem(position);
            String file_url = item.getFile_url();
            //如果已经包含了 前面附加的域名了 就不再拼接了
            if (!file_url.contains("https:")) {
                file_url = Constants.SP_CDN + file_url;
            }
            // SIZE_ORIGINAL keeps the full decoded dimensions, so RGB_565 (2 bytes per pixel
            // instead of 4) is what limits memory here. The placeholder shows while loading and
            // the error image on failure.
            RequestOptions options = new RequestOptions()
                    //缓存所有版本
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //加载原始尺寸
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    // 使用RGB_565降低内存占用
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.mipmap.ic_img_loading_1920)
                    .error(R.mipmap.image_error_ic_960);
            // These options are set as the request manager's defaults before the load, then the
            // shared listener is attached.
            GlideApp.with(getContext())
                    .setDefaultRequestOptions(options)
                    .load(file_url)
                    .listener(listener)
                    .into(mIconView);
        }
    }
    /**
     * Created with the adapter and reused by every bind, so mListener is read when a load
     * finishes, not when it starts. A listener set after binding still receives later results.
     */
    RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide go on to show the error drawable on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if(ValueUtils.isNotEmpty(mListener)){
                mListener.loadSuccess();
            }
            // Returning false lets Glide set the drawable on the ImageView after loadSuccess has
            // run.
            return false;
        }
    };
    //自定义点击事件回调接口
    public interface OnArticleListener {
        /**
         * item的点击监听
         */
        boolean setOnArticleListener(int position);

        void loadSuccess();
    }
}
