/*
 * Shows function entries in a one-row grid, each with a name and an icon, and tracks which entry
 * is selected. Taps reach onItemClick because the constructor registers the adapter as its own
 * listener. Without an OnMeFunctionListener the tapped entry is selected at once; otherwise the
 * listener's return value decides. Binding reads mSelectedPosition to mark the icon and title as
 * selected, so every selection change ends in notifyDataSetChanged.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.FunctionListItem;

public class MeFunctionListDataAdapter extends AppAdapter<FunctionListItem> implements BaseAdapter.OnItemClickListener {


    /** 当前选中的条目位置 */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * A full redraw is needed because both the old and the new item must rebind their selected
     * state.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public MeFunctionListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    private OnMeFunctionListener mListener;

    public interface OnMeFunctionListener {

        /**
         * Return true to move the selection to position, or false to keep the previous entry
         * highlighted.
         */
        boolean setOnMeFunctionListener(int position);
    }

    public void setOnFunctionListener(OnMeFunctionListener listener) {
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

        // A dropped tap neither calls the listener nor changes the selection.
        if (isFastClick()) {
            return;
        }
        if (mListener.setOnMeFunctionListener(position)) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count when this is called, so 5 entries, for example, give 5
        // equal columns in a single row.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;

        private ViewHolder() {
            super(R.layout.layout_me_function_grid_item);
            mTitleView = findViewById(R.id.item_name);
            mIconView = findViewById(R.id.item_iv);
        }

        @Override
        public void onBindView(int position) {
            FunctionListItem item = getItem(position);
            mTitleView.setText(item.getName());
            mIconView.setImageDrawable(getDrawable(item.getDrawable()));
            // Calling setSelected on both views lets state-based drawables and colors in the
            // layout show the selection. Unselected rows are set back to false because holders are
            // reused.
            mIconView.setSelected(mSelectedPosition == position);
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }
}
