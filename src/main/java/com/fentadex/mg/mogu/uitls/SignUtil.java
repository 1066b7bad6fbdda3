/*
 * Computes MD5 hex digests in upper or lower case, and builds query strings that join map entries
 * as key=value pairs. The builder can sort keys, exclude a "sign" key, drop null or empty values,
 * and URL-encode or decode values. The methods share no state, and JSON_MEDIA_TYPE is a constant
 * okhttp3 media type for JSON bodies.
 */
package com.fentadex.mg.mogu.uitls;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名算法工具类
 */
public class SignUtil {
    public static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType
            .parse("application/json; charset=utf-8");
    /**
     *MD5大写
     *
     * @param stringdata 要加密的字符串
     */
    public static   String md5Upper(String stringdata) {
        byte[] bytes;
        try {
            // The input is hashed as UTF-8. Both checked exceptions become RuntimeException,
            // whereas md5Lower returns null in the same situation.
            bytes = MessageDigest.getInstance("MD5").digest(stringdata.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hash = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Bytes below 0x10 get a leading zero so every byte is two digits, for example 0x0A
            // becomes "0a". This gives 32 characters before upper-casing.
            if ((b & 0xFF) < 0x10) hash.append("0");
            hash.append(Integer.toHexString(b & 0xFF));
        }
        return hash.toString().toUpperCase();
    }
    /**
     *MD5小写
     *
     * @param s 要加密的字符串
     */


    public final static String md5Lower(String s) {




        try {

            //选择算法

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(s.getBytes("utf-8"));

            //完成算法

            byte[] md=messageDigest.digest();

            //结果

            StringBuffer stringBuffer=new StringBuffer("");

            for (int i=0;i<md.length;i++){
                // Java bytes are signed, so adding 256 maps negatives into 0..255; for example -1
                // becomes 255, written as "ff".
                int tmpInt=md[i];
                if (tmpInt<0){
                    tmpInt=256+tmpInt;
                }if(tmpInt<16){
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(tmpInt));
            }

            messageDigest.reset();
            return stringBuffer.toString().toLowerCase();
        } catch (NoSuchAlgorithmException ex1) {
            System.out.println("系统加密异常"+ex1);
        }catch (UnsupportedEncodingException ex2){
            System.out.println("系统加密异常编码"+ex2);
        }
        // This is reached only when MD5 or UTF-8 is unavailable, and callers then get null.
        return null;
    }

    /**
     * 生成url字符串  举例：name=1&name=2 参数encode==true 返回结果：name=1&name=2
     *
     * @param params
     * @param bSign   是否包含键名为sign的参数
     * @param bNoNull 是否包含为null和为""的参数
     * @param bEncode 是否对参数值进行urlEncode/urlDecode处理
     * @param bDecode bEncode为true时：true - urlEncode，false - urlDecode
     * @param alskey  已a到z的顺序排（不包含顺序的排列在后边,按传入先后排）否则按传入先后排序
     */
    public static String buildQueryString(Map<String, String> params, boolean bSign,
                                          boolean bNoNull, boolean bEncode, boolean bDecode, boolean alskey) {
        // Without alskey, keys follow the map's own iteration order.
        List<String> keys = new ArrayList<String>(params.keySet());
        if (alskey == true) {
            Collections.sort(keys);
        }
        String prestr = "";
        int lenBeforeLast = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // The length is recorded just before the last key is handled, so the check after the
            // loop can tell whether that key added anything.
            if (i == keys.size() - 1) lenBeforeLast = prestr.length();
            String value = null;
            if (params.get(key) == null) {
                value = null;
            } else {
                value = params.get(key).toString();
            }
            try {
                // With bSign false, a "sign" key is skipped entirely; this happens after the
                // length snapshot.
                if ("sign".equals(key) && !bSign)
                    continue;
                // bDecode picks the direction: true runs URLEncoder and false runs URLDecoder.
                // Only entries other than the last get a trailing &.
                if (bEncode) {
                    if (i == keys.size() - 1) {
                        if (bDecode) {
                            // With bNoNull true every entry is kept and null becomes the text
                            // "null"; with false, null and empty values are dropped.
                            if (bNoNull) {
                                prestr = prestr + key + "="
                                        + URLEncoder.encode(String.valueOf(value), "utf-8");
                            } else {
                                if (value != null && !"".equals(value)) {
                                    prestr = prestr + key + "="
                                            + URLEncoder.encode(value, "utf-8");
                                }
                            }

                        } else {
                            if (bNoNull) {
                                prestr = prestr + key + "="
                                        + URLDecoder.decode(String.valueOf(value), "utf-8");
                            } else {
                                if (value != null && !"".equals(value)) {
                                    prestr = prestr + key + "="
                                            + URLDecoder.decode(value, "utf-8");
                                }

                            }
                        }

                    } else {
                        if (bDecode) {
                            if (bNoNull) {
                                prestr = prestr + key + "="
                                        + URLEncoder.encode(String.valueOf(value), "utf-8") + "&";
                            } else {
                                if (value != null && !"".equals(value)) {
                                    prestr = prestr + key + "="
                                            + URLEncoder.encode(value, "utf-8") + "&";
                                }

                            }

                        } else {
                            if (bNoNull) {
                                prestr = prestr + key + "="
                                        + URLDecoder.decode(String.valueOf(value), "utf-8") + "&";
                            } else {
                                if (value != null && !"".equals(value)) {
                                    prestr = prestr + key + "="
                                            + URLDecoder.decode(value, "utf-8") + "&";
                                }

                            }

                        }
                    }
                } else {
                    if (i == keys.size() - 1) {
                        if (bNoNull) {
                            prestr = prestr + key + "=" + value;
                        } else {
                            if (value != null && !"".equals(value)) {
                                prestr = prestr + key + "=" + value;
                            }

                        }

                    } else {
                        if (bNoNull) {
                            prestr = prestr + key + "=" + value + "&";
                        } else {
                            if (value != null && !"".equals(value)) {
                                prestr = prestr + key + "=" + value + "&";
                            }

                        }

                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset only prints the error, and that entry is left out.
                e.printStackTrace();
            }
        }
        // This trims the & left by the previous entry when the last key added nothing. For {b:"2",
        // a:null, c:""} sorted, with bNoNull false and no encoding, a is dropped and "b=2&" is
        // written. Then c is dropped, so the length stays 4, equal to the snapshot, and the result
        // is "b=2". With bNoNull true the result is "a=null&b=2&c=". An empty map returns "".
        if (prestr.length() == lenBeforeLast && prestr.endsWith("&")) {
            prestr = prestr.substring(0, prestr.length() - 1);
        }
        return prestr;
    }
}
