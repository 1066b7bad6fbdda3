/*
 * Looks up child views by id; findCachedView stores results in a SparseArray kept as the parent's
 * tag, so repeated lookups skip findViewById.
 */
package com.fentadex.mg.mogu.uitls;

import android.util.SparseArray;
import android.view.View;

/**
 * Desc: View 获取工具类
 */

public class ViewUtils {

    /*
      优化 findViewById
     */
    public static <T extends View> T findCachedView(View parent, int id) {
        // Assumes the tag is unset or this cache; any other tag object throws ClassCastException.
        SparseArray<View> cachedView = (SparseArray<View>) parent.getTag();
        if (cachedView == null) {
            cachedView = new SparseArray();
            parent.setTag(cachedView);
        }
        View child = cachedView.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            // A null result is stored too, but get returns null for it, so a missing id is
            // searched for again each time.
            cachedView.put(id,child);
        }
        return (T) child;
    }

    public static <T extends View> T findView(View parent, int id) {
        View view = parent.findViewById(id);
        return (T)view;
    }

}
