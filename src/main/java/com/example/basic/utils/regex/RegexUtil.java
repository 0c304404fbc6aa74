/*
 * Checks email syntax against one precompiled pattern: a local part, @, a domain, a dot, and an
 * alphabetic ending of at least two letters. A null input gives false.
 */
package com.example.basic.utils.regex;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class RegexUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
