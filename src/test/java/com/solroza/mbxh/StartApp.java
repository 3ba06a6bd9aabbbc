/*
 * Runs the main screen under Robolectric against the local ShopServer and dumps what it shows. It
 * waits for the hot-goods grid to get rows, then waits a further 1.5 s of wall time for images. It
 * then lays the decor view out at 360 by 640 pixels, prints each visible non-empty text in tree
 * order and writes the drawn screen to a PNG. The mdpi qualifier makes 360dp by 640dp equal to
 * that pixel size.
 */
package com.solroza.mbxh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solroza.mbxh.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: the server stand-in, then MainActivity in Robolectric; prints the
 * texts the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView hot = root.findViewById(R.id.nsgv_hotgoods1);
        TestSupport.idleUntil(() -> hot.getCount() > 0);
        // end is captured once before the lambda, so the wait below keeps idling the main looper
        // until real time passes it. That wait is far below idleUntil's 20 s limit.
        long end = System.currentTimeMillis() + 1500; // give Glide time to bring the images
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        // The explicit EXACTLY measure and the layout give the whole tree a fixed 360 by 640 size
        // before it is printed and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        print(root);
        // ARGB_8888 keeps the alpha channel. The PNG format is lossless, so the quality value 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the directory the test runs in. try-with-resources closes the
        // file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved as target/home.png");
    }

    /**
     * Walks the view tree depth first. The return comes before the recursion, so a view that is
     * not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
