/*
 * Shows MyDataInfo records as course rows with cover, title, subtitle, description, a view count
 * and a section count, and tracks a selected position. The adapter registers itself for item
 * clicks. With no OnCourseListener set, a tap selects the row and redraws all rows. When a
 * listener is set, rapid repeat taps are dropped and the listener's true or false answer decides
 * whether the selection moves.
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
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;

public class CourseListDataAdapter extends AppAdapter<MyDataInfo> implements BaseAdapter.OnItemClickListener {
    private OnCourseListener mListener;
    /**
     * Defaults to 0, making the first row selected until a tap or setSelectedPosition changes it.
     */
    private int mSelectedPosition = 0;

    public CourseListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public CourseListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListDataAdapter.ViewHolder();
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The grid gets one column per item counted when this runs, so four items give four
        // columns in a single row.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
    public void setOnCourseListener(OnCourseListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // Checked only when a listener exists, so repeat taps with no listener still change the
        // selection.
        if (isFastClick()) {
            return;
        }
        // The position is stored only on a true answer; unlike the no-listener path, the rows are
        // not redrawn.
        if (mListener.setOnCourseListener(position)){
            mSelectedPosition = position;
        };
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView item_title,item_name,tv_desc,tv_see_num,tv_chapter;



        private ViewHolder() {
            super(R.layout.layout_home_recycler_coursel_item);
            mIconView = findViewById(R.id.item_iv);
            item_title = findViewById(R.id.item_title);
            item_name = findViewById(R.id.item_name);
            tv_desc = findViewById(R.id.tv_desc);
            tv_see_num = findViewById(R.id.tv_see_num);
            tv_chapter = findViewById(R.id.tv_chapter);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo info = getItem(position);
            item_title.setText(info.getTitle());
            item_name.setText(info.getSubtitle());
            tv_desc.setText(info.getDesc());
            // The view count gets a fixed suffix, so 120 shows as 120 followed by that suffix.
            tv_see_num.setText(info.getViews()+"人");
            // getContent is placed between a fixed prefix and suffix, so a value of 8 shows the
            // prefix, then 8, then the suffix.
            tv_chapter.setText("共"+info.getContent()+"节");
            GlideApp.with(getContext())
                    .load(info.getCover())
                    .into(mIconView);
        }
    }

    /**
     * Implementations answer whether the tapped position should become the selected one.
     */
    public interface OnCourseListener{
        /**
         * 选择条目
         * @param position   条目索引
         */
        boolean setOnCourseListener(int position);
    }
}
