/*
 * Encrypts a string with AES under a key and IV given as text and returns the ciphertext as
 * URL-safe Base64. encrypt builds a new javax Cipher on every call, so no cipher state is shared
 * between calls.
 */
package com.fentadex.mg.mogu.uitls;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption helper.
 */
public class CryptoUtils {

    /** AES-128 in CBC mode with PKCS#5 padding. */
    public static class Cipher {
        private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
        private static final int BLOCK_BYTES = 16;
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        /**
         * Encrypts the UTF-8 bytes of plain. key and iv are taken as UTF-8 bytes, cut or padded
         * with zero bytes to 16. The result is URL-safe Base64 on one line, so it can go into a
         * URL as it is.
         */
        public static String encrypt(String plain, String key, String iv) throws Exception {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(toBlock(key), "AES"),
                    new IvParameterSpec(toBlock(iv)));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line
            // breaks; for example a 5-byte plain text pads to one 16-byte block, which becomes 24
            // characters ending in "==".
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        }

        private static byte[] toBlock(String text) {
            // A key or IV longer than 16 bytes keeps only its first 16; a shorter one is followed
            // by zero bytes; null and an empty string give the same block.
            byte[] block = new byte[BLOCK_BYTES];
            if (text != null) {
                byte[] bytes = text.getBytes(UTF_8);
                // The cut is by bytes, not characters, so a multi-byte UTF-8 character can be
                // split at the 16th byte.
                System.arraycopy(bytes, 0, block, 0, Math.min(bytes.length, BLOCK_BYTES));
            }
            return block;
        }
    }
}
