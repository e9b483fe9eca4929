/*
 * Holds one planet's name; the empty constructor leaves it null.
 */
package com.drametor.kidslearning.Commons;

public class planetobject {
    public String name;

    public planetobject(String name) {
        this.name = name;
    }

    public planetobject() {
    }
}
