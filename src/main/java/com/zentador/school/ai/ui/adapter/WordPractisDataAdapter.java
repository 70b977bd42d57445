/*
 * Shows practice entries as a grid of cards, each with a cover image, a lettered option title and
 * a colour state taken from the entry's own flags. Clicks pass through onItemClick. With no
 * OnArticleListener, the tapped index becomes the selection and every row is redrawn; otherwise
 * rapid repeat taps are dropped and the listener decides. Each bind picks one of three looks
 * (correct, wrong or unselected) and may briefly show a play marker that a delayed task hides
 * again.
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

public class WordPractisDataAdapter extends AppAdapter<MyDataInfo>
        implements BaseAdapter.OnItemClickListener {
    /**
     * Starts at 0, so the first row counts as chosen until changed; row looks come from each
     * item's isSelect, isOk and isPlayer flags instead of this index.
     */
    private int mSelectedPosition = 0;

    public WordPractisDataAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Span count is the item count at the moment the layout manager is built, so later changes
        // to the data keep the same number of columns.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private WordPractisDataAdapter.OnArticleListener mListener;


    public void setOnArticleListener(WordPractisDataAdapter.OnArticleListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
       if(mListener == null){
           mSelectedPosition = position;
           notifyDataSetChanged();
           return;
       }
       // Taps that isFastClick() flags as too quick are ignored before the listener sees them.
       if(isFastClick()) {
           return ;
       }
       if(mListener.setOnArticleListener(position)){
           mSelectedPosition = position;
       }

    }


    /**
     * Implementations return true to accept the tapped position as the new selection; false leaves
     * mSelectedPosition unchanged.
     */
    public interface OnArticleListener {
        boolean setOnArticleListener(int position);
    }
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initialisers run after the super constructor has inflated the item layout, so this
         * lookup already finds the view.
         */
        private final View v_player_flag = findViewById(R.id.v_player_flag);

        private final ImageView mIconView;
        private final TextView item_title;
        private final TextView tv_subtitle;
        private final TextView atv_desc;

        private ViewHolder() {
            super(R.layout.layout_jp_word_practis_list_item);

            mIconView = findViewById(R.id.item_iv);
            item_title = findViewById(R.id.item_title);
            tv_subtitle = findViewById(R.id.tv_subtitle);
            atv_desc = findViewById(R.id.atv_desc);


        }

        @Override
        public void onBindView(int position) {
            MyDataInfo item = getItem(position);
            // Joins the option letter and text with a dot, so "B" and "cat" give "B.cat"; subtitle
            // and description text are not set in this bind.
            item_title.setText(item.getAbcdStr()+"."+item.getDesc());
            boolean isOk = item.isOk();
            boolean isSel = item.isSelect();
            // Selected rows are coloured by correctness: green background and text when isOk() is
            // true, the error background and colour otherwise.
            if(isSel){
               if(isOk){
                   getItemView().setBackground(getDrawable(R.drawable.bg_index_r6_ok));
                   item_title.setTextColor(getColor(R.color.green));
                   tv_subtitle.setTextColor(getColor(R.color.green));
                   atv_desc.setTextColor(getColor(R.color.green));
                   if(item.isPlayer()){
                       v_player_flag.setVisibility(View.VISIBLE);
                       // Hide the play indicator again shortly after showing it
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               v_player_flag.setVisibility(View.GONE);
                               // Clearing the flag after about 300 ms stops a later bind of this
                               // item from showing the marker again.
                               item.setPlayer(false);
                           }
                       }, 300);

                   }
               }else{
                   getItemView().setBackground(getDrawable(R.drawable.bg_index_r6_error));
                   item_title.setTextColor(getColor(R.color._FFFF5722));
                   tv_subtitle.setTextColor(getColor(R.color._FFFF5722));
                   atv_desc.setTextColor(getColor(R.color._FFFF5722));
                   if(item.isPlayer()){
                       v_player_flag.setVisibility(View.VISIBLE);
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               v_player_flag.setVisibility(View.GONE);
                               item.setPlayer(false);
                           }
                       }, 300);

                   }
               }
            }else{
                // Unselected rows reset background, colours and marker, since a recycled holder
                // may still carry the look of a selected row.
                getItemView().setBackground(getDrawable(R.drawable.bg_index_r10_w));
                item_title.setTextColor(getColor(R.color.color_333333));
                tv_subtitle.setTextColor(getColor(R.color.color_666666));
                atv_desc.setTextColor(getColor(R.color.color_666666));
                v_player_flag.setVisibility(View.GONE);
            }
            // The cover is centre-cropped, then rounded with the dp_6 dimension cast to int, which
            // drops any fractional pixel.
            GlideApp.with(getContext())
                    .load(item.getCover())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) (getResources().getDimension(R.dimen.dp_6)))))
                    .into(mIconView);
        }
    }
}
