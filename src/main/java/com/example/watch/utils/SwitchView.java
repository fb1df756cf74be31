/*
 * Draws a toggle switch: a rounded track whose colour moves from grey to green and a white knob
 * that slides across it. The shared fraction, from 0 (off) to 1 (on), drives both the colour and
 * the knob position. setChecked either animates that fraction over 200 ms or jumps it, and it
 * notifies the listener right away. A tap toggles the switch only when no click listener is set.
 */
package com.example.watch.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件: 点击切换, 状态变化时回调
 */
public class SwitchView extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * Animation position from 0 to 1, which can lag behind checked while an animation runs.
     */
    private float fraction;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the same state does nothing, so the listener never fires without a change.
        if (this.checked == checked) return;
        this.checked = checked;
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starting from the current fraction lets a reversal in mid-animation continue
            // smoothly from where the knob is.
            ValueAnimator animator = ValueAnimator.ofFloat(fraction, target).setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        // The listener fires at once, before any animation has finished.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean performClick() {
        // Once a click listener is set, the switch no longer toggles itself, and that listener
        // must call setChecked.
        if (!hasOnClickListeners()) setChecked(!checked, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults to 48 × 28 dp, while resolveSize still respects the parent's constraints.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(blend(0xFFDDDDDD, 0xFF4CD964, fraction));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre moves from r at fraction 0 to w − r at fraction 1.
        float cx = r + (w - 2 * r) * fraction;
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel is interpolated linearly, so red at fraction 0.5 is 221 + (76 − 221) × 0.5
        // ≈ 148; alpha is dropped and the result is opaque.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }
}
