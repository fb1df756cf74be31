/*
 * Builds colored Toasts. Each public overload resolves a string resource when given an int, fills
 * in LENGTH_SHORT when no duration is given, and passes to custom with one of five fixed colors.
 * custom draws white, centered text on a rounded, tinted background whose alpha comes from the
 * shared Config. The Toast is returned without being shown, so callers call show() themselves.
 * When Config disallows queuing, building a new toast cancels the previous one held in lastToast.
 */
package com.rd.rdutils.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class RDToastUtils {
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");

    /**
     * Most recent toast built while queuing was off; it is kept only so that the next build can
     * cancel it.
     */
    private static Toast lastToast;

    private RDToastUtils() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, NORMAL_COLOR);
    }

    /**
     * The int is a string resource id resolved through the context; an id with no such string
     * makes getString throw.
     */
    public static Toast normal(Context context, int message) {
        return normal(context, context.getString(message));
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, NORMAL_COLOR);
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getString(message), duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, ERROR_COLOR);
    }

    public static Toast error(Context context, int message) {
        return error(context, context.getString(message));
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, ERROR_COLOR);
    }

    public static Toast error(Context context, int message, int duration) {
        return error(context, context.getString(message), duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, SUCCESS_COLOR);
    }

    public static Toast success(Context context, int message) {
        return success(context, context.getString(message));
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, SUCCESS_COLOR);
    }

    public static Toast success(Context context, int message, int duration) {
        return success(context, context.getString(message), duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, INFO_COLOR);
    }

    public static Toast info(Context context, int message) {
        return info(context, context.getString(message));
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, INFO_COLOR);
    }

    public static Toast info(Context context, int message, int duration) {
        return info(context, context.getString(message), duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, WARNING_COLOR);
    }

    public static Toast warning(Context context, int message) {
        return warning(context, context.getString(message));
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, duration, WARNING_COLOR);
    }

    public static Toast warning(Context context, int message, int duration) {
        return warning(context, context.getString(message), duration);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int color) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        // 12dp in pixels, truncated: at density 2.75 this is 33px, giving 66px of side padding and
        // 33px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(message);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is twice the padding, that is 24dp, for example 66px at density 2.75.
        background.setCornerRadius(padding * 2);
        // Alpha runs from 0 (transparent) to 255 (opaque) and applies only to the background
        // drawable, not to the white text.
        background.setAlpha(Config.get().alpha);
        textView.setBackground(background);
        toast.setView(textView);
        toast.setDuration(duration);
        // With queuing allowed, the default, toasts are not tracked and Android shows them one
        // after another; otherwise the previous toast is cancelled as soon as this one is built,
        // even before it is shown.
        if (!Config.get().allowQueue) {
            if (lastToast != null) lastToast.cancel();
            lastToast = toast;
        }
        return toast;
    }

    /**
     * Process-wide settings read on every toast build; the setters chain, and changes apply only
     * to toasts built afterwards, not to ones already built.
     */
    public static class Config {
        private static final Config INSTANCE = new Config();
        private int alpha = 255;
        private boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        /**
         * The value is passed as given to GradientDrawable.setAlpha, which takes 0 to 255.
         */
        public Config setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }
}
