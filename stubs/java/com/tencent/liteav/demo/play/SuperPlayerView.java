// Stand-in for SuperPlayerView of Tencent's LiteAV SuperPlayer SDK: an inflatable FrameLayout around an
// android.widget.VideoView that plays the model's url and keeps the play state (1 playing, 2 paused) and
// play mode (1 window, 2 full screen, 3 float) the app asks about.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onEnd();
    }

    private final VideoView videoView;
    private OnSuperPlayerViewCallback callback;
    private int state, mode = 1;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) callback.onEnd();
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithModel(SuperPlayerModel model) {
        // a model without url plays nothing
        if (model.url != null) videoView.setVideoURI(Uri.parse(model.url));
        videoView.start();
        state = 1;
    }

    public int getPlayState() {
        return state;
    }

    public int getPlayMode() {
        return mode;
    }

    /** Switches the mode; entering or leaving full screen (2) is reported to the callback. */
    public void requestPlayMode(int m) {
        int old = mode;
        mode = m;
        if (callback != null && (m == 2) != (old == 2)) {
            if (m == 2) callback.onStartFullScreenPlay();
            else callback.onStopFullScreenPlay();
        }
    }

    public void onResume() {
        videoView.start();
        state = 1;
    }

    /** Pausing with the screen keeps the play state, so the screen's onResume resumes playback. */
    public void onPause() {
        videoView.pause();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void resetPlayer() {
        videoView.stopPlayback();
        state = 0;
    }
}
