/*
 * Declares a callback type whose single method takes no arguments and returns nothing.
 */
package com.dallero.nativeads;

public interface UrlResolvedListener {

    public void urlResolved();
}
