/*
 * Pairs a number's English word with its digits, both kept as strings.
 */
package com.drametor.kidslearning.Commons;

public class NumberObj {
    public String word;
    public String number;

    public NumberObj(String word, String number) {
        this.word = word;
        this.number = number;
    }
}
