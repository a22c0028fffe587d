/*
 * Stand-in for the app's DecodeUtil, which hides the english column of the word database. It is
 * not rebuilt: this stand-in returns the stored text as it is, and the shipped data keeps english
 * as plain text.
 */
package com.codepro.learncantonese.hongkong.utils;

public class DecodeUtil {

    public String decrypt(String text) {
        return text;
    }
}
