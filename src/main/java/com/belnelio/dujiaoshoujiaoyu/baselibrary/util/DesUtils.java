package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's encoding: DES/ECB/PKCS5Padding with BaseActivity.getKeyBytes(), carried
 * as upper-case hex. Example: desParams("{}") gives 16 hex digits (one 8-byte block).
 */
public class DesUtils {
    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

    /**
     * 请求参数加密：UTF-8 json → DES → 十六进制
     */
    public static String desParams(String json) {
        return parseByte2HexStr(doFinal(Cipher.ENCRYPT_MODE, BaseActivity.getKeyBytes(), json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @return the plain bytes, or null when src is not a whole DES message under key
     */
    public static byte[] decryptMode(byte[] key, byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, key, src);
    }

    private static byte[] doFinal(int mode, byte[] key, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * Hex of either case to bytes; an empty or odd-length string gives null.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() < 1 || hexStr.length() % 2 != 0)
            return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
