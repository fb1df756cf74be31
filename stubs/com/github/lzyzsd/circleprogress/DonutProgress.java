// Stand-in for lzyzsd CircleProgress's DonutProgress: a ring view that keeps and draws its progress (0..100) and text
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey full ring and, clockwise from the top, a blue arc for the progress string parsed as
 * a float and clamped to 0..100, where unparsable text gives 0, with that string plus "%" centred.
 */
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String donutProgress = "0";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.rgb(66, 145, 241));
    }

    public String getDonut_progress() {
        return donutProgress;
    }

    public void setDonut_progress(String percent) {
        donutProgress = percent;
        invalidate();
    }

    private float getProgress() {
        try {
            return Math.max(0, Math.min(100, Float.parseFloat(donutProgress)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.rgb(204, 204, 204));
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(Color.rgb(66, 145, 241));
        canvas.drawArc(bounds, -90, getProgress() * 360 / 100, false, ring);
        canvas.drawText(donutProgress + "%", getWidth() / 2f, (getHeight() - text.descent() - text.ascent()) / 2, text);
    }
}
