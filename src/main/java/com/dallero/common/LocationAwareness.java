/*
 * Levels of location use, passed with the precision to the device location lookup.
 */
package com.dallero.common;

public enum LocationAwareness {
    NORMAL, TRUNCATED, DISABLED
}
