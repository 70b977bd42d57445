package com.zentador.school.ai.ui.view;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * desc   : 瀑布流布局管理器，用于嵌在滚动布局（NestedScrollView）中的列表
 * The RecyclerView here already measures every item when its height is wrap_content, so only
 * the constructor of StaggeredGridLayoutManager is needed.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
