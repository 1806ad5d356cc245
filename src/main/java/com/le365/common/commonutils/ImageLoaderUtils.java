package com.le365.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {
    /**
     * Loads the image cut to a circle (avatars).
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        // Glide ties the request to the context's lifecycle, so the load stops with that screen.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }
}
