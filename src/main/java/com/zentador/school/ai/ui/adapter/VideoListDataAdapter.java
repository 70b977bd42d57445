/*
 * Binds a list of MyDataInfo items into one-column rows that all share a single row layout. A row
 * is either a priced entry (cover image, name, description, current and struck-through original
 * price, and an optional lock icon) or, when the item carries a TTFeedAd, a container that holds
 * the ad's own view instead. The lock depends on a key-value store entry derived from the item's
 * url and on application-wide subscription and jump flags. Row clicks go through onItemClick,
 * which either stores the selection directly or asks an OnVideoListener whether switching is
 * allowed. getItemViewType(TTFeedAd) and getMyAdsView turn an ad into a type code and a freshly
 * inflated layout for that code.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.cretin.www.cretinautoupdatelibrary.utils.Md5Utils;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.utils.ValueUtils;

public class VideoListDataAdapter extends AppAdapter<MyDataInfo> implements BaseAdapter.OnItemClickListener {

    //正常类型
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;


    //class TTNativeExpressAd 广告
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    //class TTNativeExpressAd 小图
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    //class TTNativeExpressAd 大图
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    //class TTNativeExpressAd 视频
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    //class TTNativeExpressAd vertical 图片
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    //class TTNativeExpressAd vertical 视频
    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 6;
    //class TTNativeExpressAd 渲染view
    private static final int ITEM_VIEW_TYPE_EXPRESS_AD = 7;
    //底部的加载类型
    private static final int ITEM_VIEW_TYPE_LOAD_MORE = -1;

    //底部的加载数量
    private static final int FOOTER_VIEW_COUNT = 1;

    /**
     * Index of the row last chosen; starts at 0, is changed by setSelectedPosition and
     * onItemClick, and is read back through getSelectedPosition.
     */
    private int mSelectedPosition = 0;

    /**
     * Null until setOnVideoListener is called; while null, clicks select rows directly without any
     * fast-click check.
     */
    private OnVideoListener mListener;

    /**
     * Registers the adapter as its own item click handler, so every row click arrives in
     * onItemClick below.
     */
    public VideoListDataAdapter(Context context) {
        super(context);

        // item 的点击监听
        setOnItemClickListener(this);
    }

        /**
         * viewType is ignored: every row, ad or not, gets the same holder, and onBindView decides
         * per item which part of the layout is shown.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // One column, as the screens that show this list lay it out: each row is a full-width card.
        return new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the previous and new selections.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Passing null restores the plain behaviour where a click only stores and refreshes the
     * selection.
     */
    public void setOnVideoListener(OnVideoListener listener) {
        mListener = listener;
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a listener there is nobody to veto the switch, so the clicked position becomes
        // the selection and all rows are refreshed.
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // isFastClick comes from the base adapter; when it reports true, the click is dropped
        // before the listener is asked.
        if (isFastClick()){
            //快速点击
            return;
        }
        // The listener's answer decides whether the selection moves; false leaves
        // mSelectedPosition unchanged. On this path the index is stored without a refresh call.
        if (mListener.OnPlayer(position)) {
            // 记录上次选中位置
            mSelectedPosition = position;
        }
    }



    /**
     * Puts the ad's rendered view into the given container; the position argument is not read.
     * Callers must handle the declared Throwable, as onBindView does by catching it.
     */
    public void showNativeAd(FrameLayout nav, int position, TTFeedAd ad_p) throws Throwable {
        getItemViewType(ad_p);
        // The result may be null, which the check below allows for; the container is then left
        // empty.
        View viewAds=ad_p.getAdView();
        // Holders are recycled, so the previous row's ad is cleared first, also when this ad has no
        // view.
        nav.removeAllViews();
        if(viewAds!=null){
            // A View can have only one parent, so an ad view still attached to another recycled
            // row's container is taken out of it before it is added here.
            if(viewAds.getParent()!=null)
                ((ViewGroup) viewAds.getParent()).removeView(viewAds);
            nav.addView(viewAds);
        }

    }

    /**
     * Inflates the layout matching a type code from getItemViewType(TTFeedAd) and passes it
     * through the matching lookup helper. Each call builds a new view, so nothing is reused
     * between calls.
     */
    public View getMyAdsView(int currentItemType) {
        switch(currentItemType){
            case ITEM_VIEW_TYPE_EXPRESS_AD:
                // Inflating with a null parent means the layout's root layout_ attributes produce
                // no LayoutParams; the view gets params only when a container adds it.
                View view=ExpressAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.listitem_ad_express,null,false));
                return view;
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                //GroupAdViewHolder
                View view2=GroupAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.mediation_listitem_ad_group_pic,null,false));
                return  view2;

            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                //SmallAdViewHolder
                View view3=SmallAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.mediation_listitem_ad_small_pic,null,false));
                return  view3;
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                // LargeAdViewHolder
                View view4=LargeAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.mediation_listitem_ad_large_pic,null,false));
                return  view4;

            case ITEM_VIEW_TYPE_VIDEO:
            // Landscape and vertical video ads share one layout; only the vertical-image case has
            // a layout of its own.
            case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                //VideoAdViewHolder
                View view5=VideoAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.mediation_listitem_ad_large_video,null,false));
                return  view5;
            case ITEM_VIEW_TYPE_VERTICAL_IMG:
                //VerticalAdViewHolder
                View view6=VerticalAdViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.mediation_listitem_ad_vertical_pic,null,false));
                return  view6;
            // NORMAL, the load-more type (-1) and any unknown code all fall back to the plain list
            // item layout.
            default:
                //NormalViewHolder
                View view7=NormalViewHolder( LayoutInflater.from(getContext()).inflate(R.layout.listitem_normal,null,false));
                return  view7;
        }
    }
    /**
     * Looks up the small-picture ad layout's title, source, description, image, icon, dislike,
     * button and app-info views into locals and returns the same view it was given, so the caller
     * gets the inflated layout back unchanged.
     */
    public  View  SmallAdViewHolder (View smallAdView_p){
        TextView titleTitle = smallAdView_p.findViewById(R.id.tv_listitem_ad_title);
        TextView sourceText = smallAdView_p.findViewById(R.id.tv_listitem_ad_source);
        TextView  descriptionText= smallAdView_p.findViewById(R.id.tv_listitem_ad_desc);
        ImageView imageView = smallAdView_p.findViewById(R.id.iv_listitem_image);
        ImageView logoImage = smallAdView_p.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = smallAdView_p.findViewById(R.id.iv_listitem_dislike);
        Button creativeButton = smallAdView_p.findViewById(R.id.btn_listitem_creative);
        //app 信息
        RelativeLayout mAppInfoRoot = smallAdView_p.findViewById(R.id.tt_ad_logo);
        LinearLayout linearLayout = smallAdView_p.findViewById(R.id.app_info);
        TextView appName = smallAdView_p.findViewById(R.id.app_name);
        TextView authorName = smallAdView_p.findViewById(R.id.author_name);
        TextView packageSize = smallAdView_p.findViewById(R.id.package_size);
        TextView permissionsUrl = smallAdView_p.findViewById(R.id.permissions_url);
        TextView permissionsContent = smallAdView_p.findViewById(R.id.permissions_content);
        TextView privacyAgreement = smallAdView_p.findViewById(R.id.privacy_agreement);
        TextView versionName = smallAdView_p.findViewById(R.id.version_name);
        return smallAdView_p;
    }
    /**
     * Same lookups as SmallAdViewHolder, against the large-picture layout, returning its argument.
     */
    public  View    LargeAdViewHolder (View smallAdView_p){
        TextView titleTitle = smallAdView_p.findViewById(R.id.tv_listitem_ad_title);
        TextView descriptionText = smallAdView_p.findViewById(R.id.tv_listitem_ad_desc);
        TextView sourceText= smallAdView_p.findViewById(R.id.tv_listitem_ad_source);
        ImageView imageView = smallAdView_p.findViewById(R.id.iv_listitem_image);
        ImageView logoImage = smallAdView_p.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = smallAdView_p.findViewById(R.id.iv_listitem_dislike);
        Button creativeButton = smallAdView_p.findViewById(R.id.btn_listitem_creative);

        RelativeLayout mAppInfoRoot = smallAdView_p.findViewById(R.id.tt_ad_logo);
        LinearLayout linearLayout = smallAdView_p.findViewById(R.id.app_info);
        TextView appName = smallAdView_p.findViewById(R.id.app_name);
        TextView authorName = smallAdView_p.findViewById(R.id.author_name);
        TextView packageSize = smallAdView_p.findViewById(R.id.package_size);
        TextView permissionsUrl = smallAdView_p.findViewById(R.id.permissions_url);
        TextView permissionsContent = smallAdView_p.findViewById(R.id.permissions_content);
        TextView privacyAgreement = smallAdView_p.findViewById(R.id.privacy_agreement);
        TextView versionName = smallAdView_p.findViewById(R.id.version_name);
        return smallAdView_p;
    }
    /**
     * Differs from the single-image helpers in looking up three image views, iv_listitem_image1 to
     * iv_listitem_image3.
     */
    public  View  GroupAdViewHolder (View smallAdView_p){
        TextView titleTitle = smallAdView_p.findViewById(R.id.tv_listitem_ad_title);
        TextView sourceText= smallAdView_p.findViewById(R.id.tv_listitem_ad_source);
        TextView  descriptionText= smallAdView_p.findViewById(R.id.tv_listitem_ad_desc);
        ImageView  imageView1= smallAdView_p.findViewById(R.id.iv_listitem_image1);
        ImageView  imageView2= smallAdView_p.findViewById(R.id.iv_listitem_image2);
        ImageView  imageView3 = smallAdView_p.findViewById(R.id.iv_listitem_image3);
        ImageView logoImage = smallAdView_p.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = smallAdView_p.findViewById(R.id.iv_listitem_dislike);
        Button creativeButton = smallAdView_p.findViewById(R.id.btn_listitem_creative);
        //app 信息
        RelativeLayout mAppInfoRoot = smallAdView_p.findViewById(R.id.tt_ad_logo);
        LinearLayout linearLayout = smallAdView_p.findViewById(R.id.app_info);
        TextView appName = smallAdView_p.findViewById(R.id.app_name);
        TextView authorName = smallAdView_p.findViewById(R.id.author_name);
        TextView packageSize = smallAdView_p.findViewById(R.id.package_size);
        TextView permissionsUrl = smallAdView_p.findViewById(R.id.permissions_url);
        TextView permissionsContent = smallAdView_p.findViewById(R.id.permissions_content);
        TextView privacyAgreement = smallAdView_p.findViewById(R.id.privacy_agreement);
        TextView versionName = smallAdView_p.findViewById(R.id.version_name);
        return smallAdView_p;
    }
    /**
     * In the video layout the media slot is a FrameLayout, iv_listitem_video, rather than an
     * ImageView.
     */
    public  View   VideoAdViewHolder (View smallAdView_p){
        TextView titleTitle = smallAdView_p.findViewById(R.id.tv_listitem_ad_title);
        TextView descriptionText= smallAdView_p.findViewById(R.id.tv_listitem_ad_desc);
        TextView sourceText = smallAdView_p.findViewById(R.id.tv_listitem_ad_source);
        FrameLayout mVideoImage = smallAdView_p.findViewById(R.id.iv_listitem_video);
        ImageView  mIconImage= smallAdView_p.findViewById(R.id.iv_listitem_icon);//icon
        ImageView dislike = smallAdView_p.findViewById(R.id.iv_listitem_dislike);
        Button creativeButton = smallAdView_p.findViewById(R.id.btn_listitem_creative);
        //app 信息
        RelativeLayout mAppInfoRoot = smallAdView_p.findViewById(R.id.tt_ad_logo);
        LinearLayout linearLayout = smallAdView_p.findViewById(R.id.app_info);
        TextView appName = smallAdView_p.findViewById(R.id.app_name);
        TextView authorName = smallAdView_p.findViewById(R.id.author_name);
        TextView packageSize = smallAdView_p.findViewById(R.id.package_size);
        TextView permissionsUrl = smallAdView_p.findViewById(R.id.permissions_url);
        TextView permissionsContent = smallAdView_p.findViewById(R.id.permissions_content);
        TextView privacyAgreement = smallAdView_p.findViewById(R.id.privacy_agreement);
        TextView versionName = smallAdView_p.findViewById(R.id.version_name);

        return smallAdView_p;

    }


    public  View    VerticalAdViewHolder (View smallAdView_p){

        TextView titleTitle = smallAdView_p.findViewById(R.id.tv_listitem_ad_title);
        TextView sourceText= smallAdView_p.findViewById(R.id.tv_listitem_ad_source);
        TextView descriptionText = smallAdView_p.findViewById(R.id.tv_listitem_ad_desc);
        ImageView imageView = smallAdView_p.findViewById(R.id.iv_listitem_image);
        ImageView logoImage = smallAdView_p.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = smallAdView_p.findViewById(R.id.iv_listitem_dislike);
        Button creativeButton = smallAdView_p.findViewById(R.id.btn_listitem_creative);
        //app 信息
        RelativeLayout mAppInfoRoot = smallAdView_p.findViewById(R.id.tt_ad_logo);
        LinearLayout linearLayout = smallAdView_p.findViewById(R.id.app_info);
        TextView appName = smallAdView_p.findViewById(R.id.app_name);
        TextView authorName = smallAdView_p.findViewById(R.id.author_name);
        TextView packageSize = smallAdView_p.findViewById(R.id.package_size);
        TextView permissionsUrl = smallAdView_p.findViewById(R.id.permissions_url);
        TextView permissionsContent = smallAdView_p.findViewById(R.id.permissions_content);
        TextView privacyAgreement = smallAdView_p.findViewById(R.id.privacy_agreement);
        TextView versionName = smallAdView_p.findViewById(R.id.version_name);
        return  smallAdView_p ;
    }
    /**
     * The express layout has only a container, since an express ad supplies its whole rendered
     * view.
     */
    public  View    ExpressAdViewHolder (View smallAdView_p){
        FrameLayout mExpressContainer = smallAdView_p.findViewById(R.id.listitem_ad_express);

        return smallAdView_p;
    }
    /**
     * The plain layout is only looked up for its text_idle view; the argument is returned as is.
     */
    public  View   NormalViewHolder (View smallAdView_p){
        TextView section_title= smallAdView_p.findViewById(R.id.text_idle);
        return smallAdView_p;
    }


    /**
     * An overload taking an ad, separate from RecyclerView's getItemViewType(int);
     * onCreateViewHolder never sees its result.
     */
    public int getItemViewType(TTFeedAd ad) {
        if (ad == null) {
            return ITEM_VIEW_TYPE_NORMAL;
        }
        MediationNativeManager mediationManager = ad.getMediationManager();
        // The express check runs before the image mode is read, so an express ad maps to
        // ITEM_VIEW_TYPE_EXPRESS_AD whatever its mode.
        if (mediationManager != null && mediationManager.isExpress()) {
            return ITEM_VIEW_TYPE_EXPRESS_AD;
        }
        int imagesMode = ad.getImageMode();
        // 按广告素材的图片模式映射到列表条目类型
        switch (imagesMode) {
            case 5:
                return ITEM_VIEW_TYPE_VIDEO;
            case 2:
                return ITEM_VIEW_TYPE_SMALL_PIC_AD;
            case 3:
                return ITEM_VIEW_TYPE_LARGE_PIC_AD;
            case 4:
                return ITEM_VIEW_TYPE_GROUP_PIC_AD;
            case 15:
                return ITEM_VIEW_TYPE_VIDEO_VERTICAL;
            case 16:
                return ITEM_VIEW_TYPE_VERTICAL_IMG;
            default:
                return ITEM_VIEW_TYPE_NORMAL;
        }
    }


    /**
     * Holds the views of layout_my_video_list_item: a content block (ll_video) for priced entries
     * and a card (cv_nav) whose nav container receives ad views.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView item_name;
        private final TextView item_Desc;
        private final TextView item_see_num;
        private final TextView tv_price;
        private final TextView atv_origin_price;
        private LinearLayout ll_video;
        private CardView cv_nav;
        private FrameLayout nav;
        private AppCompatImageView aiv_suo;


        private ViewHolder() {
            // Every row inflates this one layout, so ad rows and content rows can recycle into
            // each other and onBindView must reset visibility both ways.
            super(R.layout.layout_my_video_list_item);
            mIconView = findViewById(R.id.item_iv);
            item_name = findViewById(R.id.item_name);
            item_Desc = findViewById(R.id.item_Desc);
            item_see_num = findViewById(R.id.item_see_num);
            tv_price = findViewById(R.id.tv_price);
            atv_origin_price = findViewById(R.id.atv_origin_price);
            ll_video = findViewById(R.id.ll_video);
            cv_nav = findViewById(R.id.cv_nav);
            nav = findViewById(R.id.nav);
            aiv_suo = findViewById(R.id.aiv_suo);
        }

        @Override
        public void onBindView(int position) {
            // Both the lock check and the ad check read from this item, so a row's state comes
            // only from its own data plus app-wide flags.
            MyDataInfo info= getItem(position);
            String url = info.getUrl();
            TTFeedAd ttFeedAd = info.getNativeAd();
            // Reset first because holders are recycled; a row that showed the lock before must not
            // keep it.
            aiv_suo.setVisibility(View.GONE);
            // The first row never gets a lock. Other rows with a non-empty url show it only when
            // not yet unlocked, there is no effective subscription and isBtnJump() is true.
            if(position>0&&ValueUtils.isStrNotEmpty(url)){
                // The store key is derived from the url's bytes by Md5Utils.bytes2Hex;
                // String.getBytes() uses the platform default charset.
                String name= Md5Utils.bytes2Hex(url.getBytes());
                KeyValueManager manager= KeyValueManager.getInstance();
                // An empty stored value under that key means the video has not been recorded as
                // unlocked.
                if(ValueUtils.isStrEmpty(manager.getVideoUrl(name)) && !QingnaiApp.getApplication().isEffectiveSubscription()){
                    if(QingnaiApp.getApplication().isBtnJump()){
                        aiv_suo.setVisibility(View.VISIBLE);
                    }
                }

            }

            // An item with a non-empty ad is drawn as an ad row; the title, price and cover views
            // are left as they were and hidden with ll_video.
            if(ValueUtils.isNotEmpty(ttFeedAd)){
               nav.setVisibility(View.VISIBLE);
                cv_nav.setVisibility(View.VISIBLE);
                ll_video.setVisibility(View.GONE);
                // Any failure while attaching the ad is swallowed, so the row keeps the visibility
                // set above, possibly with an empty container.
                try {
                    showNativeAd(nav,0,ttFeedAd);
                } catch (Throwable throwable) {
                }
            }else{
                // Only the card and the content block are toggled here; nav's own visibility, set
                // on the ad path, is left as is.
                cv_nav.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
                item_name.setText(info.getName());
                item_Desc.setText(info.getDesc());
                // Prices are in hundredths; dividing by 100.00 forces floating-point division, so
                // a price of 1990 becomes 19.9 and is shown as "19.90". String.format uses the
                // default locale, which may use a comma as decimal separator.
                tv_price.setText(String.format("%.2f",info.getPrice()/100.00));
                // Same scaling as the current price, with a ￥ prefix: an original price of 2990
                // shows as "￥29.90".
                atv_origin_price.setText("￥"+String.format("%.2f",info.getOrigin_price()/100.00));
                // ORing keeps the view's existing paint flags and adds the strike-through; the
                // flag is never cleared, which is harmless since ad rows hide this view.
                atv_origin_price.setPaintFlags(atv_origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // CenterCrop runs before RoundedCorners so the corners are cut on the cropped
                // image; the dp_8 dimension is truncated to whole pixels by the int cast.
                GlideApp.with(getContext())
                        .load(info.getCover())
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                        .into(mIconView);
            }

        }
    }
    /**
     * Consulted by onItemClick on each click that passes the fast-click check; returning true
     * makes pos the stored selection, false keeps the previous one.
     */
    public interface OnVideoListener {

        /**
         * 是否允许播放视频切换
         */
        boolean OnPlayer(int pos);
    }
}
