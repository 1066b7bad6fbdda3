/*
 * Stand-in for U-Share's Base64 helper (com.umeng.socialize.net.utils, under the shortened name
 * AppHelper.encodeMd5 calls): a(data, chunked) is the standard Base64 text of the bytes, as ASCII
 * bytes; chunked breaks it into lines of 76 characters ending in CRLF.
 */
package com.umeng.socialize.net.utils;

import android.util.Base64;

public final class b {

    private b() {
    }

    public static byte[] a(byte[] data, boolean chunked) {
        return Base64.encode(data, chunked ? Base64.DEFAULT | Base64.CRLF : Base64.NO_WRAP);
    }
}
