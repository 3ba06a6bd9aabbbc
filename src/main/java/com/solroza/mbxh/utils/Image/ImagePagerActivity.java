/*
 * Builds a black ViewPager in code. Its PagerAdapter creates an ImageView for a page when the
 * pager asks for it, loads that page's URL through GlideUtils, and removes the view when the pager
 * destroys the page. The adapter is set before setCurrentItem, so the starting index has pages to
 * move to.
 */
package com.solroza.mbxh.utils.Image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solroza.mbxh.ui.base.BaseActivity;
import com.solroza.mbxh.utils.GlideUtils;

import java.util.List;

/**
 * Swipeable full images ("image_urls"), starting at "image_index".
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unchecked cast, so the extra must hold a Serializable List of String URLs. getCount
        // calls size() on it.
        List<String> urls = (List<String>) getIntent().getSerializableExtra("image_urls");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its own ImageView, so an identity check matches a view to
                // its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                GlideUtils.glideLoad(ImagePagerActivity.this, urls.get(position), imageView);
                // The view has to be added to the container here, because the pager keeps only the
                // returned object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The default of 0 opens the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        setContentView(viewPager);
    }
}
