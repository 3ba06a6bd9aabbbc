/*
 * Hosts the app's five bottom-bar tabs, each backed by a lazily created fragment in one container,
 * and runs start-up work: a version check against the server and ad SDK setup. Tab clicks and the
 * "pages" extra of a new intent both recolour the tab icons and labels, set index and call
 * selection(). selection() hides every existing page and then adds or shows the one for index.
 * Pages are kept in fields once created, so switching tabs keeps their state instead of rebuilding
 * them. Back presses go through exit(), which together with the handler needs two presses within
 * two seconds to quit.
 */
package com.solroza.mbxh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.solroza.mbxh.R;
import com.solroza.mbxh.bean.VersionInfo;
import com.solroza.mbxh.databinding.ActivityMainBinding;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.net.result.BaseDataResponse;
import com.solroza.mbxh.ui.activity.Login.UpdataActivity;
import com.solroza.mbxh.ui.base.BaseActivity;
import com.solroza.mbxh.ui.fragment.main.MainShopFragment;
import com.solroza.mbxh.ui.fragment.main.MineFragment;
import com.solroza.mbxh.ui.fragment.main.SheQunFragment;
import com.solroza.mbxh.ui.fragment.main.ShopCarFragment;
import com.solroza.mbxh.ui.fragment.main.TaskCenterFragment;
import com.solroza.mbxh.utils.AppUtils;
import com.solroza.mbxh.utils.MyToast;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.HashMap;

public class MainActivity extends BaseActivity {

    /* 主页五个fragment变量 */
    private MainShopFragment shopFragment; // 首页
    private SheQunFragment sheQunFragment; // 社群
    private TaskCenterFragment taskCenterFragment; // 任务中心
    private ShopCarFragment carFragment; // 购物车
    private MineFragment mineFragment; // 我的


    private ImmersionBar immersionBar;

    private ActivityMainBinding binding;
    private Activity activity;
    /**
     * Not reused across calls: selection() begins a fresh transaction each time and commits it
     * before returning.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager = null;
    /**
     * Selected tab, 0 to 4 from left to right in the bar. selection() reads it, so it must be set
     * before each call.
     */
    private int index;
    /**
     * True for two seconds after a first back press, then cleared by the handler's message 0.
     */
    private boolean isExit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: selection() makes each tab's page into its field, and the
        // shop page's lists are built around its own pager.
        super.onCreate(null);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        fragmentManager = getSupportFragmentManager();
        binding.btnTab1.setOnClickListener(this::onClick);
        binding.btnTab2.setOnClickListener(this::onClick);
        binding.btnTab3.setOnClickListener(this::onClick);
        binding.btnTab4.setOnClickListener(this::onClick);
        binding.btnTab5.setOnClickListener(this::onClick);
        ImmersionBar.with(this);
        // Starts on the first tab; index is set before selection() reads it.
        index = 0;
        selection();
        // The response callback may start the update screen on top of this activity.
        getVersion();


