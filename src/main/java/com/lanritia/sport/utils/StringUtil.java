/*
 * Small string helpers; the email check is handed to the StringUtil of the common tool library.
 */
package com.lanritia.sport.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    public static boolean isEmail(String email) {
        return com.dalvavik.common.tool.StringUtil.isEmail(email);
    }

    /**
     * 字符数：汉字等非 ASCII 字符算 2 个，其余算 1 个
     */
    public static int getCharacterNum(String content) {
        int num = 0;
        for (int i = 0; i < content.length(); i++) {
            // For example, "ab汉" counts 1 + 1 + 2 = 4.
            num += content.charAt(i) > 127 ? 2 : 1;
        }
        return num;
    }
}
