/*
 * Maps a load result to one of three LoadingPager states, using a null check and collection
 * emptiness.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.base.LoadingPager;

import java.util.Collection;

/**
 * Turns what a screen's load returned into the LoadingPager state to show.
 */
public class ResultConverter {

    /** Nothing came back: ERROR; an empty list: EMPTY; anything else: SUCCESS. */
    public static LoadingPager.LoadDataResult convert(Object result) {
        if (result == null) {
            return LoadingPager.LoadDataResult.ERROR;
        }
        // Only Collections are tested for emptiness; an empty array, Map or String counts as
        // SUCCESS.
        if (result instanceof Collection && ((Collection<?>) result).isEmpty()) {
            return LoadingPager.LoadDataResult.EMPTY;
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }
}
