/*
 * Checks that MainActivity's home tab, fed from ShopServer's data file, shows a five-page banner
 * and a five-row hot-goods grid. It also checks the first cell's name and that a category label is
 * visible.
 */
package com.solroza.mbxh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solroza.mbxh.R;
import com.solroza.mbxh.TestSupport;
import com.solroza.mbxh.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeTabShowsTheServersBannerAndHotGoods() {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = activity.findViewById(R.id.banner2);
        GridView hot = activity.findViewById(R.id.nsgv_hotgoods1);
        // Both views fill from asynchronous replies, so the wait covers the banner adapter being
        // set and the grid getting rows.
        TestSupport.idleUntil(() -> banner.getAdapter() != null && hot.getCount() > 0);
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(5, hot.getCount()); // ten goods, two a row
        // Calling getView with a null convertView builds a fresh row, so its name can be read
        // without laying the grid out.
        TextView first = hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_name);
        assertEquals("保湿面霜", first.getText().toString());
        assertTrue(activity.findViewById(R.id.tv_class1).isShown());
    }
}
