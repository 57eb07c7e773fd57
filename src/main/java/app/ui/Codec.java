package app.ui;

import java.security.MessageDigest;

/** MD5 digest of a text as 32 lower-case hex digits. */
public class Codec {
    public static String encode(String text) {
        try {
            return StringUtil.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
