/*
 * Drives MainActivity under Robolectric, with ShopServer's version entry set for each start. It
 * checks the bottom tab bar, the update screen, the Back prompt, the pages extra of a new intent
 * and the start of the ad SDK. start waits until something is logged under the tag version, so
 * every check runs after that point. shows checks each tab's label colour and icon resource, and
 * the single visible fragment, against the PAGE, ICON and SEL tables.
 */
package com.solroza.mbxh.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sigmob.windad.WindAds;
import com.solroza.mbxh.TestSupport;
import com.solroza.mbxh.ui.activity.Login.UpdataActivity;
import com.solroza.mbxh.ui.activity.MainActivity;
import com.solroza.mbxh.ui.fragment.main.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Indexed by tab position 0 to 4, this is the fragment class each tab must show.
     */
    private static final Class<?>[] PAGE = {MainShopFragment.class, SheQunFragment.class, TaskCenterFragment.class,
            ShopCarFragment.class, MineFragment.class};
    /**
     * The icon resource name is icon_tab_ followed by ICON[j], plus SEL[j] when the tab is
     * selected. For example, tab 0 selected gives icon_tab_home_selected and tab 3 gives
     * icon_tab_car_select. Tab 2 has an empty suffix, so its selected and plain names are the
     * same.
     */
    private static final String[] ICON = {"home", "shequn", "meibi", "car", "mine"}, SEL = {"_selected", "_selected", "", "_select", "_select"};

    private static ActivityController<MainActivity> start(String v) {
        TestSupport.startServer();
        // The version is written after startServer reloads the data file, so each start sees only
        // the value passed in.
        ShopServer.data.getJSONObject("version").put("0", v);
        // Old entries are cleared so that a log from an earlier start cannot satisfy the wait
        // below.
        ShadowLog.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> !ShadowLog.getLogsForTag("version").isEmpty());
        return c;
    }

    /**
     * Resources are looked up by name so that ids built from strings, such as tv_tab1, resolve.
     * getIdentifier returns 0 when no such name exists.
     */
    private static int id(Activity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    /**
     * Asserts that tab `tab` has label colour c and its selected icon, and that every other tab is
     * grey with its plain icon. Exactly one fragment must be visible, of the class PAGE gives for
     * that tab, and it is returned.
     */
    private static Fragment shows(Activity a, int tab, String c) {
        // Idling first lets pending work on the main looper, such as fragment transactions, run
        // before the checks.
        shadowOf(getMainLooper()).idle();
        for (int j = 0; j < 5; j++) {
            TextView t = a.findViewById(id(a, "tv_tab" + (j + 1), "id"));
            assertEquals(Color.parseColor(j == tab ? c : "#bfbfbf"), t.getCurrentTextColor());
            ImageView i = a.findViewById(id(a, "iv_tab" + (j + 1), "id"));
            // getCreatedFromResId gives the resource the drawable was made from, so icon swaps are
            // compared by resource id rather than by pixels.
            assertEquals(id(a, "icon_tab_" + ICON[j] + (j == tab ? SEL[j] : ""), "mipmap"), shadowOf(i.getDrawable()).getCreatedFromResId());
        }
        Fragment s = null;
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails as soon as a second visible fragment turns up, so pages that are not
                // selected must really be hidden.
                assertNull(s);
                s = f;
            }
        }
        // If no fragment is visible, s stays null and getClass throws, which fails the test.
        assertEquals(PAGE[tab], s.getClass());
        return s;
    }

    /** Each tab shows its own page, made once and kept, with its icon and label highlighted and the others grey; recreated, the shop page alone. */
    @Test
    public void tabsShowKeptPages() {
        ActivityController<MainActivity> c = start("3");
        MainActivity a = c.get();
        Fragment[] made = new Fragment[5];
        // Ten clicks go round the five tabs twice, and clicks i and i + 5 hit the same tab. The
        // second round must therefore return the very instances recorded in the first.
        for (int i = 0; i < 10; i++) {
            a.findViewById(id(a, "btn_tab" + (i % 5 + 1), "id")).performClick();
            Fragment f = shows(a, i % 5, "#FFA61E");
            if (i < 5) made[i] = f;
            else assertSame(made[i - 5], f);
        }
        // After recreation the activity must come back on tab 0, showing the shop page.
        shows(c.recreate().get(), 0, "#FFA61E");
    }

    /** A server version above the app's opens UpdataActivity, whose button opens the store page; equal, lower or empty opens nothing. */
    @Test
    public void versionCheck() {
        // v is passed as the assertion message, so a failure names the version that wrongly opened
        // a screen.
        for (String v : new String[]{"3", "2", ""}) {
            assertNull(v, shadowOf(start(v).get()).getNextStartedActivity());
        }
        // As strings, "10" sorts before both "2" and "3", so this case passes only when the
        // versions are compared as numbers.
        Intent i = shadowOf(start("10").get()).getNextStartedActivity();
        assertEquals(UpdataActivity.class.getName(), i.getComponent().getClassName());
        UpdataActivity u = Robolectric.buildActivity(UpdataActivity.class, i).setup().get();
        // The content frame's first child is the layout root. Its child 0 holds the message and
        // child 1 the button.
        ViewGroup l = (ViewGroup) ((ViewGroup) u.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("发现新版本，请更新", ((TextView) l.getChildAt(0)).getText().toString());
        l.getChildAt(1).performClick();
        Intent m = shadowOf(u).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, m.getAction());
        assertEquals("market://details?id=com.solroza.mbxh", m.getDataString());
    }

    /** The first Back press asks for a second one and keeps the main screen open. */
    @Test
    public void firstBackPromptsAndStays() {
        MainActivity a = start("3").get();
        // A single press must show the expected toast and must not finish the activity.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** pages 2 shows the cart with its icon and label highlighted, another value keeps the tab, pages 0 shows the shop. */
    @Test
    public void newIntentPages() {
        ActivityController<MainActivity> c = start("3");
        // Each newIntent goes to the same running activity. The value 2 selects tab index 3, the
        // cart, and here the selected label colour is #ff3536 rather than the #FFA61E seen in
        // tabsShowKeptPages.
        c.newIntent(new Intent().putExtra("pages", 2));
        shows(c.get(), 3, "#ff3536");
        // The value 1 does not switch tabs, so the cart stays selected.
        c.newIntent(new Intent().putExtra("pages", 1));
        shows(c.get(), 3, "#ff3536");
        c.newIntent(new Intent().putExtra("pages", 0));
        shows(c.get(), 0, "#ff3536");
    }

    /** The ad SDK stand-in is started with the app id and key MainActivity gives. */
    @Test
    public void startsAdSdk() {
        // Clearing options first shows that the asserted values were set by this start and not
        // left over from an earlier test.
        WindAds.sharedAds().options = null;
        start("3");
        assertEquals("YOUR_SIGMOB_APP_ID", WindAds.sharedAds().options.appId);
        assertEquals("YOUR_SIGMOB_APP_KEY", WindAds.sharedAds().options.appKey);
    }
}
