/*
 * Supplies a fixed, ordered list of share targets, each pairing a display label with a drawable
 * resource id.
 */
package com.garreria.kerkrstudent.kerkrstudent.session;

import android.support.v4.util.Pair;

import com.solvimex.kerkrstudent2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享选项
 */

 public class ShareOptions {
    /**
     * Filled once by the static block when the class loads. Index order follows the add calls
     * below, and as a static list it is shared by every reader.
     */
    public static final List<Pair<String, Integer>> shareTargets = new ArrayList<>();
    static {
        shareTargets.add(new Pair<>("朋友圈", R.drawable.share_moments));
        shareTargets.add(new Pair<>("微信好友", R.drawable.share_wechat));
        shareTargets.add(new Pair<>("QQ空间", R.drawable.share_qqzone));
        shareTargets.add(new Pair<>("QQ好友", R.drawable.share_qq));
    }
}
