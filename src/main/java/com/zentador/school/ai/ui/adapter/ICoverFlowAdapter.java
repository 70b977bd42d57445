/*
 * Declares what a cover-flow style view asks of its data source: the item count, the items, their
 * ids, and a view for each position.
 */
package com.zentador.school.ai.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ICoverFlowAdapter {

    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    void getData(View view, int position);

    View getView(int position, View convertView, ViewGroup parent);
}
