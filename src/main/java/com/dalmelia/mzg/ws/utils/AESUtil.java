/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, and makes random
 * keys. encrypt draws a fresh 16-byte IV, puts it in front of the ciphertext and Base64-encodes
 * the pair without line breaks. decrypt expects exactly that format and splits the first 16 bytes
 * back off as the IV. Both sides need the same key, of a length AES accepts (16, 24 or 32 bytes).
 */
package com.dalmelia.mzg.ws.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * encrypt and decrypt must use this same mode and padding, or decrypt cannot read what encrypt
     * wrote.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    private static final int IV_SIZE = 16; // 16 字节的IV大小

    // 加密方法
    public static String encrypt(String plainText, byte[] key) throws Exception {
        // 生成16字节的随机IV
        byte[] iv = new byte[IV_SIZE];
        // A new IV on each call means the same text and key give different output every time.
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv); // 使用随机生成的IV

        // 创建密钥
        SecretKeySpec secretKey = new SecretKeySpec(key, ALGORITHM);

        // 初始化加密模式
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);

        // 加密数据
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // 将IV和加密数据一起编码，以便后续解密
        byte[] combined = new byte[iv.length + encryptedBytes.length];
        // The layout is [16-byte IV][ciphertext]. For example, a 5-byte text pads to one 16-byte
        // block, so combined is 32 bytes and the Base64 string is 44 characters.
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(encryptedBytes, 0, combined, iv.length, encryptedBytes.length);

        // 返回 Base64 编码的数据
        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    // 解密方法
    public static String decrypt(String encryptedText, byte[] key) throws Exception {
        // 将Base64编码的文本解码
        byte[] combined = Base64.decode(encryptedText, Base64.NO_WRAP);

        // 从组合数据中提取IV
        byte[] iv = new byte[IV_SIZE];

        // Decoded input shorter than 16 bytes makes this size negative, which throws. A wrong key
        // or altered data usually makes doFinal throw instead.
        byte[] encryptedBytes = new byte[combined.length - IV_SIZE];
        System.arraycopy(combined, 0, iv, 0, iv.length);
        System.arraycopy(combined, iv.length, encryptedBytes, 0, encryptedBytes.length);

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        // 创建密钥
        SecretKeySpec secretKey = new SecretKeySpec(key, ALGORITHM);

        // 初始化解密模式
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

        // 解密数据
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        // 返回解密后的字符串
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    // 生成随机密钥
    public static byte[] generateKey(int keySize) {
        // keySize is in bits, and integer division drops any remainder: 128 gives 16 bytes and 130
        // also gives 16. A length AES rejects fails later, in Cipher.init.
        byte[] key = new byte[keySize / 8]; // 密钥长度为 keySize / 8 字节
        new SecureRandom().nextBytes(key);
        return key;
    }
}
