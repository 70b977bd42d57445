/*
 * Lists courses in a one-row grid, showing each course's title, optional name, view count and
 * icon. The constructor registers the adapter as its own click listener. onItemClick then either
 * selects the tapped course directly, when no OnCourseListener is set, or asks the listener
 * whether to accept it. The stored selection is exposed through the getter and setter but is not
 * read when items are bound.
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
import com.zentador.school.ai.engtiy.CourseListItem;
import com.zentador.school.ai.utils.ValueUtils;

public class MyCourseListDataAdapter extends AppAdapter<CourseListItem> implements  BaseAdapter.OnItemClickListener {

    /** 当前选中的条目位置 */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public MyCourseListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    private OnCourseListener mListener;

    public interface OnCourseListener {

        /**
         * Return true to record position as the selected course.
         */
        boolean setOnCourseListener(int position);
    }

    public void setOnCourseListener(OnCourseListener listener) {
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

        // When isFastClick reports true, the tap is ignored and the listener is not called.
        if (isFastClick()) {
            return;
        }
        if (mListener.setOnCourseListener(position)) {
            // Only the field changes here; unlike the path with no listener, no redraw is
            // requested.
            mSelectedPosition = position;

        }

    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // All items sit in one row, because the span count is the item count when this runs.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView item_see_num;
        private final TextView item_name;
        private final TextView item_title;

        private ViewHolder() {
            super(R.layout.layout_course_list_item);
            mIconView = findViewById(R.id.item_iv);
            item_see_num = findViewById(R.id.item_see_num);
            item_name = findViewById(R.id.item_name);
            item_title = findViewById(R.id.item_title);
        }

        @Override
        public void onBindView(int position) {
            CourseListItem item = getItem(position);
            item_title.setText(item.getTitle());
            item_name.setText(item.getName());
            // Both branches are needed because holders are recycled: a holder hidden for an empty
            // name must be made visible again for the next item that has one.
            if(ValueUtils.isStrEmpty(item.getName())){
                item_name.setVisibility(View.GONE);
            }else {
                item_name.setVisibility(View.VISIBLE);
            }
            // A count of 120 shows as "浏览量：120".
            item_see_num.setText("浏览量："+item.getSeeNum());
            mIconView.setImageDrawable(getDrawable(item.getDrawable()));
        }
    }
}
