/*
 * Pairs a colour's display name with its colour code string, both stored unchanged.
 */
package com.drametor.kidslearning.Commons;

public class ColorObj {
    public String name;
    public String colour;

    public ColorObj(String name, String colour) {
        this.colour = colour;
        this.name = name;
    }
}
