/*
 * Stand-in for MZBannerView's page view holder (com.zhouwei.mzbanner, used by HomePictureHolder),
 * under the shortened name the app's caller uses: a(Context) makes the page's view, and
 * a(Context, int, T) fills it with the page's data.
 */
package com.zhouwei.mzbanner.a;

import android.content.Context;
import android.view.View;

public interface b<T> {

    /** Makes the page's view. */
    View a(Context context);

    /** Fills the page's view with the data at this position. */
    void a(Context context, int position, T data);
}
