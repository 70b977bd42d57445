/*
 * Feeds a cover-flow view with class items. getView inflates a fresh layout_item_image view, and
 * getData later fills its image by loading the item's cover through Glide. The constructor keeps
 * the given list reference, and getCount, getItem and getItemId all read it directly.
 */
package com.zentador.school.ai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentador.school.ai.R;
import com.zentador.school.ai.engtiy.ClassListItem;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.utils.ValueUtils;
import com.xuexiang.xui.XUI;

import java.util.List;

public class OpenClassListAdapter2 implements ICoverFlowAdapter {
    private List<ClassListItem> imageList;

    public OpenClassListAdapter2(List<ClassListItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the class item's own id, so ids follow the items rather than their
        // positions.
        return imageList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 载入你的Item布局
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_image, parent, false);
    }

    @Override
    public void getData(View itemView, int position) {
        // An empty list leaves the view untouched. When the list is non-empty, position must be
        // within its range.
        if (ValueUtils.isListNotEmpty(imageList) ){
            ImageView imageView = itemView.findViewById(R.id.imageView);
            if (ValueUtils.isListNotEmpty(imageList)) {
                ClassListItem classListItem = imageList.get(position);
                 // The image is loaded with XUI.getContext() rather than with the item view's
                 // context.
                 GlideApp.with(XUI.getContext()).load(classListItem.getCover()).into(imageView);
             }
        }


    }
}
