/*
 * Stand-in for U-Share's UMShareAPI (com.umeng.socialize.UMShareAPI). The share platforms are not
 * rebuilt, so no platform screen is ever started and no activity result belongs to a share:
 * onActivityResult has nothing to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** An activity result that may come from a share platform's screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
