/*
 * Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent (not served here, and there is no QQ
 * app on these machines). Only the members the app calls. A share reaches no QQ, so it ends
 * unshared: the listener hears onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /**
     * appId and context are dropped and each call gives a new, unconfigured instance. The SDK
     * keeps the app id for later calls.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
