/*
 * Runs a regex split, digits or one letter followed by any character, on a sample string and
 * discards both results.
 */
package com.zt.life;

import java.util.regex.Pattern;

public class test {
    public static void main(String[] args) {
        String patt = "\\d+.|[A-Za-z].";
        String str = "1.处理记录A.处理记录3.处理记录";
        str.split(patt);
        Pattern splitter = Pattern.compile(patt);
        splitter.split(str);
    }
}
