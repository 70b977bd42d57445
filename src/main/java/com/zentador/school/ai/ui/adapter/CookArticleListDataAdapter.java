/*
 * Binds MyDataInfo records to course-style rows that show a cover, title, subtitle and a view
 * count, and keeps a selected position. The adapter receives its own item clicks. With no
 * OnArticleListener, a tap selects the row and redraws the list. With one, rapid repeat taps are
 * ignored and the listener's boolean result decides whether the selected position changes.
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

public class CookArticleListDataAdapter extends AppAdapter<MyDataInfo> implements BaseAdapter.OnItemClickListener {
    private OnArticleListener mListener;
    /**
     * Selected index, 0 at start, so the first row is selected until a tap or setSelectedPosition.
     */
    private int mSelectedPosition = 0;

    public CookArticleListDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public CookArticleListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CookArticleListDataAdapter.ViewHolder();
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Columns equal the item count at creation time, so the vertical grid holds every item in
        // one row; two items give two columns.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // Quick repeat taps stop here and never reach the listener.
        if (isFastClick()) {
            return;
        }
        // Only a true answer moves the selection, and no redraw is requested in this branch.
        if (mListener.setOnArticleListener(position)){
            mSelectedPosition = position;
        };
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView,item_title,item_see_num;



        private ViewHolder() {
            super(R.layout.layout_course_list_item);
            mIconView = findViewById(R.id.item_iv);
            mTitleView = findViewById(R.id.item_name);
            item_title = findViewById(R.id.item_title);
            item_see_num = findViewById(R.id.item_see_num);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo info = getItem(position);
            mTitleView.setText(info.getSubtitle());
            item_title.setText(info.getTitle());
            // The view count is joined to a fixed label prefix as text, so a count of 250 shows as
            // the label followed by 250.
            item_see_num.setText("浏览量："+info.getViews());
            GlideApp.with(getContext())
                    .load(info.getCover())
                    .into(mIconView);
        }
    }

    /**
     * Return true to accept the tapped position as the new selection, false to leave it unchanged.
     */
    public interface OnArticleListener{
        /**
         * 选择条目
         * @param position   条目索引
         */
        boolean setOnArticleListener(int position);
    }
}
