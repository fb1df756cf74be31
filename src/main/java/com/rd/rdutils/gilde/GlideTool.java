/*
 * Builds and starts Glide image loads from a URL string, a drawable resource id or an in-memory
 * Bitmap, and sends the result to an ImageView or to a caller-supplied CustomTarget. Every method
 * sets fitCenter. All but the errorHolder circle overload set a placeholder, which defaults to
 * R.drawable.def_image. Many methods add a CircleCrop or RoundedCorners transform. The methods
 * share no state: each call builds its own RequestOptions and starts the load through
 * Glide.with(context), so the request follows that context's lifecycle. Fillet methods take a
 * radius in dp and convert it with UnitUtils.dp2px, while Radius methods pass the int straight to
 * RoundedCorners as pixels.
 */
package com.rd.rdutils.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.rd.rdutils.R;
import com.rd.rdutils.UnitUtils;

/**
 * @Description : Glide加载图片工具类
 */
public class GlideTool {
    private static final String TAG = "GlideTool";

    /**
     * 显示图片
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        // The view shows R.drawable.def_image until the image arrives, and fitCenter scales the
        // image to fit inside the target without cropping and keeps its aspect ratio.
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).into(imageView);
    }

    /**
     * Same as the three-argument URL version but with the caller's placeholder. The int comes
     * after the ImageView, and only that order separates it from the errorHolder overload below,
     * which has the same parameter types.
     */
    public static void showImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).load(url).placeholder(placeholder).apply(options).into(imageView);
    }

    /**
     * Loads a resource id with the same default placeholder and fitCenter as the URL version.
     */
    public static void showImage(Context context, int imgRes, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).load(imgRes).placeholder(R.drawable.def_image).apply(options).into(imageView);
    }

    /**
     * The int before the ImageView serves as both the placeholder while loading and the error
     * drawable if the URL fails, so one image covers both states.
     */
    public static void showImage(Context context, String url, @DrawableRes int errorHolder, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter().error(errorHolder);
        Glide.with(context).load(url).placeholder(errorHolder).apply(options).into(imageView);
    }

    /**
     * dontAnimate turns off Glide's transition, so the Bitmap replaces the placeholder at once
     * instead of fading in.
     */
    public static void showBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        Glide.with(context).load(bitmap).placeholder(R.drawable.def_image).apply(options).into(imageView);
    }

    /**
     * Same Bitmap load as above, but the Drawable goes to the caller's CustomTarget, whose
     * callbacks decide what to do with it.
     */
    public static void showBitmap(Context context, Bitmap bitmap, CustomTarget<Drawable> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        Glide.with(context).load(bitmap).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    public static void showDrawable(Context context, String url, CustomTarget<Drawable> target) {
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * asBitmap must come before load so that the request decodes to a Bitmap, and the target then
     * receives a Bitmap rather than a Drawable.
     */
    public static void showBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Bitmap-in, Bitmap-out variant for CustomTarget<Bitmap>. Unlike the Drawable variant it does
     * not call dontAnimate.
     */
    public static void showBitmap1(Context context, Bitmap bitmap, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter();
        Glide.with(context).asBitmap().load(bitmap).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    public static void showRoundImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter();
        // transform changes this same options object before apply copies its settings into the
        // request, so the loaded image is cropped to a circle.
        options.transform(new CircleCrop());
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).into(imageView);
    }

    /**
     * No placeholder is set here. errorHolder is shown only when the load fails.
     */
    public static void showRoundImage(Context context, String url, @DrawableRes int errorHolder, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter().error(errorHolder);
        options.transform(new CircleCrop());
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Circle-cropped Drawable for a CustomTarget, with transitions turned off by dontAnimate.
     */
    public static void showRoundDrawable(Context context, String url, CustomTarget<Drawable> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new CircleCrop());
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Circle-cropped Bitmap delivered to a Bitmap target.
     */
    public static void showRoundBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new CircleCrop());
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Same circle crop applied to a Bitmap that is already in memory.
     */
    public static void showRoundBitmap(Context context, Bitmap bitmap, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new CircleCrop());
        Glide.with(context).asBitmap().load(bitmap).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    public static void showRoundImageFillet(Context context, String url, float radius, ImageView imageView) {
        // The radius arrives in dp, and dp2px converts it into the pixel radius that
        // RoundedCorners expects.
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).listener(new RequestListener<Drawable>() {
            // Returning false from onLoadFailed lets Glide carry on with its normal failure
            // handling after the stack trace is printed.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // The drawable is set on the view here, and returning false also lets the
                // ImageView target from into(imageView) handle it, so the view receives the same
                // drawable twice.
                imageView.setImageDrawable(drawable);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Same as the dp Fillet version with the same listener, but the radius is already in pixels
     * and goes to RoundedCorners unconverted.
     */
    public static void showRoundImageRadius(Context context, String url, int radius, ImageView imageView) {
        RequestOptions options = new RequestOptions().fitCenter();
        options.transform(new RoundedCorners(radius));
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                imageView.setImageDrawable(drawable);
                return false;
            }
        }).into(imageView);
    }

    /**
     * dp-radius rounded corners with a caller-chosen placeholder instead of R.drawable.def_image.
     * The listener behaves as in the first Fillet overload.
     */
    public static void showRoundImageFillet(Context context, String url, float radius, ImageView imageView, @DrawableRes int defDrawable) {
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).load(url).placeholder(defDrawable).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                imageView.setImageDrawable(drawable);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Rounded-corner Drawable for a CustomTarget. There is no listener, so the target's own
     * callbacks receive the result or the failure.
     */
    public static void showRoundImageFillet(Context context, String url, float radius, CustomTarget<Drawable> target) {
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Bitmap version of the CustomTarget Fillet method, with the radius in dp.
     */
    public static void showRoundBitmapFillet(Context context, String url, float radius, CustomTarget<Bitmap> target) {
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * The radius is used unconverted, so 20 means 20 px whatever the screen density.
     */
    public static void showRoundBitmapRadius(Context context, String url, int radius, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(radius));
        Glide.with(context).asBitmap().load(url).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Pixel-radius rounding applied to an in-memory Bitmap and delivered as a Bitmap.
     */
    public static void showRoundBitmapRadius(Context context, Bitmap bitmap, int radius, CustomTarget<Bitmap> target) {
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(radius));
        Glide.with(context).asBitmap().load(bitmap).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * dp-radius rounding applied to an in-memory Bitmap.
     */
    public static void showRoundBitmapFillet(Context context, Bitmap bitmap, float radius, CustomTarget<Bitmap> target) {
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).asBitmap().load(bitmap).placeholder(R.drawable.def_image).apply(options).into(target);
    }

    /**
     * Rounds the corners of a drawable resource by a dp radius, and dontAnimate makes the result
     * replace the placeholder without a fade.
     */
    public static void showRoundImageFillet(Context context, @DrawableRes int drawableRes, float radius, ImageView imageView) {
        int pixels = UnitUtils.dp2px(context, radius);
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        options.transform(new RoundedCorners(pixels));
        Glide.with(context).load(drawableRes).placeholder(R.drawable.def_image).apply(options).into(imageView);
    }
}
