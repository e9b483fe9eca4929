/*
 * Holds four strings for one letter entry; the no-argument constructor leaves all of them null for
 * callers to fill field by field.
 */
package com.drametor.kidslearning.Commons;

public class alphabets {
    public String name;
    public String nameb;
    public String image;
    public String word;



    public alphabets(String name, String nameb, String image,String word) {
        this.name = name;
        this.nameb = nameb;
        this.image = image;
        this.word=word;
    }

    public alphabets() {
    }
}
