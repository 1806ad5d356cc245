package com.le365.common.util;

import java.util.regex.Pattern;

public class AppUtil {
    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isChinaPhoneLegal(String str) {
        // matches needs the whole string to fit; a null str throws.
        return Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane or in the
     * symbol blocks emoji use.
     */
    public static boolean isHaveEmoji(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any character above U+FFFF is stored as a surrogate pair, so checking each half
            // finds it.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A password of 6 to 16 letters or digits.
     */
    public static boolean isPasswordLegal(String str) {
        return Pattern.matches("^[A-Za-z0-9]{6,16}$", str);
    }
}
