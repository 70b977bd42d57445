/* Stand-in for XUI's recycler BannerLayout (library not served here): only its item click interface, which the app imports. */
package com.xuexiang.xui.widget.banner.recycler;

public final class BannerLayout {

    private BannerLayout() {
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
