/*
 * Holds the optional targeting values of an ad request: keywords, age, gender and how location may
 * be used. Instances come from AdParametersBuilder, and the private no-argument constructor can't
 * be called from outside.
 */
package com.dallero.common;

public class AdParameters {
    /**
     * Precision passed to the device location lookup when none is given.
     */
    public static final int DEFAULT_LOCATION_PRECISION = 6;

    private String keywords;
    /**
     * Zero means not set; request building sends age only when it is positive.
     */
    private int age;
    private Gender gender;
    private LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private int locationPrecision = DEFAULT_LOCATION_PRECISION;

    private AdParameters() {
    }

    AdParameters(String keywords, int age, Gender gender, LocationAwareness locationAwareness,
                 int locationPrecision) {
        this.keywords = keywords;
        this.age = age;
        this.gender = gender;
        this.locationAwareness = locationAwareness;
        this.locationPrecision = locationPrecision;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public LocationAwareness getLocationAwareness() {
        return locationAwareness;
    }

    public int getLocationPrecision() {
        return locationPrecision;
    }
}
