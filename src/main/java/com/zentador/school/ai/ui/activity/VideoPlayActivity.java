/*
 * Plays a single video full screen. Builder.start packs the title, source and orientation into
 * Intent extras, and the activity reads them back in two steps. initView applies the orientation
 * and wires the VideoView to a MediaController. initData, which relies on mVideoView already being
 * assigned there, sets the title and hands the path to the VideoView. Playback starts by itself
 * once the source is prepared, pauses in onPause and is stopped before destruction.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.utils.ValueUtils;

/**
 * Plays one video source with the platform VideoView and its MediaController. The video title is
 * shown in the title bar, and the screen takes the orientation the Builder asked for.
 */
public final class VideoPlayActivity extends AppActivity {

    /**
     * Builder.start writes these keys and initView and initData read them back, so renaming one
     * side alone breaks the hand-off.
     */
    private static final String INTENT_KEY_IN_VIDEO_TITLE = "videoTitle";
    private static final String INTENT_KEY_IN_VIDEO_SOURCE = "videoSource";
    private static final String INTENT_KEY_IN_ORIENTATION = "activityOrientation";

    private VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to SCREEN_ORIENTATION_UNSPECIFIED, the same default the
        // Builder holds, so the system chooses the orientation.
        setRequestedOrientation(getIntent().getIntExtra(INTENT_KEY_IN_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        mVideoView = findViewById(R.id.vv_video_play);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        // Autoplay: starts as soon as the source has been prepared, with no tap from the user.
        mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        // A load or playback error only shows a toast; the screen stays open with an idle player.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            toast("视频播放失败");
            // Handled here, so the platform shows no dialog of its own.
            return true;
        });
    }

    @Override
    protected void initData() {
        String title = getString(INTENT_KEY_IN_VIDEO_TITLE);
        // An absent or empty title leaves the screen's default title in place.
        if (ValueUtils.isStrNotEmpty(title)) {
            setTitle(title);
        }
        String source = getString(INTENT_KEY_IN_VIDEO_SOURCE);
        // With no source, setVideoPath is never called, so the prepared listener never fires and
        // the player stays idle after the toast.
        if (ValueUtils.isStrEmpty(source)) {
            toast("视频地址为空");
            return;
        }
        mVideoView.setVideoPath(source);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the VideoView's media player before the base class's own teardown runs.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /**
     * Collects what the player needs and starts it.
     */
    public static final class Builder {

        private String videoTitle;
        private String videoSource;
        /**
         * Used when setActivityOrientation is never called, matching the fallback read in
         * initView.
         */
        private int activityOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Builder setVideoTitle(String title) {
            videoTitle = title;
            return this;
        }

        public Builder setVideoSource(String source) {
            videoSource = source;
            return this;
        }

        /**
         * One of the ActivityInfo.SCREEN_ORIENTATION_* values.
         */
        public Builder setActivityOrientation(int orientation) {
            activityOrientation = orientation;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra(INTENT_KEY_IN_VIDEO_TITLE, videoTitle);
            intent.putExtra(INTENT_KEY_IN_VIDEO_SOURCE, videoSource);
            intent.putExtra(INTENT_KEY_IN_ORIENTATION, activityOrientation);
            // If the custom enter animation cannot be applied, any throwable falls back to a plain
            // start with the same intent.
            try {
                ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeCustomAnimation(
                        activity, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
            } catch (Throwable ignored) {
                activity.startActivity(intent);
            }
        }
    }
}
