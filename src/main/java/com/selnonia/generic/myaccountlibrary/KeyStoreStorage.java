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
 * key store; the encrypted text lives in the library's preferences.
 */
public class KeyStoreStorage {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "storage_key";
    private static final String PREFS = "LIBRARY_PREFS";
    private static final String PREF_DATA = "KEYSTORE_DATA";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /** Makes a new storage key; data stored under the previous key can no longer be read. */
    public static void createKeyforStorage(Context context) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            generator.generateKey();
            prefs(context).edit().remove(PREF_DATA).apply();
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.createKeyforStorage: " + e);
        }
    }

    public static void storeData(Context context, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            String value = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP);
            prefs(context).edit().putString(PREF_DATA, value).apply();
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.storeData: " + e);
        }
    }

    /** The stored secret, or null when nothing is stored or it can no longer be read. */
    public static String retrieveData(Context context) {
        String value = prefs(context).getString(PREF_DATA, null);
        if (value == null) return null;
        try {
            String[] parts = value.split(":");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLog("KeyStoreStorage.retrieveData: " + e);
            return null;
        }
    }

    private static SecretKey key() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
