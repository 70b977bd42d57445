/*
 * Lists products for the user centre, where each row is either a feed ad or a product card. A
 * product card shows the name, price, crossed-out original price, sales count, description and a
 * rounded cover. Binding hides the divider on the first row, then chooses the ad or product branch
 * from the item's native ad. Prices arrive in fen and are shown in yuan with two decimals. Taps
 * follow the shared selection rule: with no OnServerUserListener, a tap selects and rebinds;
 * otherwise the listener decides after the fast-click check.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.ValueUtils;

/**
 *    desc   : 个人中心界面列表适配器
 */
public  class ServerUserListDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {

    private int mSelectedPosition = 0;

    private OnServerUserListener mListener;
    public ServerUserListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ServerUserListDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerUserListDataAdapter.ViewHolder();
    }

    /**
     * The span count is the item count at the time of the call, so every row lies in one grid row.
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
    public void setOnServerUserListener(OnServerUserListener listener) {
         mListener = listener;
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // With no listener, taps set the selection directly and trigger a full rebind.
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        } else {
            if (!isFastClick()) {
                // Reached only when isFastClick lets the tap through. The listener's true result
                // stores the index without rebinding.
                if(mListener.setOnServerUserListener(position)){
                    mSelectedPosition = position;
                }
            }
        }
    }

    private  final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final View v_line;
        private final ImageView mIconView;
        private final TextView mTitleView,tv_price,atv_content,atv_origin_price,atv_desc;

        private LinearLayout ll_video;
        private CardView cv_nav;
        private FrameLayout nav;

        private ViewHolder() {
            super(R.layout.layout_home_server_user_list_item);
            v_line=findViewById(R.id.v_line);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
            tv_price=findViewById(R.id.tv_price);
            atv_content=findViewById(R.id.atv_content);
            atv_origin_price=findViewById(R.id.atv_origin_price);
            atv_desc=findViewById(R.id.atv_desc);
            ll_video=findViewById(R.id.ll_video);
            cv_nav=findViewById(R.id.cv_nav);
            nav=findViewById(R.id.nav);
        }

        @Override
        public void onBindView(int position) {
            // Only the first row hides v_line, so dividers appear between rows and never above the
            // list. Both cases are set because holders are reused.
            if(position==0){
                v_line.setVisibility(View.GONE);
            }else{
                v_line.setVisibility(View.VISIBLE);
            }
            MyDataInfo item = getItem(position);
            TTFeedAd nativeAd = item.getNativeAd();
            // Each branch sets the visibility of cv_nav and ll_video, so a reused holder switches
            // cleanly between ad and product.
            if (ValueUtils.isNotEmpty(nativeAd)) {
                nav.setVisibility(View.VISIBLE);
                cv_nav.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
                // Throwables from showNativeAd are swallowed so binding continues. The ad
                // container then stays shown even if empty.
                try {
                    showNativeAd(nav, 0, nativeAd);
                } catch (Throwable e) {
                }
            } else {
                cv_nav.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
                mTitleView.setText(item.getName());
                // Dividing by 100.0 forces floating-point division. A price of 1990 fen shows
                // "19.90", and 5 shows "0.05".
                tv_price.setText(String.format("%.2f",item.getPrice()/100.0));//分转变成元
                // The same conversion with a yuan sign: an origin price of 2990 reads "￥29.90".
                atv_origin_price.setText("￥"+String.format("%.2f",item.getOrigin_price()/100.0));
                // OR-ing the strike-through flag keeps the view's other paint flags intact.
                atv_origin_price.setPaintFlags(atv_origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                atv_content.setText("购买人数："+item.getSell_num());
                atv_desc.setText(item.getDesc());
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // bitmap that fills the view. The radius is the dp_6 dimension in pixels,
                // truncated to an int.
                Transformation<Bitmap> transformations=new MultiTransformation(new CenterCrop(),new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6)));
                GlideApp.with(getContext())
                        .load(item.getCover())
                        .transform(transformations)
                        .into(mIconView);
            }
        }
    }
    /**
     * Clearing nav before the parent check lets an adView already in nav be re-added. A view owned
     * by another container is skipped, and nav stays empty.
     */
    public void showNativeAd(final FrameLayout nav, final int type, TTFeedAd ttFeedAd) throws Throwable {
        View adView = ttFeedAd.getAdView();
        if (null != adView) {
            //移除所有子视图
            nav.removeAllViews();
            //只有view没有parent时才添加
            if (adView.getParent() == null) {
                nav.addView(adView);
            }
        }
    }
    //自定义点击事件回调接口
    public interface OnServerUserListener {
        /**
         * item的点击监听
         */
        boolean setOnServerUserListener(int position);
    }


}
