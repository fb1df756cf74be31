package com.rd.rdutils.toast;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

/**
 * description：吐司
 */
public final class RDToast {

    /**
     * Holds the application context, not an activity. It is null until init runs.
     */
    private static Context mContext;

    /**
     * Call this once, before any toast method. Every method below passes mContext on unchanged.
     */
    public static void init(Application application) {
        mContext = application.getApplicationContext();
    }

    private RDToast() {
        // Throwing also stops instantiation through reflection, not just through normal calls.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        // Runs once when the class loads, before any toast method. It sets the shared RDToastUtils
        // config with alpha 200 and queueing off.
        RDToastUtils.Config.get().setAlpha(200).allowQueue(false);
    }

    /**
     * 普通Toast
     *
     * @param message 消息
     */
    public static void toast(CharSequence message) {
        RDToastUtils.normal(mContext, message).show();
    }

    /**
     * 普通Toast
     *
     * @param message 消息
     */
    public static void toast(int message) {
        RDToastUtils.normal(mContext, message).show();
    }

    /**
     * 普通Toast
     *
     * @param message 消息
     */
    public static void toast(CharSequence message, int duration) {
        // The duration is passed through unchanged.
        RDToastUtils.normal(mContext, message, duration).show();
    }

    /**
     * 普通Toast
     *
     * @param message 消息
     */
    public static void toast(int message, int duration) {
        RDToastUtils.normal(mContext, message, duration).show();
    }

    /**
     * 错误提示Toast
     *
     * @param error 消息
     */
    public static void error(CharSequence error) {
        RDToastUtils.error(mContext, error).show();
    }

    /**
     * 错误提示Toast
     *
     * @param exception 消息
     */
    public static void error(Exception exception) {
        // getMessage() may be null. In that case the exception's toString() is shown instead, so
        // the text is never null.
        RDToastUtils.error(mContext, Objects.toString(exception.getMessage(), exception.toString())).show();
    }

    /**
     * 错误提示Toast
     *
     * @param error 消息
     */
    public static void error(int error) {
        RDToastUtils.error(mContext, error).show();
    }

    /**
     * 错误提示Toast
     *
     * @param error 消息
     */
    public static void error(CharSequence error, int duration) {
        RDToastUtils.error(mContext, error, duration).show();
    }

    /**
     * 错误提示Toast
     *
     * @param error 消息
     */
    public static void error(int error, int duration) {
        RDToastUtils.error(mContext, error, duration).show();
    }

    /**
     * 成功提示Toast
     *
     * @param success 消息
     */
    public static void success(CharSequence success) {
        RDToastUtils.success(mContext, success).show();
    }

    /**
     * 成功提示Toast
     *
     * @param success 消息
     */
    public static void success(int success) {
        RDToastUtils.success(mContext, success).show();
    }

    /**
     * 成功提示Toast
     *
     * @param success 消息
     */
    public static void success(CharSequence success, int duration) {
        RDToastUtils.success(mContext, success, duration).show();
    }

    /**
     * 成功提示Toast
     *
     * @param success 消息
     */
    public static void success(int success, int duration) {
        RDToastUtils.success(mContext, success, duration).show();
    }

    /**
     * 一般提示Toast
     *
     * @param info 消息
     */
    public static void info(CharSequence info) {
        RDToastUtils.info(mContext, info).show();
    }

    /**
     * 一般提示Toast
     *
     * @param info 消息
     */
    public static void info(int info) {
        RDToastUtils.info(mContext, info).show();
    }

    /**
     * 一般提示Toast
     *
     * @param info 消息
     */
    public static void info(CharSequence info, int duration) {
        RDToastUtils.info(mContext, info, duration).show();
    }

    /**
     * 一般提示Toast
     *
     * @param info 消息
     */
    public static void info(int info, int duration) {
        RDToastUtils.info(mContext, info, duration).show();
    }

    /**
     * 警告提示Toast
     *
     * @param warning 消息
     */
    public static void warning(CharSequence warning) {
        RDToastUtils.warning(mContext, warning).show();
    }

    /**
     * 警告提示Toast
     *
     * @param warning 消息
     */
    public static void warning(int warning) {
        RDToastUtils.warning(mContext, warning).show();
    }

    /**
     * 警告提示Toast
     *
     * @param warning 消息
     */
    public static void warning(CharSequence warning, int duration) {
        RDToastUtils.warning(mContext, warning, duration).show();
    }

    /**
     * 警告提示Toast
     *
     * @param warning 消息
     */
    public static void warning(int warning, int duration) {
        RDToastUtils.warning(mContext, warning, duration).show();
    }
}
