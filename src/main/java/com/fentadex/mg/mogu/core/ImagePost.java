package com.fentadex.mg.mogu.core;

/**
 * 展示图片的加载处理
 */
public interface ImagePost {

    /**图片加载结束时的处理*/
    void onPost();
}
