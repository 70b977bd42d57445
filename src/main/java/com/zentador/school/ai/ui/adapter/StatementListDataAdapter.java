/*
 * Shows sentences in a grid, each with a title, a fixed Chinese-meaning label, a description and a
 * cover image. Highlighting comes from each MyDataInfo's own select flag, not from
 * mSelectedPosition, which is only stored and exposed to callers. When a selected item also has
 * its player flag set, binding shows a marker. A delayed task hides that marker 300 ms later and
 * clears the flag. Clicks follow the same path as the sibling adapters: direct selection with no
 * listener, otherwise a debounced call whose true result records the position.
 */
package com.zentador.school.ai.ui.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;

/**
 * 句子列表的适配器
 *
 */
public class StatementListDataAdapter extends AppAdapter<MyDataInfo> implements BaseAdapter.OnItemClickListener {

    private OnArticleListener mListener;
    /**
     * Only onItemClick and setSelectedPosition change this value.
     */
    private int mSelectedPosition = 0;

    public StatementListDataAdapter(Context context) {
        super(context);
        // Registers the adapter as its own click handler.
        setOnItemClickListener(this);
    }

    @Override
    public StatementListDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatementListDataAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count is taken from getCount() when the manager is created.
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

        // On true only the field is updated and rows are not rebound, so any visible highlight
        // must come from the items' select flags.
        if (mListener.setOnArticleListener(position)) {
            // 调用者处理完成并返回 true，这里再记录当前被选中的位置
            mSelectedPosition = position;
        }
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final View v_player_flag;
        private final ImageView mIconView;
        private final TextView item_title;
        private final TextView tv_subtitle;
        private final TextView atv_desc;

        ViewHolder() {
            super(R.layout.layout_jp_statement_list_item);
            v_player_flag = findViewById(R.id.v_player_flag);
            mIconView = findViewById(R.id.item_iv);
            item_title = findViewById(R.id.item_title);
            tv_subtitle = findViewById(R.id.tv_subtitle);
            atv_desc = findViewById(R.id.atv_desc);
        }

        @Override
        public void onBindView(int position) {
            MyDataInfo item = StatementListDataAdapter.this.getItem(position);
            item_title.setText(item.getTitle());
            tv_subtitle.setText("中文意思：");
            atv_desc.setText(item.getDesc());

            // Each branch sets the background and all three text colors because holders are
            // reused. A row drawn as selected before must be fully reset when it shows an
            // unselected item.
            if(item.isSelect()){
                getItemView().setBackground(getDrawable(R.drawable.bg_index_r6_b));
                item_title.setTextColor(getColor(R.color._1EA2FE));
                tv_subtitle.setTextColor(getColor(R.color._1EA2FE));
                atv_desc.setTextColor(getColor(R.color._1EA2FE));

                if(item.isPlayer()){
                    // 短暂显示播放标记，随后隐藏并清除播放状态
                    v_player_flag.setVisibility(View.VISIBLE);
                    // A Handler made without a Looper binds to the current thread's looper, here
                    // the one running the bind, so the runnable runs on that thread after 300 ms.
                    // It writes to item, so the cleared flag persists in the data and a later
                    // rebind does not show the marker again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_player_flag.setVisibility(View.GONE);
                            item.setPlayer(false);
                        }
                    }, 300);
                }

            }else {
                getItemView().setBackground(getDrawable(R.drawable.bg_index_r10_w));
                item_title.setTextColor(getColor(R.color.color_333333));
                tv_subtitle.setTextColor(getColor(R.color.color_666666));
                atv_desc.setTextColor(getColor(R.color.color_666666));
                // Hides a marker that may still be visible from the item this holder showed
                // before.
                v_player_flag.setVisibility(View.GONE);

            }
            // The cover is cropped to fill first, then given corners of the dp_6 size in whole
            // pixels.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                    .into(mIconView);
        }
    }

    public interface OnArticleListener{

        boolean setOnArticleListener(int position);
    }

}
