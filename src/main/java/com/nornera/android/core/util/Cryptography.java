/*
 * Encrypts and decrypts strings with AES-GCM under one key held in the Android key store and
 * created on first use. encrypt returns Base64 of the IV followed by ciphertext and tag, and
 * decrypt splits that layout apart again, so a value decrypts only while the same key store entry
 * exists.
 */
package com.nornera.android.core.util;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key that the Android key store creates and keeps. The result is Base64 of the
 * 12-byte IV followed by the ciphertext. Where no key store is available both methods throw.
 */
public final class Cryptography {
  private static final String KEY_STORE = "AndroidKeyStore";
  private static final String KEY_ALIAS = "com.nornera.android.core";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  /**
   * Length of the IV that decrypt expects at the front of the data.
   */
  private static final int IV_LENGTH = 12;

  private Cryptography() {
  }

  public static String encrypt(String value) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, getKey());
    // The cipher chose this IV on init; it is stored ahead of the ciphertext because decrypt needs
    // it.
    byte[] iv = cipher.getIV();
    byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
    // For "abc", 3 bytes become 19 (ciphertext plus a 16-byte tag), so the result is 12 + 19 = 31
    // bytes, or 44 Base64 characters.
    byte[] result = new byte[iv.length + encrypted.length];
    System.arraycopy(iv, 0, result, 0, iv.length);
    System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
    return Base64.encodeToString(result, Base64.NO_WRAP);
  }

  public static String decrypt(String value) throws GeneralSecurityException {
    byte[] data = Base64.decode(value, Base64.NO_WRAP);
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    // 128 is the tag length in bits; the rest after the IV is ciphertext plus tag, and doFinal
    // throws if the tag does not match the data and key.
    cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
    return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
  }

  /**
   * Synchronized so that two first calls cannot both generate a key.
   */
  private static synchronized SecretKey getKey() throws GeneralSecurityException {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      throw new GeneralSecurityException("The key store holds no AES keys before API 23");
    }
    KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
    try {
      keyStore.load(null);
    } catch (IOException e) {
      throw new GeneralSecurityException(e);
    }
    // Reuses the key under the alias; otherwise it generates one that is limited to GCM without
    // padding.
    Key key = keyStore.getKey(KEY_ALIAS, null);
    if (key instanceof SecretKey) {
      return (SecretKey) key;
    }
    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
    generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build());
    return generator.generateKey();
  }
}
