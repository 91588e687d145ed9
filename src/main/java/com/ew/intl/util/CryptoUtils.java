/*
 * Encrypts and decrypts UTF-8 text with a 16-character key. encrypt runs the cipher and then
 * URL-safe Base64 without padding, and decrypt trims the input and reverses those steps. Each call
 * gets a newly initialised Cipher from the private helper, so no cipher state is shared between
 * calls.
 */
package com.ew.intl.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's and the stores' text cipher: AES/ECB/PKCS5Padding with a 16-character key,
 * output as URL-safe Base64 without padding.
 */
public class CryptoUtils {

    public static String encrypt(String plain, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
    }

    public static String decrypt(String cipher, String key) throws Exception {
        byte[] in = Base64.getUrlDecoder().decode(cipher.trim());
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        // Both lengths are checked because AES-128 needs exactly 16 key bytes. A 16-character key
        // holding one two-byte character is 17 bytes in UTF-8 and is rejected.
        if (key.length() != 16 || k.length != 16) {
            throw new IllegalArgumentException("key must be 16 characters");
        }
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }
}
