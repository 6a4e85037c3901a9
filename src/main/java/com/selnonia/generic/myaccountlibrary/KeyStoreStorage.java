package com.selnonia.generic.myaccountlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps one secret (the password for the fingerprint sign-in) encrypted with a key of the Android
 * key store; the encrypted text lives in the library's preferences. The saved sign-in is encrypted
 * with a key of its own, which a new storage key leaves readable.
 */
public class KeyStoreStorage {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "storage_key";
    private static final String CREDENTIALS_ALIAS = "credentials_key";
    private static final String PREFS = "LIBRARY_PREFS";
    private static final String PREF_DATA = "KEYSTORE_DATA";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /** Makes a new storage key; data stored under the previous key can no longer be read. */
    public static void createKeyforStorage(Context context) {
        try {
            generateKey(KEY_ALIAS);
            prefs(context).edit().remove(PREF_DATA).apply();
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.createKeyforStorage: " + e);
        }
    }

    public static void storeData(Context context, String data) {
        try {
            prefs(context).edit().putString(PREF_DATA, encrypt(key(KEY_ALIAS), data)).apply();
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.storeData: " + e);
        }
    }

    /** The stored secret, or null when nothing is stored or it can no longer be read. */
    public static String retrieveData(Context context) {
        String value = prefs(context).getString(PREF_DATA, null);
        if (value == null) return null;
        try {
            return decrypt(key(KEY_ALIAS), value);
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.retrieveData: " + e);
            return null;
        }
    }

    /** The saved sign-in ("user password") encrypted with its own key, made when missing; null when it cannot be. */
    public static String encryptCredentials(String credentials) {
        try {
            if (key(CREDENTIALS_ALIAS) == null) generateKey(CREDENTIALS_ALIAS);
            return encrypt(key(CREDENTIALS_ALIAS), credentials);
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.encryptCredentials: " + e);
            return null;
        }
    }

    /** The saved sign-in that encryptCredentials gave, or "" when it can no longer be read. */
    public static String decryptCredentials(String value) {
        try {
            return decrypt(key(CREDENTIALS_ALIAS), value);
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.decryptCredentials: " + e);
            return "";
        }
    }

    private static void generateKey(String alias) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        generator.generateKey();
    }

    /** The IV and the sealed text, each in Base64, joined by ':'. */
    private static String encrypt(SecretKey key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    private static String decrypt(SecretKey key, String value) throws Exception {
        String[] parts = value.split(":");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static SecretKey key(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(alias, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
