/*
 * Binds MyDataInfo items into activity cards like the activity list adapter, except that an item
 * carrying a native feed ad is shown as that ad instead of a card. Each bind decides between the
 * two modes from whether getNativeAd is non-null. Ad rows show the ad container and hide the image
 * and text sections. Normal rows do the reverse and fill in the status, date range, views and
 * cover. Click selection follows the same rules as the sibling adapters: it moves directly without
 * a listener, and otherwise only when the listener returns true.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.DateTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.Date;

public class AllActivityListDataAdapter extends AppAdapter<MyDataInfo>
    implements BaseAdapter.OnItemClickListener {
  /** 当前选中项的位置 */
  private int mSelectedPosition = 0;
  /** 监听回调对象 */
  private OnAllActivityListener mListener;

  public AllActivityListDataAdapter(Context context) {
    super(context);
    setOnItemClickListener(this);
  }

  @Override
  public AllActivityListDataAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return new AllActivityListDataAdapter.ViewHolder();
  }

  @Override
  protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
    return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
  }

  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  public void setSelectedPosition(int position) {
    mSelectedPosition = position;
    notifyDataSetChanged();
  }

  /** 活动选择监听器 */
  public interface OnAllActivityListener {
    /** 选择回调事件 */
    boolean setOnAllActivityListener(int position);
  }

  /** 设置活动选择监听器 */
  public void setOnAllActivityListener(OnAllActivityListener listener) {
    this.mListener = listener;
  }

  private final class ViewHolder extends AppAdapter<MyDataInfo>.ViewHolder {
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView item_title;

    private final TextView atv_starts;
    private final TextView atv_start_end_time;
    private final TextView atv_views;

    private FrameLayout nav;
    private LinearLayout ll_des;
    private RelativeLayout rl_msg;

    private ViewHolder() {
      super(R.layout.layout_home_all_activity_list_item);
      mIconView = findViewById(R.id.item_iv);
      mTitleView = findViewById(R.id.item_name);
      item_title = findViewById(R.id.item_title);

      atv_starts = findViewById(R.id.atv_starts);
      atv_start_end_time = findViewById(R.id.atv_start_end_time);
      atv_views = findViewById(R.id.atv_views);

      nav = findViewById(R.id.nav);
      ll_des = findViewById(R.id.ll_des);
      rl_msg = findViewById(R.id.rl_msg);
    }

    @Override
    public void onBindView(int position) {
      MyDataInfo item = getItem(position);
      String status = "";
      String startDay = "";
      String endDay = "";
      TTFeedAd nativeAd = item.getNativeAd();
      boolean notEmpty = ValueUtils.isNotEmpty(nativeAd);

      // Ad rows hide the cover, description and message areas and give the status label the
      // in-progress style. Any failure while attaching the ad view is swallowed so that binding
      // carries on.
      if (notEmpty) {

        nav.setVisibility(View.VISIBLE);
        mIconView.setVisibility(View.GONE);
        ll_des.setVisibility(View.GONE);
        rl_msg.setVisibility(View.GONE);

        atv_starts.setTextColor(getColor(R.color.white));
        atv_starts.setBackground(getDrawable(R.drawable.bg_index_r18_y));
        atv_starts.setText("进行中");
        try {
          showNativeAd(nav, 0, nativeAd);
        } catch (Throwable e) {
          // 广告展示失败时忽略
        }
      } else {

        // Visibility is set both ways on every bind because a recycled holder may last have shown
        // an ad.
        nav.setVisibility(View.GONE);
        mIconView.setVisibility(View.VISIBLE);
        ll_des.setVisibility(View.VISIBLE);
        rl_msg.setVisibility(View.VISIBLE);

        long today = DateTool.getToDayTime();
        Date startDate = DateTool.parseDay(item.getStart_time());
        Date endDate = DateTool.parseDay(item.getEnd_time());
        atv_starts.setTextColor(getColor(R.color.color_333333));
        atv_starts.setBackground(getDrawable(R.drawable.bg_index_r18_g));
        // Same status rule as the activity list: before the start date is "not started", after the
        // end date is "ended", and otherwise "in progress" with the highlighted style.
        if (today < startDate.getTime()) {
          status = "未开始";
        } else if (today > endDate.getTime()) {
          status = "已结束";
        } else {
          status = "进行中";
          atv_starts.setTextColor(getColor(R.color.white));
          atv_starts.setBackground(getDrawable(R.drawable.bg_index_r18_y));
        }
        atv_starts.setText(status);
        // The start date is formatted with its year and the end date as month-day only.
        startDay = DateTool.getYearDay(startDate.getTime());
        endDay = DateTool.getMonthDay(endDate.getTime());

        mTitleView.setText(item.getTitle().trim());
        item_title.setText(item.getSubtitle().trim());

        atv_start_end_time.setText(
                getContext().getResources().getString(R.string.activity_time_str) + startDay + "-" + endDay);
        atv_views.setText(
                item.getViews()
                        + "" + getContext().getResources().getString(R.string.views_user_num_name));
        // This path loads the cover with Glide's default request options, with no placeholder or
        // error image.
        GlideApp.with(getContext()).load(item.getCover()).into(mIconView);
      }
    }
  }

  public void showNativeAd(FrameLayout nav, int position, TTFeedAd nativeAd) throws Throwable {

    // A null ad view leaves the container's existing children in place. Otherwise the container is
    // cleared first, and the ad view is added only if it has no parent yet. A view still attached
    // elsewhere therefore leaves the container empty, which avoids the exception addView throws
    // for a child that already has a parent.
    View adView = nativeAd.getAdView();
    if (adView != null) {
      nav.removeAllViews();
      if (adView.getParent() == null) {
        nav.addView(adView);
      }
    }
  }

  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    // Without a listener the selection moves and all rows rebind.
    if (mListener == null) {
      mSelectedPosition = position;
      notifyDataSetChanged();
      return;
    }

    if (isFastClick()) {
      return;
    }

    // The position becomes the selection only when the listener returns true; nothing is refreshed
    // here.
    if (mListener.setOnAllActivityListener(position)) {
      mSelectedPosition = position;
    }
  }
}
