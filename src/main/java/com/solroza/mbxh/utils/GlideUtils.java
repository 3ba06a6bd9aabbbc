package com.solroza.mbxh.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads image URLs (absolute, as the server sends them) into ImageViews. */
public class GlideUtils {
    public static void glideLoad(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void glideLoad(Context context, String url, ImageView iv, int errorRes) {
        Glide.with(context).load(url).error(errorRes).into(iv);
    }
}
