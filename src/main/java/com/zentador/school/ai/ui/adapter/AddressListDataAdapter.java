/*
 * Binds AddressItem entries into rows showing the name, phone, detailed address and a marker icon
 * that reflects the default flag. Each row has an edit button that forwards its position to the
 * listener's editArticleListener. Clicking the row itself follows the same selection rules as the
 * other list adapters: the selection moves directly when no listener is set, and otherwise only
 * when setOnArticleListener returns true.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.utils.ValueUtils;

public class AddressListDataAdapter extends AppAdapter<AddressItem>
    implements BaseAdapter.OnItemClickListener {
  /** 当前选中项的位置 */
  private int mSelectedPosition = 0;
  /** 监听回调对象 */
  private OnArticleListener mListener;

  public AddressListDataAdapter(Context context) {
    super(context);
    setOnItemClickListener(this);
  }

  @Override
  public AddressListDataAdapter.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return new AddressListDataAdapter.ViewHolder();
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

  /** 地址选择和编辑监听器 */
  public interface OnArticleListener {
    /** 选择回调事件 */
    boolean setOnArticleListener(int position);

    /** 编辑回调事件 */
    boolean editArticleListener(int position);
  }

  /** 设置地址监听器 */
  public void setOnArticleListener(OnArticleListener listener) {
    this.mListener = listener;
  }

  private final class ViewHolder extends AppAdapter<AddressItem>.ViewHolder {
    private final ImageView item_iv;
    private final TextView atv_name;
    private final TextView atv_phone;
    private final TextView atv_detailed_address;
    private final TextView atv_edit;

    private ViewHolder() {
      super(R.layout.layout_address_list_item);
      item_iv = findViewById(R.id.item_iv);
      atv_name = findViewById(R.id.atv_name);
      atv_phone = findViewById(R.id.atv_phone);
      atv_detailed_address = findViewById(R.id.atv_detailed_address);
      atv_edit = findViewById(R.id.atv_edit);
    }

    @Override
    public void onBindView(int position) {

      AddressItem item = getItem(position);

      atv_name.setText(item.getName());
      // Appending "" turns whatever type getTelephone returns into text; this avoids setText
      // treating an int as a resource id.
      atv_phone.setText(item.getTelephone() + "");
      atv_detailed_address.setText(item.getAddress());

      // Only a defaults value of exactly 1 shows the selected icon; every other value shows the
      // unselected one.
      boolean isDefault = item.getDefaults() == 1 ? true : false;
      boolean select = item.isSelect();
      if (isDefault) {
        item_iv.setImageDrawable(getDrawable(R.mipmap.ic_select_img));
      } else {
        item_iv.setImageDrawable(getDrawable(R.mipmap.ic_nuselect_img));
      }

      // A fresh click listener is attached on each bind and captures this bind's position. The
      // listener is checked at click time, so one set after binding still receives the edit event.
      atv_edit.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (ValueUtils.isNotEmpty(mListener)) {
                mListener.editArticleListener(position);
              }
            }
          });
    }
  }

  @Override
  public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    // With no listener the row click simply moves the selection and rebinds all rows.
    if (mListener == null) {
      mSelectedPosition = position;
      notifyDataSetChanged();
      return;
    }

    // Rapid repeated clicks are dropped before the listener is consulted.
    if (isFastClick()) {
      return;
    }

    // The selection is stored only when the listener accepts the click, and the list is not
    // refreshed here.
    if (mListener.setOnArticleListener(position)) {
      mSelectedPosition = position;
    }
  }
}
