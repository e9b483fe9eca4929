/*
 * Holds one body part's name; the no-argument constructor leaves it null.
 */
package com.drametor.kidslearning.Commons;

public class Bodypartsobj {
    public String name;

    public Bodypartsobj(String name) {
        this.name = name;
    }

    public Bodypartsobj() {
    }
}