        // Bars are set to not full screen, with a transparent status bar, dark status text and
        // keyboard handling turned on.
        immersionBar = ImmersionBar.with(activity);
        immersionBar
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .transparentStatusBar()
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // The ad SDK is started with the application context rather than with this activity.
        WindAds wAds = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions("YOUR_SIGMOB_APP_ID", "YOUR_SIGMOB_APP_KEY", false);
        wAds.startWithOptions(getApplicationContext(), options);

    }


    /**
     * Asks the server for its latest version record and opens UpdataActivity when that version
     * code is numerically greater than the installed one.
     */
    private void getVersion() {
        HashMap params = new HashMap<>();
        params.put("type", "0");
        params.put("version", "3");

        RestClient.builder()
                .url("sys/version/getNoAll")
                .params(params)
                .success(response -> {
                    // The anonymous TypeReference keeps the generic type, so fastjson fills the
                    // data field with a VersionInfo and not a plain map.
                    BaseDataResponse<VersionInfo> versionResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<VersionInfo>>() {
                    });
                    Log.e("version", response);
                    // A response with no data ends here, and no update screen is shown.
                    if (versionResponse.getData() != null) {
                        VersionInfo versionInfo = versionResponse.getData();

                        // The installed code comes back as a string; an empty one is treated as
                        // "0" below.
                        String version = AppUtils.getAppVersionCode(activity);
                        // An empty server code becomes "0", which is never greater than a
                        // non-negative installed code, so no update is offered.
                        String newVersion = TextUtils.isEmpty(versionInfo.getVersionCode()) ? "0"
                                : versionInfo.getVersionCode();
                        try {

                            // Codes are compared numerically as BigDecimal, ignoring scale. Server
                            // "13" against installed "12" gives compareTo 1 and opens the update
                            // screen. "3.0" against "3" gives 0 and does not. Text that is not a
                            // number throws, and the check ends with no update screen.
                            BigDecimal versionBigDecimal = new BigDecimal(TextUtils.isEmpty(version) ? "0" : version);
                            BigDecimal newVersionBigDecimal = new BigDecimal(newVersion);
                            int compare = newVersionBigDecimal.compareTo(versionBigDecimal);
                            if (compare == 1) {
                                startActivity(new Intent(MainActivity.this, UpdataActivity.class));
                            }
                        } catch (Exception e) {
                        }

                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("pages", 0) == 2) {
            binding.ivTab1.setImageResource(R.mipmap.icon_tab_home);
            binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
            binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
            binding.ivTab4.setImageResource(R.mipmap.icon_tab_car_select);
            binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

            binding.tvTab1.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab4.setTextColor(Color.parseColor("#ff3536"));
            binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));
            index = 3;
            selection();
        } else if (intent.getIntExtra("pages", 0) == 0) {
            binding.ivTab1.setImageResource(R.mipmap.icon_tab_home_selected);
            binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
            binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
            binding.ivTab4.setImageResource(R.mipmap.icon_tab_car);
            binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

            binding.tvTab1.setTextColor(Color.parseColor("#ff3536"));
            binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab4.setTextColor(Color.parseColor("#bfbfbf"));
            binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));
            index = 0;
            selection();
        }
    }


    /**
     * Click handler for the five tab buttons. Each case sets its own tab's icon and highlight
     * colour, resets the other four, stores the tab's position in index and then calls
     * selection(). Views other than the five buttons fall to the default case and change nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_tab1:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab_home_selected);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab_car);
                binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

                binding.tvTab1.setTextColor(Color.parseColor("#FFA61E"));
                binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab4.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));
                index = 0;
                selection();

                break;
            case R.id.btn_tab2:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab_home);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn_selected);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab_car);
                binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

                binding.tvTab1.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab2.setTextColor(Color.parseColor("#FFA61E"));
                binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab4.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));
                index = 1;

                selection();


                break;
            case R.id.btn_tab3:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab_home);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab_car);
                binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

                binding.tvTab1.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab3.setTextColor(Color.parseColor("#FFA61E"));
                binding.tvTab4.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));
                index = 2;
                selection();


                break;
            case R.id.btn_tab4:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab_home);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab_car_select);
                binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine);

                binding.tvTab1.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab4.setTextColor(Color.parseColor("#FFA61E"));
                binding.tvTab5.setTextColor(Color.parseColor("#bfbfbf"));


                index = 3;

                selection();


                break;
            case R.id.btn_tab5:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab_home);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab_shequn);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab_meibi);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab_car);
                binding.ivTab5.setImageResource(R.mipmap.icon_tab_mine_select);

                binding.tvTab1.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab2.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab3.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab4.setTextColor(Color.parseColor("#bfbfbf"));
                binding.tvTab5.setTextColor(Color.parseColor("#FFA61E"));

                index = 4;

                selection();


                break;

            default:
                break;
        }
    }


    /**
     * 展示fragment
     */

    private void selection() {
        // One transaction first hides every page created so far and then adds or shows the page
        // for index, so at most one page is visible after the commit. For example, tabs 0 then 3
        // then 0 add the shop page, then add the cart page while hiding shop, then hide cart and
        // show shop again. An index outside 0 to 4 leaves all pages hidden.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (shopFragment != null) {
            fragmentTransaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

        if (taskCenterFragment != null) {
            fragmentTransaction.hide(taskCenterFragment);
        }

        if (carFragment != null) {
            fragmentTransaction.hide(carFragment);
        }
        if (sheQunFragment != null) {
            fragmentTransaction.hide(sheQunFragment);
        }

        switch (index) {
            case 0:

                // A first visit adds the new page to main_container; later visits only show the
                // instance already held in the field.
                if (shopFragment == null) {
                    shopFragment = new MainShopFragment();
                    fragmentTransaction.add(R.id.main_container, shopFragment);
                } else {
                    fragmentTransaction.show(shopFragment);
                }
                break;

            case 1:
                if (sheQunFragment == null) {
                    sheQunFragment = new SheQunFragment();
                    fragmentTransaction.add(R.id.main_container, sheQunFragment);
                } else {
                    fragmentTransaction.show(sheQunFragment);
                }
                break;
            case 2:
                if (taskCenterFragment == null) {
                    taskCenterFragment = new TaskCenterFragment();
                    fragmentTransaction.add(R.id.main_container, taskCenterFragment);
                } else {
                    fragmentTransaction.show(taskCenterFragment);
                }
                break;
            case 3:
                if (carFragment == null) {
                    carFragment = new ShopCarFragment();
                    fragmentTransaction.add(R.id.main_container, carFragment);
                } else {
                    fragmentTransaction.show(carFragment);
                }
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.main_container, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;

        }
        // The FragmentManager applies commit() asynchronously, so the visible page changes shortly
        // after this call returns rather than inside it.
        fragmentTransaction.commit();


    }


    /**
     * Message 0, sent by exit() two seconds after a first back press, closes the window in which a
     * second press quits.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isExit = false;
            }
        }
    };

    /**
     * Back never finishes the activity the normal way; every press is routed through exit().
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * A first press sets isExit, shows the prompt and schedules the reset. A second press that
     * arrives before message 0 ends the whole process with System.exit(0).
     */
    private boolean exit() {
        if (!isExit) {
            isExit = true;
            MyToast.showCenterShort(activity, "再按一次退出程序");
            // 利用handler延迟发送更改状态信息
            handler.sendEmptyMessageDelayed(0, 2000);
            return false;
        } else {
            System.exit(0);
        }
        return true;
    }
}
