package app.ui;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of LicenseManager's data file: AES/CBC with a key derived from the caller's
 * passphrase (SHA-256), a random IV in front, Base64 so a record stays on one line.
 */
public final class Crypto {
    public static String encrypt(String text, String passphrase) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, passphrase, iv).doFinal(text.getBytes("UTF-8"));
            byte[] out = Arrays.copyOf(iv, 16 + data.length);
            System.arraycopy(data, 0, out, 16, data.length);
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String passphrase) {
        try {
            byte[] in = java.util.Base64.getDecoder().decode(text.trim());
            byte[] data = cipher(Cipher.DECRYPT_MODE, passphrase, Arrays.copyOf(in, 16))
                    .doFinal(in, 16, in.length - 16);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, String passphrase, byte[] iv) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes("UTF-8")), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
