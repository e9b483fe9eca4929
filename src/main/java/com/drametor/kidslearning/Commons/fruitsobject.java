/*
 * Holds a fruit's name and image string; the empty constructor leaves both null.
 */
package com.drametor.kidslearning.Commons;

public class fruitsobject {
    public String name;
    public String image;

    public fruitsobject(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public fruitsobject() {
    }
}
