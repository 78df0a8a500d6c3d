package com.dallero.mobileads;

/**
 * A failed ad load.
 */
public class AdException extends Exception {
}
