/*
 * Static string helpers for trimming and taking substrings without failing on null, checking for
 * blank text, converting with a caller-supplied default, joining with commas and matching email
 * addresses. Trim, getString and the three converters all call checkNullOrSpace first, which also
 * treats the text "null" as empty.
 */
package com.dalvavik.common.tool;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串帮助类，提供字符串操作方法实现：<br/>
 * <p/>
 * 去空格、空判断、字符串截取、类型转换和判断是否邮箱。<br/>
 */
public class StringUtil {
    /**
     * 判断字符串是否是email<br>
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断字符串是否为空、仅含空格或为"null"<br />
     *
     * @param checkText 要判断的字符
     * @return
     */
    public static boolean checkNullOrSpace(String checkText) {
        // Trims before comparing, so " null " also counts as empty.
        return null == checkText || "".equals(checkText.trim()) || "null".equals(checkText.trim()) ? true : false;
    }

    /**
     * 字符串截取<br />
     *
     * @param str 要截取的字符串
     * @param s   开始截取的位置
     * @param e   结束截取的位置
     * @return
     */
    public static String substring(String str, int s, int e) {
        // When s > e, or e is past the end, the whole string is returned: ("abcdef",2,4) gives
        // "cd", but ("abc",1,5) gives "abc".
        if (str == null) {
            return "";
        } else if (s > e) {
            return str;
        } else if (str.length() >= s && str.length() >= e) {
            return str.substring(s, e);
        } else {
            return str;
        }
    }

    /**
     * Returns str unchanged when s is past its end, and ("abcdef",4) gives "ef".
     */
    public static String substring(String str, int s) {
        if (str == null) {
            return "";
        } else if (str.length() >= s) {
            return str.substring(s);
        }
        return str;
    }

    /**
     * 去空格<br /> 描述：
     *
     * @param str
     * @return
     */
    public static String trim(String str) {
        if ((checkNullOrSpace(str))) {
            return "";
        }
        return str.trim();
    }

    /**
     * 字符串转化为int<br />
     *
     * @param str     需要被转化的字符串
     * @param rtn_int 默认值
     * @return 转换结果
     */
    public static int StringToInt(String str, int rtn_int) {
        // The empty branches keep the default, and only an optional minus followed by digits is
        // parsed: "-42" gives -42, while "4.2" keeps the default. Digit strings beyond the int
        // range make parseInt throw NumberFormatException.
        if ((checkNullOrSpace(str))) {

        } else if (!str.matches("^-?\\d+$")) {

        } else {
            rtn_int = Integer.parseInt(str);
        }
        return rtn_int;
    }

    /**
     * 字符串转化为String<br /> 描述：
     *
     * @param str     需要被转化的字符串
     * @param rtn_int 默认值
     * @return 转换结果
     */
    public static String StringToStr(String str, String rtn_int) {
        // Only all-lowercase ASCII letters pass: "abc" is returned, while "Abc" or "a1" give the
        // default.
        if ((checkNullOrSpace(str))) {

        } else if (!str.matches("[a-z]+")) {

        } else {
            rtn_int = str;
        }
        return rtn_int;
    }

    /**
     * 字符串转化为double<br />
     *
     * @param str     需要被转化的字符串
     * @param rtn_int 默认值
     * @return 转换结果
     */
    public static double StringToDouble(String str, double rtn_int) {
        if ((checkNullOrSpace(str))) {

        } else if (str.matches("-?[\\d]+\\.[\\d]+")) {
            rtn_int = Double.parseDouble(str);
        } else if (str.matches("^-?\\d+$")) {
            rtn_int = Double.parseDouble(str);
        }
        return rtn_int;
    }

    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // Commas go only between items: [a, b] gives "a,b", and an empty list gives "".
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }

    public static String getString(String str) {
        if (checkNullOrSpace(str)) {
            return "";
        }
        if (("null".equals(str))) {
            return "";
        }
        return str;
    }
}
