package com.quavafen.stepaward.business.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text for the backend: AES (ECB, PKCS5) with the key the backend shares, in Base64.
 */
public class StringEncryptor {

    private static final StringEncryptor INSTANCE = new StringEncryptor();
    private static final String KEY = "step-secret-key1";

    public static StringEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(charset), "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(charset)), Base64.NO_WRAP);
    }
}
