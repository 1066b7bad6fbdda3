package codec.text.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for the SDK payload codec (outside code that no registry serves). The app encodes each
 * SDK request body with {@link #encode(String)} before gzipping it (base.DataLoader.postForStream)
 * and decodes each gunzipped reply with {@link #decode(String)} (uitls.AppHelper.bytesToText); the
 * backend stand-in (backend.BackendServer) uses this same class for the other side.
 * <p>
 * The format is a plain reversible one of this stand-in's own: the text's UTF-8 bytes written as
 * standard Base64 (A-Z a-z 0-9 + /, '=' padding). encode and decode round-trip any Unicode string.
 */
public final class Encoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] VALUES = new int[128];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    private Encoder() {
    }

    /**
     * Encodes text for the SDK transport. Returns null for null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        byte[] data = text.getBytes(UTF_8);
        StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            int n = (b0 << 16) | (b1 << 8) | b2;
            out.append(ALPHABET[(n >> 18) & 63]);
            out.append(ALPHABET[(n >> 12) & 63]);
            out.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 63] : '=');
            out.append(i + 2 < data.length ? ALPHABET[n & 63] : '=');
        }
        return out.toString();
    }

    /**
     * Decodes what {@link #encode(String)} produced. Line breaks and spaces are skipped. Returns
     * null for null or for text that is not in this format.
     */
    public static String decode(String code) {
        if (code == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(code.length() * 3 / 4);
        int n = 0;
        int count = 0;
        int padding = 0;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '\r' || c == '\n' || c == ' ' || c == '\t') {
                continue;
            }
            int v;
            if (c == '=') {
                padding++;
                v = 0;
            } else {
                if (padding > 0 || c >= 128 || VALUES[c] < 0) {
                    return null;
                }
                v = VALUES[c];
            }
            n = (n << 6) | v;
            count++;
            if (count == 4) {
                if (padding > 2) {
                    return null;
                }
                out.write((n >> 16) & 0xff);
                if (padding < 2) {
                    out.write((n >> 8) & 0xff);
                }
                if (padding < 1) {
                    out.write(n & 0xff);
                }
                n = 0;
                count = 0;
            }
        }
        if (count != 0) {
            return null;
        }
        return new String(out.toByteArray(), UTF_8);
    }
}
