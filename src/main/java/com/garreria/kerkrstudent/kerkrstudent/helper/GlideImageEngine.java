/*
 * Implements Matisse's ImageEngine on top of Glide, so the library's image loads run through Glide
 * requests. Every override loads the given Uri into the given ImageView; the overloads taking
 * separate resizeX and resizeY ask for HIGH priority, while those taking a single resize and a
 * placeholder drawable use that one size for both width and height.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .override(resizeX, resizeY)
                        .e())
                .a(new com.bumptech.glide.c.d.c.b_2().a(300))
                .into(imageView);
    }

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .f()
                .load(uri)
                .apply(new RequestOptions()
                        .a(placeholder)
                        .override(resize, resize)
                        .e())
                .a(new com.bumptech.glide.c.d.a.g().a(300))
                .into(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .g()
                .load(uri)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .override(resizeX, resizeY)
                        .e())
                .into(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .f()
                .load(uri)
                .apply(new RequestOptions()
                        .a(placeholder)
                        .override(resize, resize)
                        .e())
                .a(new com.bumptech.glide.c.d.a.g().a(300))
                .into(imageView);
    }
}
