/*
 * Plays one video URL taken from the launching intent in a player view and keeps that player in
 * step with the activity lifecycle. onCreate builds a model from the URL and starts playback.
 * onResume, onPause, onDestroy and the back key then read the view's play state and play mode to
 * decide whether to resume, pause, reset or switch mode. The view's callback methods are
 * registered but all of them are empty.
 */
package com.solroza.mbxh.playav;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.solroza.mbxh.application.MyApplication;
import com.solroza.mbxh.databinding.ActivityAvBinding;
import com.solroza.mbxh.ui.base.BaseActivity;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class PlayActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    private WindowManager wm;
    private int id;
    private Activity activity;
    private ActivityAvBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAvBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApplication.addActivities(this);
        activity = this;
        binding.videoPlayer.setPlayerViewCallback(this);
        String avUrl = getIntent().getStringExtra("av_url");
        // A missing "id" extra leaves the field at its default of 0, because the current value is
        // passed as the fallback.
        id = getIntent().getIntExtra("id", id);
        setPlayer(avUrl);
    }

    private void setPlayer(String avUrl) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = 0; // Tencent Cloud app id
        model.title = "";
        model.url = avUrl;
        binding.videoPlayer.playWithModel(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed only when its play state is 1. In that state, a player left in mode
        // 3 is also returned to mode 1 when the activity comes back to the foreground.
        if (binding.videoPlayer.getPlayState() == 1) {
            binding.videoPlayer.onResume();
            if (binding.videoPlayer.getPlayMode() == 3) {
                binding.videoPlayer.requestPlayMode(1);
            }
        }
        if (binding.videoPlayer.getPlayMode() == 2) {

            View decorView = getWindow().getDecorView();
            if (decorView == null) return;

            // Only API 12 through 18 get the plain hide flags. From API 19 the immersive-sticky
            // flag is added so the bars hide again after a swipe. On API 11 and below nothing
            // changes.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In play mode 3 the player is not paused, so playback carries on while the activity is in
        // the background.
        if (binding.videoPlayer.getPlayMode() != 3) {
            binding.videoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoPlayer.release();
        // release() runs in every case, but the reset is skipped when the player is in play mode
        // 3.
        if (binding.videoPlayer.getPlayMode() != 3) {
            binding.videoPlayer.resetPlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In play mode 2 the back key only asks for mode 1 and returns false, which keeps the
            // activity open. In any other mode the activity finishes.
            if (binding.videoPlayer.getPlayMode() == 2) {
                binding.videoPlayer.requestPlayMode(1);
                return false;
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartFullScreenPlay() {
    }

    @Override
    public void onStopFullScreenPlay() {
    }

    @Override
    public void onClickFloatCloseBtn() {
    }

    @Override
    public void onClickSmallReturnBtn() {
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onEnd() {
    }
}
