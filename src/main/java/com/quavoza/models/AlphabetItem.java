/*
 * Mutable holder pairing a position and a word with an active flag, all three public fields set
 * once by the constructor.
 */
package com.quavoza.models;

public class AlphabetItem {
    public int position;
    public String word;
    public boolean isActive;

    public AlphabetItem(int position, String word, boolean active) {
        this.position = position;
        this.word = word;
        isActive = active;
    }

    @Override
    public String toString() {
        return "AlphabetItem [ , word='" + word + "' ]";
    }
}
