/*
 * Clips an image view's drawing to a rounded rectangle that covers the whole view. The corner
 * radius is converted from 8dp to pixels on every draw.
 */
package com.solroza.mbxh.weight.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView whose drawing is clipped to a rounded rectangle (8dp corners). */
public class RoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius scales with density. At mdpi (density 1) it is 8 px, and at density 3 it is
        // 24 px, so the corners look the same size on every screen.
        float r = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        // Without the reset, each draw would append another rounded rectangle to the path kept
        // from the previous frame.
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        // The save and restore pair limits the clip to the superclass drawing, so later drawing on
        // this canvas is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
