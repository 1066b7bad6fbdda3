/*
 * Each member forwards unchanged to SignUtil, so the digest, the signing string and the media type
 * are whatever SignUtil defines.
 */
package com.fentadex.mg.mogu.uitls;

import java.util.Map;

import okhttp3.MediaType;

/**
 * MD5 digests, the sign string and the JSON media type. The bodies are SignUtil's.
 */
public class Md5Utils {
    /** Content type of the JSON request bodies (UTF-8). */
    public static final MediaType JSON = SignUtil.JSON_MEDIA_TYPE;
    /**
     * Both names refer to the same MediaType object.
     */
    public static final MediaType MEDIA_TYPE = JSON;

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits. Request signatures use it as it is;
     * callers that need upper case convert it themselves.
     */
    public static String md5(String text) {
        return SignUtil.md5Lower(text);
    }

    /** Same as md5. */
    public static String encode(String text) {
        // A second entry point to md5, so any change to md5 also changes this.
        return md5(text);
    }

    /**
     * The "key=value&..." string to sign; the flags are SignUtil.buildQueryString's (sign entry,
     * empty values, URL encode / decode, sorted keys).
     */
    public static String buildSignContent(Map<String, String> params, boolean bSign, boolean bNoNull,
                                          boolean bEncode, boolean bDecode, boolean alskey) {
        // The argument order matches SignUtil.buildQueryString's one for one; swapping two of the
        // booleans would compile silently.
        return SignUtil.buildQueryString(params, bSign, bNoNull, bEncode, bDecode, alskey);
    }
}
