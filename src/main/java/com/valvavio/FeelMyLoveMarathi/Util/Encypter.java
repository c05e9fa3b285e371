/*
 * Encrypts and decrypts text with AES in CBC mode and PKCS5 padding. The key is derived from a
 * passphrase by hashing it. encypt puts a random 16-byte IV in front of the ciphertext and
 * Base64-encodes the whole. decrpt decodes that text, splits the IV back off and decrypts the
 * rest. Both wrap GeneralSecurityException in IllegalStateException.
 */
package com.valvavio.FeelMyLoveMarathi.Util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts message text for the database: AES/CBC with a random IV in front, as Base64 text.
 */
public class Encypter {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block size; the IV must be exactly this long.
     */
    private static final int IV_LENGTH = 16;

    public static String encypt(String plainText, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call makes the same text encrypt differently each time, so decrpt
            // cannot work without the prefix.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF8));
            // Output layout is IV then ciphertext. A 5-byte text pads to 16 bytes, giving 32 bytes
            // in all, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrpt(String cipherText, String key) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes makes IvParameterSpec throw IllegalArgumentException,
            // which is not caught. A wrong key usually ends in BadPaddingException, which is
            // wrapped.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // The first 16 bytes of the passphrase's SHA-256 digest form an AES-128 key. The same
        // passphrase always gives the same key, so encypt and decrpt must get the same key string.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
