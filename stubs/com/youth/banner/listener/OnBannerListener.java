/*
 * Stand-in for the banner library com.youth.banner (not served here): the click callback of a
 * Banner page, as EventListAdapter implements it.
 */
package com.youth.banner.listener;

/**
 * Receives the clicked page's position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
