/*
 * Shows a screen, built in code, that says a new version exists and offers a button that opens the
 * store page for this app's own package through a market: view intent.
 */
package com.solroza.mbxh.ui.activity.Login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.mbxh.ui.base.BaseActivity;

/**
 * New-version prompt; the button opens this package's page in the app store.
 */
public class UpdataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setText("发现新版本，请更新");
        layout.addView(textView);
        Button button = new Button(this);
        button.setText("立即更新");
        // The store link uses getPackageName(), so it always names the package this app runs as.
        button.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()))));
        layout.addView(button);
        // Set as the content view, the layout fills the window, so CENTER gravity puts the text
        // and button mid-screen.
        setContentView(layout);
    }
}
