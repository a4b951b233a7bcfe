/*
 * Loads images into ImageViews through Glide, either cropped to a circle or with rounded corners,
 * and clears Glide's disk cache. Each display method first drops the request when the view is null
 * or its Activity is finishing. It then passes Glide a File when the path names an existing local
 * file and the raw string otherwise, with a placeholder and a transformation built by the static
 * helpers. Exceptions thrown while building the request are printed, not propagated. Callers get
 * the shared object from getInstance.
 */
package cn.rennerix.recycing.user.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import cn.rennerix.recycing.user.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    /**
     * Set on the first getInstance call; being public, it can also be read or replaced directly.
     */
    public static GlideUtils mInstance;

    public static GlideUtils getInstance() {
        if (mInstance == null) {
            mInstance = new GlideUtils();
        }
        return mInstance;
    }

    public void displayRoundedHeaderView(ImageView imageView, String url) {
        if (imageView == null) {
            Log.e("GlideText", "GlideUtils -> display -> imageView is null");
            return;
        }

        Context context = imageView.getContext();
        // A finishing Activity gets no new request, so nothing starts loading into a screen that
        // is closing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            // new File(null) throws NullPointerException, which the catch below prints, so a null
            // url leaves the view untouched.
            File file = new File(url);
            // load a local file directly when the path points to one, otherwise the url
            Object model = file.isFile() ? file : url;
            // The request is tied to the view's own context; the placeholder shows until the
            // loaded image is ready.
            Glide.with(context)
                    .load(model)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .bitmapTransform(getCropCircleTransformation(context))
                    .crossFade()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new transformation on every call; Glide uses it to clip the bitmap to a circle.
     */
    public static Transformation getCropCircleTransformation(Context context) {
        return new CropCircleTransformation(context);
    }

    /**
     * 设置图片圆角角度
     */
    public void displayRoundedCornersView(final ImageView imageView, String url, Context context, int radius, int margin) {
        // The context argument only feeds the rounded-corner transformation; the finishing check
        // and Glide.with use the view's context instead. The placeholder here is always the fixed
        // ad drawable.
        if (imageView == null) {
            Log.e("GlideText", "GlideUtils -> display -> imageView is null");
            return;
        }

        Context viewContext = imageView.getContext();
        if (viewContext instanceof Activity) {
            Activity activity = (Activity) viewContext;
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            File file = new File(url);
            Object model = file.isFile() ? file : url;
            Glide.with(viewContext)
                    .load(model)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.icon_ad_default)
                    .bitmapTransform(getRoundedCornersTransformation(context, radius, margin))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the overload above, except the caller chooses the placeholder through resId.
     */
    public void displayRoundedCornersView(final ImageView imageView, String url, Context context,
                                          int radius, int margin, int resId) {
        if (imageView == null) {
            Log.e("GlideText", "GlideUtils -> display -> imageView " + url);
            return;
        }

        Context viewContext = imageView.getContext();
        if (viewContext instanceof Activity) {
            Activity activity = (Activity) viewContext;
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            File file = new File(url);
            Object model = file.isFile() ? file : url;
            Glide.with(viewContext)
                    .load(model)
                    .crossFade()
                    .centerCrop()
                    .placeholder(resId)
                    .bitmapTransform(getRoundedCornersTransformation(context, radius, margin))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * radius and magin are passed unchanged to the library as the corner radius and margin.
     */
    public static Transformation getRoundedCornersTransformation(Context context, int radius, int magin) {
        return new RoundedCornersTransformation(context, radius, magin);
    }

    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on the main looper it
            // moves to a new thread. On any other thread it runs in place and blocks the caller
            // until done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Only exceptions raised on the calling thread reach this block; a failure inside the
            // spawned thread is not caught here.
            e.printStackTrace();
        }
    }
}
