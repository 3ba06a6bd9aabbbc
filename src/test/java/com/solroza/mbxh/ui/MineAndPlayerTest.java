/*
 * Covers two screens. The first is the mine tab's history list from ShopServer: day headers with
 * goods rows under them, whose pictures load and whose taps open goods details. The second is
 * PlayActivity, whose SuperPlayerView wraps a VideoView. The test follows that VideoView through
 * Robolectric's ShadowVideoView as the activity is paused, resumed, switched between play modes,
 * sent Back presses and destroyed.
 */
package com.solroza.mbxh.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroza.mbxh.R;
import com.solroza.mbxh.TestSupport;
import com.solroza.mbxh.application.MyApplication;
import com.solroza.mbxh.playav.PlayActivity;
import com.solroza.mbxh.ui.activity.MainActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineAndPlayerTest {
    /**
     * Passed in the av_url extra and later compared with the URI the VideoView received.
     */
    private static final String U = "http://127.0.0.1:8089/img/v.mp4";

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The mine tab lists the server's history by day and a tapped goods opens its details. */
    @Test
    public void mineTabShowsHistoryAndOpensGoods() {
        TestSupport.startServer();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.btn_tab5).performClick();
        shadowOf(getMainLooper()).idle();
        ViewGroup m = a.findViewById(R.id.main_container);
        // The tab's list is taken to be the container's last child right after the click.
        RecyclerView rv = (RecyclerView) m.getChildAt(m.getChildCount() - 1);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // A 4000 px exact measure leaves room for every item, so all rows become laid-out children
        // that can be read by index.
        int s = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(s, s);
        rv.layout(0, 0, 4000, 4000);
        // Headers and goods rows are interleaved in the 8 children. Indexes 0 and 3 are day
        // headers, and index 4 is the first goods row under the second header.
        assertEquals(8, rv.getChildCount());
        assertEquals("2024-05-20", text(rv.getChildAt(0), R.id.tv_history_time));
        assertEquals("2024-05-18", text(rv.getChildAt(3), R.id.tv_history_time));
        View g = rv.getChildAt(4);
        assertEquals("保湿面霜", text(g, R.id.tv_history_name));
        assertEquals("￥59.90", text(g, R.id.tv_history_price));
        ImageView iv = g.findViewById(R.id.iv_history_pic);
        // The picture loads asynchronously, so the drawable is awaited before its size is checked.
        TestSupport.idleUntil(() -> iv.getDrawable() != null);
        assertEquals(80, iv.getDrawable().getIntrinsicWidth());
        g.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
        // The goods id travels as a string extra.
        assertEquals("1", i.getStringExtra("id"));
    }

    /** The player screen is tracked by the app, plays av_url, pauses and resumes with the screen (not in float mode), leaves full screen on Back before closing, and is released on leaving. */
    @Test
    public void playerFollowsTheScreen() throws Exception {
        ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("av_url", U).putExtra("id", 7)).setup();
        PlayActivity a = c.get();
        // MyApplication's activities field is private and static, so it is read by reflection,
        // with null as the receiver.
        Field tracked = MyApplication.class.getDeclaredField("activities");
        tracked.setAccessible(true);
        assertTrue(((List<?>) tracked.get(null)).contains(a));
        SuperPlayerView p = a.findViewById(R.id.video_player);
        // The VideoView is the player's first child. Its shadow records the URI it was given and
        // its last start, pause or stop.
        ShadowVideoView v = shadowOf((VideoView) p.getChildAt(0));
        assertEquals(U, v.getVideoURIString());
        // Play state 1 must hold right after setup and again after a pause and resume.
        assertEquals(1, p.getPlayState());
        c.pause();
        assertEquals(ShadowVideoView.PAUSE, v.getCurrentVideoState());
        c.resume();
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        assertEquals(1, p.getPlayState());
        // In play mode 3 the activity's pause no longer reaches the VideoView, which stays in
        // START.
        p.requestPlayMode(3);
        c.pause();
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        c.resume();
        // After the resume the mode is back to 1.
        assertEquals(1, p.getPlayMode());
        // In mode 2, the first Back only returns the mode to 1 and keeps the activity open. Only
        // the second Back finishes it.
        p.requestPlayMode(2);
        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, e);
        assertEquals(1, p.getPlayMode());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, e);
        assertTrue(a.isFinishing());
        // Running the rest of the lifecycle must leave the VideoView stopped.
        c.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, v.getCurrentVideoState());
    }
}
