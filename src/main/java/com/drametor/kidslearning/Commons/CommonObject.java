/*
 * Keeps two static lookup lists: twelve colours, each a name with a "#rrggbb" hex code, and twenty
 * numbers, each an English word with its digit string. Both are filled once when the class loads
 * and keep the order shown. They are public, mutable ArrayLists, so any caller that adds, removes
 * or reorders entries changes them for every other reader.
 */
package com.drametor.kidslearning.Commons;

import java.util.ArrayList;

public class CommonObject {
    /**
     * Double-brace initialisation: an anonymous ArrayList subclass whose instance block runs these
     * add calls, so the list is full before its first use.
     */
    public static ArrayList<ColorObj> colorList = new ArrayList<ColorObj>() {
        {
            add(new ColorObj("Black","#000000"));
            add(new ColorObj("White","#ffffff"));
            add(new ColorObj("Green","#00ff00"));
            add(new ColorObj("Red","#ff0000"));
            add(new ColorObj("Blue","#0000ff"));
            add(new ColorObj("Purple","#800080"));
            add(new ColorObj("Brown","#814120"));
            add(new ColorObj("Orange","#ffa500"));
            add(new ColorObj("Gray","#808080"));
            add(new ColorObj("Pink","#c13a8e"));
            add(new ColorObj("Yellow","#ffff00"));
            add(new ColorObj("Violet","#8a2be2"));
        }
    };

    /**
     * Position i holds the value i + 1; for example, index 0 is "One"/"1" and index 19 is
     * "Twenty"/"20".
     */
    public static ArrayList<NumberObj> numberList = new ArrayList<NumberObj>() {
        {
            add(new NumberObj("One","1"));
            add(new NumberObj("Two","2"));
            add(new NumberObj("Three","3"));
            add(new NumberObj("Four","4"));
            add(new NumberObj("Five","5"));
            add(new NumberObj("Six","6"));
            add(new NumberObj("Seven","7"));
            add(new NumberObj("Eight","8"));
            add(new NumberObj("Nine","9"));
            add(new NumberObj("Ten","10"));
            add(new NumberObj("Eleven","11"));
            add(new NumberObj("Twelve","12"));
            add(new NumberObj("Thirteen","13"));
            add(new NumberObj("Fourteen","14"));
            add(new NumberObj("Fifteen","15"));
            add(new NumberObj("Sixteen","16"));
            add(new NumberObj("Seventeen","17"));
            add(new NumberObj("Eighteen","18"));
            add(new NumberObj("Nineteen","19"));
            add(new NumberObj("Twenty","20"));
        }
    };


}
