/*
 * Replaces ImageSpan's drawing so that the drawable sits on the vertical middle of the text
 * instead of resting on its baseline.
 */
package com.solroza.mbxh.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** ImageSpan drawn vertically centred on the text line. */
public class MyImageSpan extends ImageSpan {
    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        canvas.save();
        // y is the baseline and ascent is negative, so y + (ascent + descent) / 2 is the text's
        // middle. Subtracting half the drawable height then centres the drawable there. For
        // example, ascent -40, descent 10 and height 30 give y - 15 - 15 = y - 30.
        canvas.translate(x, y + (fm.ascent + fm.descent) / 2f - d.getBounds().height() / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
