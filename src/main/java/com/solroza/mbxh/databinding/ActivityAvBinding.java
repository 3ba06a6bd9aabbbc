/*
 * Inflates activity_av with a FrameLayout root and looks up the video player view once, so callers
 * reach it as a field.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solroza.mbxh.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

/** View binding of layout/activity_av.xml, written by hand in place of the generated one. */
public final class ActivityAvBinding {
    private final FrameLayout rootView;
    public final SuperPlayerView videoPlayer;

    private ActivityAvBinding(FrameLayout root) {
        rootView = root;
        videoPlayer = root.findViewById(R.id.video_player);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAvBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets its layout params when the caller attaches it,
        // for example through setContentView. The cast throws if the layout's root is not a
        // FrameLayout.
        return new ActivityAvBinding((FrameLayout) inflater.inflate(R.layout.activity_av, null, false));
    }
}
