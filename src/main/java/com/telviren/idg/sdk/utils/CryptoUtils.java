/*
 * Performs hybrid encryption in two independent calls: encryptWithKey seals the content under an
 * AES key the caller supplies, and encryptWithPublicKey seals that key's bytes under RSA. The
 * caller must keep the AES key for the second call, and neither method stores state.
 */
package com.telviren.idg.sdk.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the 3D face scan (Face3DWrapper.get3DScan): the content with a one-time AES key,
 * that key with the server's RSA public key. Both results are Base64 text.
 */
public class CryptoUtils {
    public static final String CONTENT_CIPHER = "AES/GCM/NoPadding";
    public static final String KEY_CIPHER = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    public static final int IV_LENGTH = 12;
    public static final int TAG_BITS = 128;

    /** AES-GCM of plain's UTF-8 bytes under key (16, 24 or 32 bytes): Base64 of IV then ciphertext. */
    public static String encryptWithKey(byte[] key, String plain) throws GeneralSecurityException {
        // A fresh random 12-byte IV is made on every call, since GCM must never reuse an IV with
        // the same key.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CONTENT_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // doFinal appends the 128-bit (16-byte) authentication tag after the ciphertext.
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout example: a 100-byte plaintext gives 12 IV bytes + 100 ciphertext bytes + 16 tag
        // bytes = 128 bytes, which NO_WRAP encodes on one line as 172 Base64 characters.
        return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
    }

    /** RSA-OAEP (SHA-256) of data under key: the Base64 text's bytes. */
    public static byte[] encryptWithPublicKey(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(KEY_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The result is the Base64 text as ASCII bytes, not the raw ciphertext; for example, a
        // 2048-bit key gives 256 cipher bytes and 344 Base64 bytes.
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
