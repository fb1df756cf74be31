/*
 * Package-private static helpers for the toast views: color-tinting drawables, building a tinted
 * toast frame background, and compat wrappers for drawable and color lookup.
 */
package com.rd.rdutils.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.rd.rdutils.R;

public class ToastUtils {

    /**
     * Only static helpers, so no instances are made.
     */
    private ToastUtils() {
    }

    static Drawable tintIcon(Drawable drawable, int tint) {
        // SRC_IN keeps the drawable's alpha shape and fills it with the tint color. The same
        // drawable is changed and returned.
        drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable tint9PatchDrawableFrame(Context context, int tint) {
        final Drawable toastDrawable = getDrawable(context, R.drawable.rdtoast_frame);
        Drawable tintedFrameDrawable;
        // Each branch reaches the same tintIcon(Drawable, int), so the frame is tinted whatever
        // its drawable type.
        if (toastDrawable instanceof NinePatchDrawable) {
            tintedFrameDrawable = tintIcon((NinePatchDrawable) toastDrawable, tint);
        } else if (toastDrawable instanceof StateListDrawable) {
            tintedFrameDrawable = tintIcon((StateListDrawable) toastDrawable, tint);
        } else {
            tintedFrameDrawable = tintIcon(toastDrawable, tint);
        }

        return tintedFrameDrawable;
    }

    static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
