// Stand-in for BannerViewPager of the com.lzj.gallery banner library: an inflatable ViewPager whose pages are
// ImageViews loaded with Glide, turning to the next page (wrapping) every N seconds; a tap reports the page index.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private List<String> urls = new ArrayList<>();
    private OnClickBannerListener listener;
    private int seconds, corners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 0) setCurrentItem((getCurrentItem() + 1) % urls.size());
            handler.postDelayed(this, seconds * 1000L);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isGallery is ignored in this stub, so no gallery-style page effect is set up here; in the
     * banner library, passing true turns on its gallery layout for the pages.
     */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        this.urls = urls;
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int padding) {
        setPageMargin(pageMargin);
        setPadding(padding, 0, padding, 0);
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        corners = radius;
        return this;
    }

    public BannerViewPager finishConfig() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View v, Outline outline) {
                        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corners);
                    }
                });
                iv.setClipToOutline(true);
                iv.setOnClickListener(v -> {
                    if (listener != null) listener.onBannerClick(position);
                });
                Glide.with(getContext()).load(urls.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        schedule();
        return this;
    }

    public void addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (seconds > 0) handler.postDelayed(turn, seconds * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
