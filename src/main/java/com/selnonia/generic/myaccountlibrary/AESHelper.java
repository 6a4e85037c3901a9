package com.selnonia.generic.myaccountlibrary;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text (error messages) before it is written to crash logs, so no customer data is
 * logged in clear: AES-GCM with the app's log key, a random IV before the ciphertext, Base64.
 */
public class AESHelper {

    private static final byte[] LOG_KEY = "MyAccountLogKey!".getBytes(StandardCharsets.UTF_8);

    /** Null stays null; a failure gives an empty string rather than the clear text. */
    public static String encrypt(String text) {
        if (text == null) return null;
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LOG_KEY, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
