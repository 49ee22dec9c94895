package com.brinovex.cns.app.crypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DESede/ECB/PKCS5Padding) of UTF-8 text, carried as Base64 text: the encoding of the
 * server protocol. The key string's UTF-8 bytes, cut or zero-padded to 24 bytes, are the key.
 */
public class DESede {
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private final SecretKeySpec secretKey;

    public DESede(String key) {
        // Multibyte UTF-8 characters count as several of the 24 bytes, and the cut can split one.
        secretKey = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede");
    }

    public String encode(String text) {
        try {
            // A new Cipher per call keeps one DESede instance usable from several threads, since a
            // Cipher holds state between calls.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, including null text, surfaces as IllegalStateException with the cause
            // attached.
            throw new IllegalStateException("DESede encode failed", e);
        }
    }

    public String decode(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // The MIME decoder ignores line breaks and trim drops surrounding whitespace, so
            // wrapped or newline-ended bodies still decode.
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("DESede decode failed", e);
        }
    }
}
