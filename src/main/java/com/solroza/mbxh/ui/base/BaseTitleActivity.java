/*
 * onCreate builds the screen in a fixed order. It makes the bar, then calls the subclass's
 * getLayoutResView() for the area below, then calls setContentView, and only then calls initView.
 * So subclasses must create their views and fields in getLayoutResView. They may call setOnTitle
 * and setIBtnLeft, or use those views, only from initView onward. One progress dialog is made on
 * first use and then shared by showDialog and closeDialog.
 */
package com.solroza.mbxh.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Screen with a title bar (left button, centred title) built in code above getLayoutResView().
 */
public abstract class BaseTitleActivity extends BaseActivity {
    /**
     * Holds the simple name of the runtime subclass, such as "GoodsListActivity", not the name of
     * this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    private ImageView ivLeft;
    private TextView tvTitle;
    /**
     * Stays null until the first showDialog and is reused after that.
     */
    private Dialog dialog;

    protected abstract View getLayoutResView();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float d = getResources().getDisplayMetrics().density;
        // p is the 12dp icon padding. h is 48dp and sets both the bar height and the square icon
        // size. At density 2.0 they are 24px and 96px.
        int p = (int) (12 * d), h = (int) (48 * d);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        ivLeft = new ImageView(this);
        ivLeft.setPadding(p, p, p, p);
        // Hidden until a subclass calls setIBtnLeft.
        ivLeft.setVisibility(View.GONE);
        ivLeft.setOnClickListener(v -> finish());
        bar.addView(ivLeft, new FrameLayout.LayoutParams(h, h, Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        bar.addView(tvTitle, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // The subclass view is created here, before initView, so fields set in getLayoutResView
        // are ready when initView runs. A height of 0 with weight 1 fills the space under the bar.
        root.addView(getLayoutResView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initView(savedInstanceState);
    }

    protected void setOnTitle(String title) {
        tvTitle.setText(title);
    }

    /** Shows the left button with this icon; a tap finishes the screen. */
    protected void setIBtnLeft(int iconRes) {
        ivLeft.setImageResource(iconRes);
        ivLeft.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
    }

    /** Non-cancelable loading dialog. */
    protected void showDialog() {
        // Built only once, so later calls just show the same dialog again.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(this));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    protected void closeDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
