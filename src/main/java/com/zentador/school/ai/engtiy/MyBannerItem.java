/*
 * Banner entry for the XUI banner widget; the two-argument constructor fills the inherited imgUrl
 * and title in one step.
 */
package com.zentador.school.ai.engtiy;

import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

public class MyBannerItem extends BannerItem {

    public MyBannerItem() {

    }

    public MyBannerItem(String imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }
}
