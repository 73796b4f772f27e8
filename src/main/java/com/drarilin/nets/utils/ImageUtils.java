/*
 * Holds a static helper that loads an image URL into an ImageView with Glide, center-cropped,
 * showing a camera drawable while loading.
 */
package com.drarilin.nets.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarilin.nets.R;

public class ImageUtils {


    /**
     * 按比例裁剪
     * 图片加载
     *
     * @param context   上下文
     * @param imageUrl  图片地址
     * @param imageView ImageView
     */
    public static void showImage(Context context, String imageUrl, ImageView imageView) {
        // Centre crop fills the view and trims the overflow; DiskCacheStrategy.ALL keeps both the
        // original and the resized image in the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_camera)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }


}
