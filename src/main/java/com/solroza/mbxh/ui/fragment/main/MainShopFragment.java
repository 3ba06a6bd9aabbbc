/*
 * Shows the shop tab: a clickable banner loaded from shop/page/banner, a search entry, five fixed
 * category shortcuts, and a three-page goods pager whose tabs use custom title views. The pager
 * holds three nested fragments, in this order: hot goods (isActive "0"), limited-time goods with a
 * countdown, and coin goods (isActive "3"). Each child registers its root view with the shared
 * WrapContentHeightViewPager under its position. The outer refresh1 layout owns pull-to-refresh
 * and load-more and forwards both to the current child, casting it by index. Each child keeps its
 * own list and page counter; the outer counters only tell a child whether to reset or to advance.
 */
package com.solroza.mbxh.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzj.gallery.library.views.BannerViewPager;
import com.solroza.mbxh.R;
import com.solroza.mbxh.adapter.HomeHotGoodsGVAdapter;
import com.solroza.mbxh.adapter.HotGoodsGVAdapter;
import com.solroza.mbxh.adapter.LimtListGoodsAdapter;
import com.solroza.mbxh.adapter.MyViewAdapter;
import com.solroza.mbxh.bean.BannerBean;
import com.solroza.mbxh.bean.HomeGoodsListBean;
import com.solroza.mbxh.bean.goods.GoodsHotListBean;
import com.solroza.mbxh.bean.goods.GoodsLimitListBean;
import com.solroza.mbxh.databinding.ActivityLimitBinding;
import com.solroza.mbxh.databinding.FragmentGoodslistBinding;
import com.solroza.mbxh.databinding.FragmentShopBinding;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.net.result.BaseListResponse;
import com.solroza.mbxh.ui.activity.WebViewActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.mbxh.ui.activity.goods.GoodsSearchActivity;
import com.solroza.mbxh.ui.activity.goods.ShopClassActivity;
import com.solroza.mbxh.ui.base.BaseFragment;
import com.solroza.mbxh.utils.AppUtils;
import com.solroza.mbxh.weight.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainShopFragment extends ImmersionFragment {
    private FragmentShopBinding binding;
    /**
     * Children are kept in pager order; the refresh and load-more listeners cast by index 0, 1 and
     * 2, so reordering this list breaks those casts.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyViewAdapter pagerAdapter;
    /**
     * One custom tab view per page, kept so that every selection change can restyle all of them.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Tab labels; the tab-building loops read exactly three entries, matching the three children.
     */
    private String[] title = {"热门商品","限时商品","美币商品"};
    private ImmersionBar immersionBar;
    private HotGoodsGVAdapter gvAdapter;
    private List<GoodsHotListBean.DataDTO.ListDTO> bean = new ArrayList<>();
    /**
     * Paging counter for page 0 only; coinPage below belongs to page 2. The limited-time page has
     * no paging.
     */
    private int page = 1;
    private int coinPage = 1;
    /**
     * Indices line up with the banner image list built in initBanner, so a click position indexes
     * this list directly.
     */
    private List<BannerBean> banners = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShopBinding.inflate(inflater);
        // initView reads the binding throughout, so inflation must come first.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // After a 500 ms delay, a pull resets both outer counters to 1 and reloads only the
        // visible child; a child told page 1 clears its list and requests page 1 again.
        // finishRefresh runs as soon as the request is issued, not when the response arrives.
        binding.refresh1.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
                    bean.clear();
                    page = 1;
                    coinPage = 1;
                    if (binding.fmGoods.getCurrentItem() == 0) {
                        ((HotGoodslistFragment) fragments.get(binding.fmGoods.getCurrentItem())).updata(page);
                    } else if (binding.fmGoods.getCurrentItem() == 1) {
                        ((LimitGoodslistFragment) fragments.get(binding.fmGoods.getCurrentItem())).updata();
                    } else if (binding.fmGoods.getCurrentItem() == 2) {
                        ((HotGoodslistFragment1) fragments.get(binding.fmGoods.getCurrentItem())).updata(coinPage);
                    }
                    refreshLayout.finishRefresh();
                }
                , 500));
        // Load-more bumps the outer counter only for page 0 or 2; the child uses that value only
        // to check whether it is 1 and advances its own counter. Example: outer page 1 becomes 2,
        // child page 1 becomes 2, and page 2 is requested. The limited-time page simply reloads
        // its whole list.
        binding.refresh1.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            if (binding.fmGoods.getCurrentItem() == 0) {
                page++;
                ((HotGoodslistFragment) fragments.get(binding.fmGoods.getCurrentItem())).updata(page);
            } else if (binding.fmGoods.getCurrentItem() == 1) {
                ((LimitGoodslistFragment) fragments.get(binding.fmGoods.getCurrentItem())).updata();
            } else if (binding.fmGoods.getCurrentItem() == 2) {
                coinPage++;
                ((HotGoodslistFragment1) fragments.get(binding.fmGoods.getCurrentItem())).updata(coinPage);
            }
            refreshLayout.finishLoadMore();
        }, 500));

        gvAdapter = new HotGoodsGVAdapter(bean, getActivity());
        binding.etSearch.setOnClickListener(this::onClick);
        binding.btnClear.setOnClickListener(this::onClick);
        binding.tvClass1.setOnClickListener(this::onClick);
        binding.tvClass2.setOnClickListener(this::onClick);
        binding.tvClass3.setOnClickListener(this::onClick);
        binding.tvClass4.setOnClickListener(this::onClick);
        binding.tvClass5.setOnClickListener(this::onClick);
        // Without touch focus, a tap reaches onClick and opens the search screen instead of
        // raising the keyboard.
        binding.etSearch.setFocusableInTouchMode(false);

        binding.fmGoods.setScrollble(true);
        binding.fmGoods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection first greys every tab and hides each indicator, then colours the
                // chosen tab orange and shows its indicator.
                View view = tabViews.get(position);
                TextView textView = view.findViewById(R.id.tv_item_title1);
                ImageView imageView = view.findViewById(R.id.iv_item_title1);
                for (int i =0;i<tabViews.size();i++){
                    TextView textView1 = tabViews.get(i).findViewById(R.id.tv_item_title1);
                    ImageView imageView1 = tabViews.get(i).findViewById(R.id.iv_item_title1);
                    textView1.setTextColor(Color.parseColor("#FF333333"));
                    imageView1.setVisibility(View.INVISIBLE);
                }
                textView.setTextColor(Color.parseColor("#FFFFA61E"));
                imageView.setVisibility(View.VISIBLE);

                // Returns the outer scroll view to the top and passes the new position to
                // resetHeight; each child registered its root view under that same position.
                binding.nsll.scrollTo(0,0);
                binding.fmGoods.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each child receives the pager so it can call setObjectForPosition with its root view;
        // the positions 0, 1 and 2 match the list order.
        fragments.add(HotGoodslistFragment.newInstance(0,binding.fmGoods));
        fragments.add(LimitGoodslistFragment.newInstance(1,binding.fmGoods));
        fragments.add(HotGoodslistFragment1.newInstance(2,binding.fmGoods));

        pagerAdapter = new MyViewAdapter(getChildFragmentManager(), fragments);

        binding.fmGoods.setAdapter(pagerAdapter);
        // With three pages, this keeps all children created alongside the visible one, so their
        // lists, counters and timers survive page switches.
        binding.fmGoods.setOffscreenPageLimit(100);
        // The count of three is hard-coded, so title, fragments and the custom-view loop below
        // must all have three entries.
        for (int i=0;i<3;i++){
            tabViews.add(tabView(title[i],i));
            binding.tabSd.addTab(binding.tabSd.newTab());
        }
        // Custom views are attached after setupWithViewPager links the tab strip to the pager;
        // getTabAt must return a tab for each index from 0 to 2.
        binding.tabSd.setupWithViewPager(binding.fmGoods, false);
        for (int i=0;i<3;i++){
            binding.tabSd.getTabAt(i).setCustomView(tabViews.get(i));
        }
        getBanner();
    }

    /**
     * Sends a GET to shop/page/banner and appends the returned list to banners; the banner is
     * configured only when at least one entry exists. Errors and failures are ignored, which
     * leaves the banner unconfigured.
     */
    private void getBanner() {
        RestClient.builder().url("shop/page/banner")
                .success(response -> {
                    BaseListResponse listResult = JSON.parseObject(response, new TypeReference<BaseListResponse<BannerBean>>() {
                    });
                    if (listResult.getData() != null) {
                        banners.addAll(listResult.getData());
                        if (banners.size() > 0) {
                            initBanner();
                        }
                    }
                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().get();
    }

    /**
     * The image list follows the order of banners, so the position the library reports on click
     * maps straight to banners.get(position).
     */
    private void initBanner() {
        List<String> bannersImg = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            bannersImg.add(banners.get(i).getImage());
        }

        binding.banner2.initBanner(bannersImg, true)
                .addPageMargin(0, 15)
                .addStartTimer(3)
                .addRoundCorners(22)
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                BannerBean banner = banners.get(position);
                if (banner != null) {
                    // A null or empty type becomes "", which falls to the final branch. Example:
                    // type null becomes "" and opens WebViewActivity with type 4 and the banner's
                    // id.
                    String type = "";
                    if (TextUtils.isEmpty(banner.getType())) {
                        type = "";
                    } else {
                        type = banner.getType();
                    }
                    // Type "1" opens the web view in mode 3 titled "抽奖". Type "2" opens goods
                    // details by goodsId. Any other type opens the web view in mode 4 with the
                    // banner's own id.
                    if (type.equals("1")) {
                        AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type", 3).putExtra("title", "抽奖"), false);
                    }else if (type.equals("2")){
                        AppUtils.startActivity(getActivity(), new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", banner.getGoodsId()), false);
                    }
                    else {
                        AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type", 4).putExtra("title", "").putExtra("id", banner.getId()), false);
                    }
                }
            }
        });
    }

    /**
     * Builds one tab view. Only position 0 starts highlighted and shows the iv_item_hot icon.
     * Other tabs set that icon to GONE and keep the layout's default colour and indicator state.
     * Selection changes never touch the hot icon.
     */
    private View tabView(String contStr,int position){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goodstitle,null);
        TextView textView = view.findViewById(R.id.tv_item_title1);
        ImageView imageView = view.findViewById(R.id.iv_item_title1);
         ImageView imageView1 = view.findViewById(R.id.iv_item_hot);
        if (position ==0){
            textView.setTextColor(Color.parseColor("#FFFFA61E"));
            imageView.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.VISIBLE);
        }else {
            imageView1.setVisibility(View.GONE);
        }
        textView.setText(contStr);
        // Switches page without animation and scrolls to the top. It restyles the tabs here as
        // well, because ViewPager reports no selection when the tapped page is already current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.fmGoods.setCurrentItem(position, false );
                binding.nsll.scrollTo(0,0);
                binding.fmGoods.resetHeight(position );
                for (int i =0;i<tabViews.size();i++){
                    TextView textView1 = tabViews.get(i).findViewById(R.id.tv_item_title1);
                    ImageView imageView1 = tabViews.get(i).findViewById(R.id.iv_item_title1);
                    textView1.setTextColor(Color.parseColor("#FF333333"));
                    imageView1.setVisibility(View.INVISIBLE);
                }
                textView.setTextColor(Color.parseColor("#FFFFA61E"));
                imageView.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One handler serves the search box, the clear button and the five category labels; the clear
     * button also just opens the search screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
            case R.id.et_search:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), GoodsSearchActivity.class), false);
                break;
            // Each category label opens ShopClassActivity with a fixed id and the label's current
            // text as the title.
            case R.id.tv_class1:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ShopClassActivity.class).putExtra("id", 12).putExtra("title", binding.tvClass1.getText().toString()), false);
                break;
            case R.id.tv_class2:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ShopClassActivity.class).putExtra("id", 5).putExtra("title", binding.tvClass2.getText().toString()), false);
                break;
            case R.id.tv_class3:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ShopClassActivity.class).putExtra("id", 3).putExtra("title", binding.tvClass3.getText().toString()), false);
                break;
            case R.id.tv_class4:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ShopClassActivity.class).putExtra("id", 9).putExtra("title", binding.tvClass4.getText().toString()), false);
                break;
            case R.id.tv_class5:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ShopClassActivity.class).putExtra("id", 11).putExtra("title", binding.tvClass5.getText().toString()), false);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        immersionBar = ImmersionBar.with(getActivity());
        immersionBar.fullScreen(false)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }



    /**
     * Hot-goods page: a grid fed by page/goods/isActive with isActive "0" and 10 items per page.
     * Items are appended into bean, which the adapter holds by reference. The pager arrives
     * through the constructor, and newInstance stores only the position in the arguments.
     */
    public static class HotGoodslistFragment extends BaseFragment {
        private Activity activity;
        private FragmentGoodslistBinding binding;
        private HomeHotGoodsGVAdapter gvAdapter;
        private WrapContentHeightViewPager mViewpager;
        /**
         * The page most recently requested; it starts at 1 because initView requests the first
         * page on creation.
         */
        private int page = 1;
        private List<HomeGoodsListBean.DataDTO.ListDTO> bean = new ArrayList<>();
        public HotGoodslistFragment(WrapContentHeightViewPager mViewpager) {
            this.mViewpager = mViewpager;
        }
        public static HotGoodslistFragment newInstance(int position, WrapContentHeightViewPager mViewpager) {
            HotGoodslistFragment fragment = new HotGoodslistFragment(mViewpager);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentGoodslistBinding.inflate(inflater);
            activity = getActivity();
            int position = getArguments().getInt("position");
            // Registers this root under its position so the outer pager can find it by position.
            mViewpager.setObjectForPosition(binding.getRoot(), position);
            binding.layoutTitle.setVisibility(View.GONE);
            initView();
            return binding.getRoot();
        }

        private void initView() {
            gvAdapter = new HomeHotGoodsGVAdapter(bean, getActivity(),false);
            binding.nsgvHotgoods1.setFocusable(false);
            binding.nsgvHotgoods1.setAdapter(gvAdapter);
            getHotGoods(page);
        }

        /**
         * Only whether page equals 1 matters: 1 restarts from an empty list, and any other value
         * advances this fragment's own counter by one. Example: after pages 1 and 2 have loaded,
         * updata(7) requests page 3.
         */
        public void updata(int page) {
            if (page == 1) {
                this.page = 1;
                bean.clear();
            }else {
                this.page++;
            }
            getHotGoods(this.page);
        }

        /**
         * The requested page is captured so the error and failure handlers can roll the counter
         * back by one.
         */
        private void getHotGoods(int page) {
            Map<String, Object> q = new HashMap<>();
            q.put("page", page);
            q.put("size",10);
            q.put("isActive","0");
            RestClient.builder().url("page/goods/isActive").params(q)
                    .success(response -> {
                        Log.e("ssss", response);
                        HomeGoodsListBean result = JSON.parseObject(response, HomeGoodsListBean.class);
                        // Appends rather than replaces; the list is cleared only in updata(1).
                        bean.addAll(result.getData().getList());
                        gvAdapter.notifyDataSetChanged();
                        }).error((code, msg) -> {
                            // the page that did not arrive is asked for again on the next load-more
                            this.page = page - 1;
                        }).failure(() -> {
                            // A transport failure gets the same roll-back. A failed page 1 leaves
                            // the counter at 0, so the next load-more requests page 1 again.
                            this.page = page - 1;
                        }).build()
                        .get();
        }
    }

    /**
     * Coin-goods page: same flow as the hot-goods page, but it requests isActive "3" and builds
     * its adapter with true as the last argument. Its counter moves independently of the hot-goods
     * counter.
     */
    public static class HotGoodslistFragment1 extends BaseFragment {
        private Activity activity;
        private FragmentGoodslistBinding binding;
        private HomeHotGoodsGVAdapter gvAdapter;
        private WrapContentHeightViewPager mViewpager;
        private int page = 1;
        private List<HomeGoodsListBean.DataDTO.ListDTO> bean = new ArrayList<>();
        public HotGoodslistFragment1(WrapContentHeightViewPager mViewpager) {
            this.mViewpager = mViewpager;
        }
        public static HotGoodslistFragment1 newInstance(int position, WrapContentHeightViewPager mViewpager) {
            HotGoodslistFragment1 fragment = new HotGoodslistFragment1(mViewpager);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentGoodslistBinding.inflate(inflater);
            activity = getActivity();
            int position = getArguments().getInt("position");
            mViewpager.setObjectForPosition(binding.getRoot(), position);

            initView();
            binding.layoutTitle.setVisibility(View.GONE);
            return binding.getRoot();
        }

        private void initView() {
            gvAdapter = new HomeHotGoodsGVAdapter(bean, getActivity(),true);
            binding.nsgvHotgoods1.setFocusable(false);
            binding.nsgvHotgoods1.setAdapter(gvAdapter);
            getHotGoods(page);
        }

        /**
         * Same rule as the hot-goods page: 1 clears the list and restarts, and any other value
         * advances by one.
         */
        public void updata(int page) {
            if (page == 1) {
                this.page = 1;
                bean.clear();
            }else {
                this.page++;
            }
            getHotGoods(this.page);
        }

        private void getHotGoods(int page) {
            Map<String, Object> q = new HashMap<>();
            q.put("page", page);
            q.put("size",10);
            q.put("isActive","3");
            RestClient.builder().url("page/goods/isActive").params(q)
                    .success(response -> {
                        Log.e("ssss", response);
                        HomeGoodsListBean result = JSON.parseObject(response, HomeGoodsListBean.class);
                        bean.addAll(result.getData().getList());
                        gvAdapter.notifyDataSetChanged();
                        }).error((code, msg) -> {
                            // the page that did not arrive is asked for again on the next load-more
                            this.page = page - 1;
                        }).failure(() -> {
                            this.page = page - 1;
                        }).build()
                        .get();
        }
    }

    /**
     * Limited-time page: loads the whole list from shop/page/limitGoods in a single request, with
     * no paging, and shows a countdown built from the first item's times. When a countdown
     * finishes, the page reloads, so the list and the timer follow whatever the next response
     * reports.
     */
    public static class LimitGoodslistFragment extends BaseFragment {
        private WrapContentHeightViewPager mViewpager;
        private Activity activity;
        private ActivityLimitBinding binding;
        private LimtListGoodsAdapter limtListGoodsAdapter;
        private List<GoodsLimitListBean.DataDTO> listBean = new ArrayList<>();
        private int id;
        private int page = 1;
        /**
         * At most one timer is live; it is replaced on each load and cancelled when the view is
         * destroyed.
         */
        private GetcodeCountDownTimer countDownTimer;
        /**
         * Seconds before the start, read from the first item; 0 when the list is empty.
         */
        private int starTime;
        /**
         * Seconds for the end countdown, read from the first item's endTime; 0 when the list is
         * empty.
         */
        private int downCount;

        public LimitGoodslistFragment(WrapContentHeightViewPager mViewpager) {
            this.mViewpager = mViewpager;
        }

        public static LimitGoodslistFragment newInstance(int position, WrapContentHeightViewPager mViewpager) {
            LimitGoodslistFragment fragment = new LimitGoodslistFragment(mViewpager);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = ActivityLimitBinding.inflate(inflater);
            activity = getActivity();
            id = getArguments().getInt("id");
            int position = getArguments().getInt("position");
            mViewpager.setObjectForPosition(binding.getRoot(), position);
            initView();
            return binding.getRoot();
        }

        private void initView() {
            limtListGoodsAdapter = new LimtListGoodsAdapter(getActivity(), listBean);
            binding.ylvCarPrice1.setAdapter(limtListGoodsAdapter);
            getLimitGoods();
        }

        /**
         * Both refresh and load-more land here and reload the full list.
         */
        public void updata() {
            getLimitGoods();
        }

        private void getLimitGoods() {
            RestClient.builder().url("shop/page/limitGoods")
                    .success(response -> {
                        Log.e("ssss", response);
                        GoodsLimitListBean listBean1 = JSON.parseObject(response, GoodsLimitListBean.class);
                        // Times are taken from the first item only; an empty list has neither.
                        // Both values are in seconds.
                        starTime = listBean1.getData().isEmpty() ? 0 : listBean1.getData().get(0).getStartTime();
                        downCount = listBean1.getData().isEmpty() ? 0 : listBean1.getData().get(0).getEndTime();
                        // The list is replaced, not appended, so repeated loads never duplicate
                        // items.
                        listBean.clear();
                        listBean.addAll(listBean1.getData());
                        limtListGoodsAdapter.notifyDataSetChanged();

                        // only one countdown may run at a time
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // The start countdown takes priority even when downCount is also positive.
                        // Example: starTime 90 gives a 90,000 ms timer ticking every 1,000 ms,
                        // with "后活动开始". starTime 0 and downCount 3600 give a 3,600,000 ms timer
                        // with "后活动结束". When both are 0, the timer row is hidden.
                        if (starTime > 0) {
                            // The 1000L literal keeps seconds times 1000 in long arithmetic, so
                            // large second counts cannot overflow int.
                            countDownTimer = new GetcodeCountDownTimer(starTime * 1000L, 1000);
                            countDownTimer.start();
                            binding.layoutDowntimer.setVisibility(View.VISIBLE);
                            binding.tvDetaleActivit.setText("后活动开始");
                        } else {
                            if (downCount > 0) {
                                countDownTimer = new GetcodeCountDownTimer(downCount * 1000L, 1000);
                                countDownTimer.start();
                                binding.layoutDowntimer.setVisibility(View.VISIBLE);
                                binding.tvDetaleActivit.setText("后活动结束");
                            } else {
                                binding.layoutDowntimer.setVisibility(View.GONE);
                            }
                        }
                    })
                    .error((code, msg) -> {
                    }).failure(() -> {
            }).build()
                    .get();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cancelling stops onTick from writing into this view's binding after the view is
            // gone. A cancelled CountDownTimer does not call onFinish, so no reload follows.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        /**
         * Drives the hour, minute and second fields and triggers a reload when it reaches zero; it
         * writes through the enclosing fragment's binding.
         */
        private class GetcodeCountDownTimer extends CountDownTimer {
            /**
             * @param millisInFuture    表示从开始调用start()方法到倒计时完成时的时间长度(单位毫秒)
             * @param countDownInterval 表示间隔 毫秒
             */
            public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                AppUtils.secToTimeHour(millisUntilFinished);
                // Whole seconds are passed, truncating: 59,999 ms left gives 59. The result is
                // split on commas, and its first three parts go to hour, minute and second in that
                // order, so fewer than three parts would throw.
                List<String> list = Arrays.asList(AppUtils.secToGoodsTimer(millisUntilFinished / 1000).split(","));
                binding.tvHour.setText(""+list.get(0));
                binding.tvMinute.setText(""+list.get(1));
                binding.tvSecond.setText(""+list.get(2));
            }
            @Override
            public void onFinish() {
                // The reload re-reads start and end times; getLimitGoods cancels this finished
                // timer before starting any new one.
                getLimitGoods();
            }
        }
    }

}
