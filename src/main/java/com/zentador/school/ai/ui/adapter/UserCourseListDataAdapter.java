/*
 * Shows the user's courses in a grid with a name, a description and a cover loaded through Glide
 * with rounded corners. The adapter handles its own item clicks and keeps one selected position.
 * With no OnArticleListener set, a click stores the position and rebinds all rows. Otherwise the
 * click is debounced and the position is stored only when the listener returns true. Binding reads
 * only the item, so the position serves callers of getSelectedPosition.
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.base.BaseAdapter;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.engtiy.UserCourseListItem;
import com.zentador.school.ai.http.glide.GlideApp;

/**
 *  用户课程列表
 *
 */
public class UserCourseListDataAdapter extends AppAdapter<UserCourseListItem> implements BaseAdapter.OnItemClickListener {

    private OnArticleListener mListener;
    private int mSelectedPosition = 0;

    public UserCourseListDataAdapter(Context context) {
        super(context);
        // Registers the adapter as its own click handler, so taps reach onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    public UserCourseListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseListDataAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count is read from getCount() at creation, giving one column per item then
        // held.
        return new GridLayoutManager(context, getCount(),GridLayoutManager.VERTICAL,false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置监听器对象
     */
    public void setOnArticleListener(OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mListener == null) {
            // 记住当前的位置
            mSelectedPosition = position;
            // 通知数据适配器刷新（保持单选的效果）
            notifyDataSetChanged();
            return;
        }

        // 条目的点击事件需要进行防抖动的处理
        if (isFastClick()) {
            return;
        }

        // Returning false keeps the previous selection; no rebind follows in either case.
        if (mListener.setOnArticleListener(position)) {
            // 调用者处理完成并返回 true，这里再记录当前被选中的位置
            mSelectedPosition = position;
        }
    }

    /**
     * The holder inflates user_course_list_item and finds its views once, so each reuse only
     * refills them. Binding sets just the name, description and cover.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final ImageView mIconView;
        private final TextView item_name;
        private final TextView item_Desc;
        private final TextView item_see_num;
        private final TextView tv_price;
        private final TextView atv_origin_price;

        ViewHolder() {
            super(R.layout.user_course_list_item);
            mIconView = findViewById(R.id.item_iv);
            item_name = findViewById(R.id.item_name);
            item_Desc = findViewById(R.id.item_Desc);
            item_see_num = findViewById(R.id.item_see_num);
            tv_price = findViewById(R.id.tv_price);
            atv_origin_price = findViewById(R.id.atv_origin_price);
        }

        @Override
        public void onBindView(int position) {
            UserCourseListItem item = UserCourseListDataAdapter.this.getItem(position);
            item_name.setText(item.getName());
            item_Desc.setText(item.getDesc());
            // CenterCrop first fills the view, then RoundedCorners cuts corners of the dp_8 size,
            // read in pixels and truncated to int.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                    .into(mIconView);
        }
    }

    public interface OnArticleListener{

        /**
         * The boolean result tells the adapter whether to record the tapped position as selected.
         */
        boolean setOnArticleListener(int position);
    }

}
