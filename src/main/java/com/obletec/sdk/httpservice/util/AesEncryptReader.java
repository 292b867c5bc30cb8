/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding, Base64-encoding the ciphertext, and
 * keeps such strings in files under the cache directory. Keys come from three sources: the no-key
 * overloads use the MD5 of mKey, the seedKey overloads use a 128-bit key generated from a SHA1PRNG
 * seeded with the given bytes, and encryptPassword uses the key bytes as given. Text must be
 * decrypted with the same kind of key it was encrypted with. sysEncryptOutput writes encrypt(text,
 * seed) to a file, sysEncryptInput decrypts that file's first line with the same seed, and
 * sysEncryptDelete removes such files. Failures are printed and become empty, null or false
 * results.
 */
package com.obletec.sdk.httpservice.util;

import com.obletec.sdk.util.BPlusCApp;
import com.obletec.sdk.util.Base64;
import com.obletec.sdk.util.NLog;
import com.obletec.sdk.util.PhysicalStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptReader {
    /**
     * Built once when the class loads, so later changes to the client version or password do not
     * change the key.
     */
    private static String mKey = BPlusCApp.getClientVersion()
            + BPlusCApp.getPassword();

    /**
     * Returns "" on any failure, such as bad Base64, a wrong key or bad padding. The bytes become
     * a String in the platform charset, the same charset encrypt uses for src.getBytes().
     */
    public static String decrypt(String src) {
        String decryptKey = mKey;
        String result = "";
        try {

            byte[] encryptedData = null;
            try {
                encryptedData = Base64.decode(src);
            } catch (IOException e) {

                e.printStackTrace();
            }
            // MD5 always yields 16 bytes, so this is an AES-128 key.
            byte[] enCodeFormat = toMD5(decryptKey);
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptData = cipher.doFinal(encryptedData);
            result = new String(decryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * AES解密方法(128位)
     *
     * @param src
     *            需要解密的内容
     * @param seedKey
     *            种子秘钥
     * @return 解密后的内容
     */
    public static String decrypt(String src, byte[] seedKey) {
        // Returns "" on any failure, including a missing "Crypto" provider, which makes
        // SecureRandom.getInstance throw.
        String result = "";
        try {

            byte[] encryptedData = null;
            encryptedData = Base64.decode(src);

            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG",
                    "Crypto");

            // The seed is set before any random output is drawn, so the key depends on seedKey;
            // encrypt(src, seedKey) builds its key the same way, and both sides need the same seed
            // bytes.
            secureRandom.setSeed(seedKey);
            kgen.init(128, secureRandom);

            byte[] bs = kgen.generateKey().getEncoded();
            SecretKeySpec secretKey = new SecretKeySpec(bs, "AES");

            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptData = cipher.doFinal(encryptedData);
            result = new String(decryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null src returns null. If doFinal fails, byteRresult stays null and null is returned
     * instead of an exception.
     */
    public static String encrypt(String src) {
        String decryptKey = mKey;
        String result = null;
        if (src != null) {
            byte[] enCodeFormat = toMD5(decryptKey);
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            } catch (InvalidKeyException e1) {
                e1.printStackTrace();
            }
            byte[] byteRresult = null;
            try {
                byteRresult = cipher.doFinal((src.getBytes()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (byteRresult != null) {
                result = Base64.encode(byteRresult, 0, byteRresult.length);
            }
        }

        return result;

    }

    /**
     * AES加密方法(128位)
     *
     * @param src
     *            需要加密字符串内容
     * @param seedKey
     *            种子秘钥
     * @return 加密后的内容
     */
    public static String encrypt(String src, byte[] seedKey) {

        // Every failure, including a null src, is caught here and returns null.
        String result = null;
        try {

            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG",
                    "Crypto");

            secureRandom.setSeed(seedKey);
            kgen.init(128, secureRandom);

            byte[] bs = kgen.generateKey().getEncoded();
            SecretKeySpec key = new SecretKeySpec(bs, "AES");

            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key);

            // 加密
            byte[] byteRresult = cipher.doFinal(src.getBytes());

            result = Base64.encode(byteRresult, 0,
                    byteRresult.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * AES加密方法(128位)
     *
     * @param src 需要加密字符串内容
     * @param key 秘钥
     * @return 加密后的内容
     */
    public static String encryptPassword(String src, byte[] key) {

        // The key is used as given; a length AES rejects, for example 10 bytes, makes init throw,
        // and the method returns null.
        String result = null;
        try {

            SecretKeySpec skey = new SecretKeySpec(key, "AES");

            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);

            // 加密
            byte[] byteRresult = cipher.doFinal(src.getBytes());

            result = Base64.encode(byteRresult, 0,
                    byteRresult.length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * A null input returns null; otherwise the result is the 16-byte digest of the string's
     * platform-charset bytes.
     */
    private static byte[] toMD5(String str) {
        byte[] result = null;
        if (str != null) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            md.update(str.getBytes());
            result = md.digest();

        }
        return result;
    }

    /**
     * 删除缓存目录下的文件
     *
     * @param filesNameStrs
     *            文件名
     */
    public static boolean sysEncryptDelete(String[] filesNameStrs) {
        NLog.i("zzh", "Delete Begin");
        try {
            // A null or empty array returns false. Otherwise the result is true even if some names
            // did not exist or failed to delete.
            if (filesNameStrs != null && filesNameStrs.length > 0) {
                File file = new File(PhysicalStorage.getCachedFilePath());
                if (!file.exists()) {
                    try {
                        file.mkdirs(); // 创建缓存目录
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String filePath;
                for (int i = 0; i < filesNameStrs.length; i++) {
                    // The name is appended straight onto the cache path string with no separator
                    // added, the same rule sysEncryptInput and sysEncryptOutput follow.
                    filePath = PhysicalStorage.getCachedFilePath()
                            + filesNameStrs[i];
                    File files = new File(filePath);
                    if (files.exists()) {
                        NLog.i("zzh", "Delete File OK");
                        try {
                            files.delete(); // 删除文件
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            NLog.i("zzh", "Delete Exception");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取本地模板，并解密
     *
     * @param filesNameStr
     *            文件名
     * @param seedKey
     *            种子秘钥
     * @return 解密后的模板内容
     */
    public static String sysEncryptInput(String filesNameStr, String seedKey) {
        // Returns "" when the file is missing or empty, or when decryption fails. Only the first
        // line is read and decrypted.
        String reStr = "";
        try {
            String filepath = PhysicalStorage.getCachedFilePath()
                    + filesNameStr;
            File file = new File(filepath);
            if (file.exists()) {
                FileInputStream instream = new FileInputStream(file);
                BufferedReader buffReader = new BufferedReader(
                        new InputStreamReader(instream, "UTF-8"));
                String line = buffReader.readLine();
                if (line != null) {
                    // seedKey is turned into bytes with the platform charset, matching
                    // sysEncryptOutput, so a file written there reads back here with the same seed
                    // string.
                    reStr = AesEncryptReader.decrypt(line, seedKey.getBytes());
                }
                buffReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;

    }

    /**
     * 加密写入模板
     *
     * @param templateString
     *            模板内容
     * @param filesNameStr
     *            文件名
     * @param seedKey
     *            种子秘钥
     */
    public static boolean sysEncryptOutput(String templateString,
                                           String filesNameStr,
                                           String seedKey) {
        boolean res = true;
        if (templateString != null) {
            FileOutputStream fos = null;
            try {
                // An empty template, or one that fails to encrypt, returns false before the file
                // is touched.
                if (templateString.length() <= 0) {
                    return false;
                }
                String strOut = AesEncryptReader.encrypt(templateString,
                        seedKey.getBytes());
                if (strOut == null) {
                    return false;
                }

                File file = new File(
                        PhysicalStorage.getCachedFilePath());
                if (!file.exists()) {
                    file.mkdirs();
                }

                String filepath = PhysicalStorage.getCachedFilePath()
                        + filesNameStr;
                File files = new File(filepath);
                // An existing file is deleted and recreated, so the append-mode stream starts on
                // an empty file that ends up holding only this ciphertext.
                if (files.exists()) {
                    files.delete();
                }
                files.createNewFile();
                fos = new FileOutputStream(files, true);
                fos.write(strOut.getBytes("utf-8"));

            } catch (Exception e) {
                res = false;
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released even when the write fails.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return res;
        }
        return false;
    }

}
