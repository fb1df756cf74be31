/*
 * Makes an activity's status bar fully transparent with the layout drawn beneath it, and sizes a
 * placeholder view to the status bar height so content below it is not covered. The setStateBar
 * methods differ only in which parent layout they expect. Each finds the height by trying three
 * lookups in turn: the system resource identifier, then a reflective read of the internal
 * dimension id, then a 20dp estimate.
 */
package com.rd.rdutils.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

/**
 * description："状态栏"控制类,TitleBar
 */
public class StateBarTool {

    /**
     * The cleared translucent flag and the layout-fullscreen flag together let content extend
     * under a status bar that shows nothing of its own.
     */
    public static void Transparent(AppCompatActivity pActivity) {
        // 全透状态栏，内容延伸到状态栏下方
        pActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        pActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor takes effect only while FLAG_TRANSLUCENT_STATUS is cleared, which is
        // why that flag is removed first.
        pActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * AppCompatActivity extends FragmentActivity, so AppCompat callers resolve to the more
     * specific overload above and every other FragmentActivity comes here.
     */
    public static void Transparent(FragmentActivity pFragment) {
        // 全透状态栏，内容延伸到状态栏下方
        pFragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        pFragment.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        pFragment.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 将 LinearLayout 中的占位 View 高度设置为状态栏高度
     */
    public static void setStateBar(Context context, View stateBarView) {
        // post queues the work on the view's UI thread instead of running it right away.
        stateBarView.post(() -> {
            int stateBar = getStateBar3(context);
            // Each lookup returns 0 when it fails, and 0 is what moves the chain on to the next,
            // less exact method.
            if (stateBar == 0) {
                stateBar = getStateBar2(context);
                if (stateBar == 0) {
                    stateBar = (int) getStateBar1(context);
                }
            }
            // The view's parent must be a LinearLayout, or this cast throws inside the posted
            // runnable.
            LinearLayout.LayoutParams stateParams = (LinearLayout.LayoutParams) stateBarView.getLayoutParams();
            stateParams.height = stateBar;
            // Setting the params again requests a new layout; only changing the height field would
            // not redraw the view.
            stateBarView.setLayoutParams(stateParams);
        });
    }

    /**
     * 将任意布局中的占位 View 高度设置为状态栏高度
     */
    public static void setStateBar1(Context context, View stateBarView) {
        stateBarView.post(() -> {
            int stateBar = getStateBar3(context);
            if (stateBar == 0) {
                stateBar = getStateBar2(context);
                if (stateBar == 0) {
                    stateBar = (int) getStateBar1(context);
                }
            }
            // Only the base height field is written, so any parent's params type works here.
            ViewGroup.LayoutParams stateParams = stateBarView.getLayoutParams();
            stateParams.height = stateBar;
            stateBarView.setLayoutParams(stateParams);
        });
    }

    /**
     * 将 ConstraintLayout 中的占位 View 高度设置为状态栏高度
     */
    public static void setStateBar2(Context context, View stateBarView) {
        stateBarView.post(() -> {
            int stateBar = getStateBar3(context);
            if (stateBar == 0) {
                stateBar = getStateBar2(context);
                if (stateBar == 0) {
                    stateBar = (int) getStateBar1(context);
                }
            }
            // The view's parent must be a ConstraintLayout, or this cast throws.
            ConstraintLayout.LayoutParams stateParams = (ConstraintLayout.LayoutParams) stateBarView.getLayoutParams();
            stateParams.height = stateBar;
            stateBarView.setLayoutParams(stateParams);
        });
    }

    /**
     * 方法一：按 20dp 估算状态栏高度
     *
     * @return 像素
     */
    private static double getStateBar1(Context context) {
        // With a density of 2.75, 2.75 × 20 = 55.0, and ceil gives 55 px.
        return Math.ceil(context.getResources().getDisplayMetrics().density * 20);
    }

    /**
     * 方法二：反射将系统源码里面的status_bar_height获取到并转换为px即可
     *
     * @return 像素
     */
    private static int getStateBar2(Context context) {
        try {
            // The internal R$dimen field holds a resource id, which is read and parsed to an int.
            // Any exception in these steps is printed and gives 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object objectInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            String temp = field.get(objectInstance).toString();
            int id = Integer.parseInt(temp);
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 方法三：直接通过系统内置资源id获取状态栏高度
     *
     * @return 像素
     */
    private static int getStateBar3(Context context) {
        int result;
        // getIdentifier returns 0 when no such resource exists, so only a positive id is looked
        // up.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
            return result;
        }
        return 0;
    }
}
