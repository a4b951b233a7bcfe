/*
 * Loads any path into an ImageView through Glide after converting it with String.valueOf,
 * center-cropped, showing a default ad drawable until the image arrives.
 */
package cn.rennerix.recycing.user.view.banner;

import android.content.Context;
import android.widget.ImageView;

import cn.rennerix.recycing.user.R;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载
 */
public class GlideImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.drawable.icon_ad_default).centerCrop().into(imageView);
    }
}
