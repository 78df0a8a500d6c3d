/*
 * Immutable holder of two strings; either field may be null.
 */
package com.dallero.nativeads;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }
}
