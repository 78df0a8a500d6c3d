/*
 * Targeting genders, each with the one-letter code sent as the gender parameter.
 */
package com.dallero.common;

public enum Gender {
    MALE("m"), FEMALE("f");

    private final String paramName;

    Gender(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return this.paramName;
    }
}
