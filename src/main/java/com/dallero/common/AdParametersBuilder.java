/*
 * Builds AdParameters fluently: each setter stores one value and returns the builder, and build
 * passes the current values to a new instance.
 */
package com.dallero.common;

public class AdParametersBuilder {
    private String keywords = null;
    /**
     * Age 0 and gender null mean not supplied, and BaseAdRequest leaves both out of the URL in
     * that case.
     */
    private int age = 0;
    private Gender gender = null;
    private LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private int locationPrecision = AdParameters.DEFAULT_LOCATION_PRECISION;

    public AdParametersBuilder keywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public AdParametersBuilder age(int age) {
        this.age = age;
        return this;
    }

    public AdParametersBuilder gender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public AdParametersBuilder locationAwareness(LocationAwareness locationAwareness) {
        this.locationAwareness = locationAwareness;
        return this;
    }

    public AdParametersBuilder locationPrecision(int locationPrecision) {
        this.locationPrecision = locationPrecision;
        return this;
    }

    /**
     * The builder can be reused; later setter calls do not change parameters already built,
     * because build copies the values.
     */
    public AdParameters build() {
        return new AdParameters(keywords, age, gender, locationAwareness, locationPrecision);
    }
}
