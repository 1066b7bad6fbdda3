/*
 * Stand-in for MZBannerView's view-holder factory (com.zhouwei.mzbanner, used by
 * HomePictureHolder), under the shortened name the app's caller uses: a() makes a new page holder.
 */
package com.zhouwei.mzbanner.a;

public interface a_2 {

    /** A new holder for one page. */
    b a();
}
