package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * Posted on SP_MY_TT_VIDEO_INFO_EVENT with the video urls found in a loaded page.
 */
public class MyTtVideoInfoEvent {
    private boolean isSuccess;
    private List<String> videoUrlList;
    private String title;
    private String cover;
    private String msg;

    public MyTtVideoInfoEvent(boolean isSuccess, List<String> videoUrlList, String title, String cover, String msg) {
        this.isSuccess = isSuccess;
        this.videoUrlList = videoUrlList;
        this.title = title;
        this.cover = cover;
        this.msg = msg;
    }
}
