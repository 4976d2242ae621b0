/*
 * Replaces each backslash-u escape with four hex digits in a string by the char it encodes, and
 * copies all other text unchanged.
 */
package com.lz.quwan.utils.app;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * unicode转换
 */
public class UnicodeUtil {

    /**
     * Matches a literal backslash, then u, then exactly four hex digits; shorter or non-hex
     * sequences stay as they are.
     */
    private static final Pattern UNICODE_PATTERN = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 把字符串中的\\uXXXX转换成对应字符，其余字符不变
     */
    public static String unicodeToString(String str) {
        // Null yields "" instead of an exception.
        if (str == null) {
            return "";
        }
        Matcher matcher = UNICODE_PATTERN.matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
