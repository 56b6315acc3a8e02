/*
 * Stand-in for the banner library com.youth.banner (not served here): loads one banner image into
 * the page's view, as EventListAdapter's BannerImageLoader overrides it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Subclasses draw path into the page view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View view);
}
