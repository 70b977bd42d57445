/*
 * Binds MyDataInfo activity items into list cards. Each card shows a title, a subtitle, a status
 * label worked out by comparing today with the item's start and end dates, a date range, a view
 * count and a cover image loaded through Glide. A selected position is kept, and item clicks are
 * routed through onItemClick. With no listener set, a click moves the selection and rebinds at
 * once. With a listener set, rapid repeat clicks are dropped, and the selection is stored only
 * when the listener returns true.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.DateTool;

import java.util.Date;

public class ActivityListDataAdapter extends AppAdapter<MyDataInfo>
    implements BaseAdapter.OnItemClickListener {
  /** 当前选中项的位置 */
  private int mSelectedPosition = 0;
  /** 监听回调对象 */
  private ActivityListDataAdapter.OnActivityListener mListener;


  public ActivityListDataAdapter(Context context) {
    super(context);
    setOnItemClickListener(this);
  }

  @Override
  public ActivityListDataAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return new ActivityListDataAdapter.ViewHolder();
  }

  @Override
  protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
    // The span count is the item count at the moment the default layout manager is created, so it
    // does not follow later changes to the data.
    return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
  }

  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  public void setSelectedPosition(int position) {
    mSelectedPosition = position;
    // Rebinds every row so that any selection-dependent display picks up the new position.
    notifyDataSetChanged();
  }

  /** 活动选择监听器 */
  public interface OnActivityListener {
    /** 选择回调事件 */
    boolean setOnActivityListener(int position);
  }

  /** 设置活动选择监听器 */
  public void setOnActivityListener(ActivityListDataAdapter.OnActivityListener listener) {
    this.mListener = listener;
  }

  private final class ViewHolder extends AppAdapter<MyDataInfo>.ViewHolder {
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView item_title;
    private final TextView atv_starts;
    private final TextView atv_start_end_time;
    private final TextView atv_views;

    private ViewHolder() {
      super(R.layout.layout_home_red_activity_list_item);
      mIconView = findViewById(R.id.item_iv);
      mTitleView = findViewById(R.id.item_name);
      item_title = findViewById(R.id.item_title);
      atv_starts = findViewById(R.id.atv_starts);
      atv_start_end_time = findViewById(R.id.atv_start_end_time);
      atv_views = findViewById(R.id.atv_views);
    }

    @Override
    public void onBindView(int position) {
      MyDataInfo item = getItem(position);
      mTitleView.setText(item.getTitle().trim());
      item_title.setText(item.getSubtitle().trim());

      long today = DateTool.getToDayTime();
      Date startDate = DateTool.parseDay(item.getStart_time());
      Date endDate = DateTool.parseDay(item.getEnd_time());
      // The grey style is reset on every bind because holders are recycled; without this, a row
      // that once showed "in progress" would keep its highlighted colours.
      atv_starts.setTextColor(getColor(R.color.color_333333));
      atv_starts.setBackground(getDrawable(R.drawable.bg_index_r18_g));
      String status="";
      // Today before the start date means "not started", after the end date means "ended", and
      // anything in between, including equality with either bound, means "in progress" with the
      // white-on-highlight style.
      if (today < startDate.getTime()) {
        status="未开始";
      } else if (today > endDate.getTime()) {
        status="已结束";
      } else {
        status="进行中";
        atv_starts.setTextColor(getColor(R.color.white));
        atv_starts.setBackground(getDrawable(R.drawable.bg_index_r18_y));
      }

      // The start date is formatted with its year and the end date as month-day only, then joined
      // with "-" after the time prefix string.
      String startDay = DateTool.getYearDay(startDate.getTime());
      String endDay = DateTool.getMonthDay(endDate.getTime());
      atv_start_end_time.setText(
              getContext().getResources().getString(R.string.activity_time_str) + startDay + "-" + endDay);
      atv_starts.setText(status);
      atv_views.setText(
              item.getViews() + "" + getContext().getResources().getString(R.string.views_user_num_name));
      // Glide caches both source and transformed images, keeps the original size, decodes as
      // RGB_565 to halve bitmap memory against ARGB_8888, and uses the same loading image as
      // placeholder and on error.
      RequestOptions requestOptions =
              new RequestOptions()
                      .diskCacheStrategy(DiskCacheStrategy.ALL)
                      .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                      .format(DecodeFormat.PREFER_RGB_565)
                      .placeholder(R.mipmap.ic_img_loading_activity_item)
                      .error(R.mipmap.ic_img_loading_activity_item);
      GlideApp.with(getContext())
              .setDefaultRequestOptions(requestOptions)
              .load(item.getCover())
              .into(mIconView);
    }
  }

  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    // With no listener there is nothing to veto the click, so the selection moves and the list
    // refreshes straight away.
    if (mListener == null) {
      mSelectedPosition = position;
      notifyDataSetChanged();
      return;
    }

    if (isFastClick()) {
      return;
    }

    // The listener decides whether the click counts as a selection; here the position is only
    // stored, with no notifyDataSetChanged.
    if (mListener.setOnActivityListener(position)) {
      mSelectedPosition = position;
    }
  }
}
