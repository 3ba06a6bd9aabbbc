/*
 * Exercises MainActivity's shop tab against ShopServer. It covers banner taps by type, search, the
 * category and class screens, and the hot, limited and coin pages of the fm_goods pager. It also
 * covers tab switching with the pager's height, and refresh and load more. Each test must call
 * main first: it starts the server, stores the activity in a and waits until pages 0 and 2 have
 * grid rows and page 1's list has items. page and grid read through a. next reads started
 * activities from the application's shadow, so each call takes one start, in order.
 */
package com.solroza.mbxh.ui;

import static android.os.Looper.getMainLooper;
import static com.solroza.mbxh.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solroza.mbxh.R;
import com.solroza.mbxh.TestSupport;
import com.solroza.mbxh.adapter.MyViewAdapter;
import com.solroza.mbxh.bean.goods.GoodsLimitListBean;
import com.solroza.mbxh.ui.activity.MainActivity;
import com.solroza.mbxh.ui.activity.WebViewActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsListActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsSearchActivity;
import com.solroza.mbxh.ui.activity.goods.ShopClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    /**
     * Set by main and read by page, grid and the tests.
     */
    private MainActivity a;

    private MainActivity main() {
        TestSupport.startServer();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> grid(0).getCount() > 0 && grid(2).getCount() > 0 && find(page(1), ListView.class).getCount() > 0);
        return a;
    }

    private View page(int i) {
        // Takes the view of the fragment the pager adapter returns for position i.
        return ((MyViewAdapter) a.<ViewPager>findViewById(R.id.fm_goods).getAdapter()).getItem(i).getView();
    }

    private GridView grid(int i) {
        return page(i).findViewById(R.id.nsgv_hotgoods1);
    }

    private static Intent next(Class<?> c) {
        // Reading from the application sees starts from any activity. Each call takes one intent,
        // so a missing start gives null and fails on getComponent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void details(String id) {
        assertEquals(id, next(GoodsDetailsActivity.class).getStringExtra("id"));
    }

    private static View open(Class<? extends Activity> c, Intent i) {
        // Builds and fully sets up the started screen from its intent, then returns its decor view
        // for searching.
        return Robolectric.buildActivity(c, i).setup().get().getWindow().getDecorView();
    }

    /**
     * Depth-first search that returns the first view of class c, checking the view itself before
     * its children. The loop stops as soon as a match is found.
     */
    private static <T> T find(View v, Class<T> c) {
        T t = c.isInstance(v) ? c.cast(v) : null;
        for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) t = find(((ViewGroup) v).getChildAt(i), c);
        return t;
    }

    private static View row(AbsListView g, int i) {
        // A fresh row straight from the adapter, independent of the grid's layout and recycling.
        return g.getAdapter().getView(i, null, g);
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // idleFor advances the looper's clock, so timers and delayed posts due within ms run
        // without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Banner taps by type: lottery page, goods details, banner page. */
    @Test
    public void bannerTapOpensByType() {
        ViewPager b = main().findViewById(R.id.banner2);
        idleUntil(() -> b.getAdapter() != null);
        // Banner items differ by type. Item 1 opens details for goods 3, while items 0 and 2 open
        // WebViewActivity with a type and a page under the h5 base.
        for (int k = 0; k < 3; k++) {
            ((View) b.getAdapter().instantiateItem(b, k)).performClick();
            Intent i = next(k == 1 ? GoodsDetailsActivity.class : WebViewActivity.class);
            // For k = 0 the string is type 3, then the title, then the path lottery. For k = 2 the
            // title must be empty rather than null, which would print "null", leaving type 4
            // joined to banner?id=3.
            assertEquals(k == 1 ? "3" : k == 0 ? "3抽奖lottery" : "4banner?id=3", k == 1 ? i.getStringExtra("id") : i.getIntExtra("type", 0) + i.getStringExtra("title")
                    + shadowOf(find(open(WebViewActivity.class, i), WebView.class)).getLastLoadedUrl().replace("http://127.0.0.1:8089/h5/", ""));
        }
    }

    /** Search box and button open search; matches two a row; a tap opens details. */
    @Test
    public void searchListsMatchingGoods() {
        // The clear button and the search field both open the search screen. The first intent is
        // only checked, and the second is opened.
        main().findViewById(R.id.btn_clear).performClick();
        next(GoodsSearchActivity.class);
        a.findViewById(R.id.et_search).performClick();
        View d = open(GoodsSearchActivity.class, next(GoodsSearchActivity.class));
        find(d, EditText.class).setText("面");
        find(d, Button.class).performClick();
        GridView g = find(d, GridView.class);
        idleUntil(() -> g.getCount() == 2);
        View r = row(g, 1);
        // Visibility 4 is INVISIBLE. The second row holds one goods, so its second cell is hidden
        // but keeps its space. At two a row, that makes three matches.
        assertEquals("补水面膜 4", t(r, R.id.tv_name) + " " + r.findViewById(R.id.ll_goodsitem2).getVisibility());
        // The second cell of the first row must open details for goods 4.
        row(g, 0).findViewById(R.id.ll_goodsitem2).performClick();
        details("4");
    }

    /** Labels open their category; 10/15 cells toggle, blank ones open nothing; a class lists its goods. */
    @Test
    public void categoryOpensClassesThenGoods() {
        // The label views, in order from class5 to class1, paired with the category id each must
        // send.
        int[] ids = {11, 9, 3, 5, 12}, views = {R.id.tv_class5, R.id.tv_class4, R.id.tv_class3, R.id.tv_class2, R.id.tv_class1};
        Intent i = null;
        main();
        for (int k = 0; k < 5; k++) {
            TextView c = a.findViewById(views[k]);
            c.performClick();
            i = next(ShopClassActivity.class);
            // Each intent must carry the category id and the label's own text as title.
            assertEquals(ids[k] + "" + c.getText(), i.getIntExtra("id", 0) + i.getStringExtra("title"));
        }
        View d = open(ShopClassActivity.class, i);
        // The first TextView in the class screen is its title, taken from the last label tapped.
        assertEquals("美妆", find(d, TextView.class).getText().toString());
        GridView g = find(d, GridView.class);
        idleUntil(() -> g.getAdapter() != null);
        // The grid starts at 10 cells, with cell 10 as the expand toggle. Tapping it shows 15
        // cells, with cell 15 as the collapse toggle, and tapping that returns to 10.
        for (int n : new int[]{10, 15, 10, 15, 10}) {
            View c = row(g, n - 1);
            assertEquals(n + (n == 10 ? "查看全部" : "收起"), g.getCount() + t(c, R.id.tv_item_classname));
            c.performClick();
            // Gives the toggle's update 100 ms of looper time before the next check.
            idle(100);
        }
        // The cell at index 12 is a blank cell, and tapping it must start nothing.
        View blank = row(g, 12);
        blank.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Passing the blank cell as convertView for cell 0 must show the picture again, so a
        // recycled blank cell is restored.
        assertEquals(View.VISIBLE, g.getAdapter().getView(0, blank, g).findViewById(R.id.iv_item_classpic).getVisibility());
        // Cell 1 opens that class's goods list, which holds one goods.
        row(g, 1).performClick();
        GridView l = find(open(GoodsListActivity.class, next(GoodsListActivity.class)), GridView.class);
        idleUntil(() -> l.getCount() == 1);
        assertEquals("丝绒口红", t(row(l, 0), R.id.tv_name));
    }

    /** Hot and coin lists: two a row, "x.0" cut, badge for isActive 3, taps open details. */
    @Test
    public void hotAndCoinListsTwoARow() {
        main();
        View r = row(grid(0), 0);
        // In row 0 of the hot grid the price reads 59.9 and the second price 89, and the badge is
        // GONE (8). The grid has 5 rows.
        assertEquals("5 59.9 89 8", grid(0).getCount() + " " + t(r, R.id.tv_price) + " " + t(r, R.id.tv_price1) + " " + r.findViewById(R.id.iv_isactivity).getVisibility());
        r.findViewById(R.id.ll_goodsitem2).performClick();
        details("2");
        r = row(grid(2), 1);
        // In row 1 of the coin grid the price reads 59, the badge is VISIBLE (0) and the second
        // cell is INVISIBLE (4). The last row therefore holds one goods, and the grid has 2 rows.
        assertEquals("2 59 0 4", grid(2).getCount() + " " + t(r, R.id.tv_price) + " " + r.findViewById(R.id.iv_isactivity).getVisibility() + " " + r.findViewById(R.id.ll_goodsitem2).getVisibility());
        r.findViewById(R.id.ll_goodsitem1).performClick();
        details("14");
    }

    /** Limited list counts down to the start and reloads when the countdown ends; an empty one hides the timer. */
    @Test
    public void limitedListCountsDownThenReloads() {
        main();
        View p = page(1);
        ListView l = find(p, ListView.class);
        // startTime is in seconds, so it is multiplied by 1000 for milliseconds. After the advance
        // the timer reads 00:58:20, which is 3500 s.
        idle(1000L * ((GoodsLimitListBean.DataDTO) l.getAdapter().getItem(0)).getStartTime() - 3500000);
        assertEquals("00:58:20后活动开始", t(p, R.id.tv_hour) + ":" + t(p, R.id.tv_minute) + ":" + t(p, R.id.tv_second) + t(p, R.id.tv_detale_activit));
        row(l, 0).performClick();
        details("5");
        // Removing one server entry and then advancing 3601 s, past the 3500 s left, ends the
        // countdown. The reload fetches two items.
        ShopServer.data.getJSONArray("limit").remove(2);
        idle(3601000);
        idleUntil(() -> l.getCount() == 2);
        // With the server list empty, the next reload gives no rows and hides the countdown block.
        ShopServer.data.getJSONArray("limit").clear();
        idle(3601000);
        idleUntil(() -> l.getCount() == 0 && p.findViewById(R.id.layout_downtimer).getVisibility() == View.GONE);
    }

    /** Tab tap or swipe: page, tab colours, pager height. */
    @Test
    public void goodsTabsSwitchPagesAndFitHeight() {
        ViewPager v = main().findViewById(R.id.fm_goods);
        TabLayout tabs = a.findViewById(R.id.tab_sd);
        idle(100);
        // The pager's height on page 0, the hot grid with 5 rows.
        int h = v.getHeight();
        // With s = 2 the page changes through a tap on tab 2's custom view. With s = 1 it changes
        // by setting the pager's item, as a swipe would.
        for (int s = 2; s > 0; s--) {
            if (s == 2) tabs.getTabAt(2).getCustomView().performClick();
            else v.setCurrentItem(1);
            idle(100);
            assertEquals(s, v.getCurrentItem());
            for (int k = 0; k < 3; k++)
                assertEquals(k == s ? 0xFFFFA61E : 0xFF333333, tabs.getTabAt(k).getCustomView().<TextView>findViewById(R.id.tv_item_title1).getCurrentTextColor());
            // Page 2, the coin grid, has 2 rows against page 0's 5, and the pager height follows:
            // 5 × new height = 2 × h.
            if (s == 2) assertEquals(2 * h, 5 * v.getHeight());
        }
        ListView l = find(page(1), ListView.class);
        // On page 1 the list shows items 0 to 2, and its bottom equals the pager height, so the
        // pager fits the list exactly.
        assertEquals(2, l.getLastVisiblePosition());
        assertEquals(l.getBottom(), v.getHeight());
    }

    /** Load-more appends page 2; refresh reloads page 1. */
    @Test
    public void refreshAndLoadMore() {
        SmartRefreshLayout r = main().findViewById(R.id.refresh1);
        // After load more and 2 s of looper time, page 2's rows are added, taking the hot grid
        // from 5 rows to 7.
        r.autoLoadMore();
        idle(2000);
        idleUntil(() -> grid(0).getCount() == 7);
        // Refresh replaces the rows with page 1 again, so the count goes back to 5 instead of
        // growing.
        r.autoRefresh();
        idle(2000);
        idleUntil(() -> grid(0).getCount() == 5);
    }
}
