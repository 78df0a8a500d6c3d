/*
 * Fluent builder that creates NativeAdData from explicit values instead of a JSON body. Each
 * setter stores its argument and returns the builder so calls can be chained in any order.
 * createNativeAdData passes all fields to the package-private NativeAdData constructor. Fields
 * never set stay null, and no required-field check applies, unlike the JSON path. The builder can
 * be reused, and each create call makes a new NativeAdData from the current values.
 */
package com.dallero.nativeads;

public class NativeAdDataBuilder {

    private String appId;
    private String iconImageUrl;
    private String mainImageUrl;
    private String clickDestinationUrl;
    private String callToAction;
    private String title;
    private String promoText;
    /**
     * Left null when not set, which NativeAdData parcels as -1 and reads back as null.
     */
    private Float rating;
    private String text;
    private String featuredDescription;
    private String category;
    private String impressionTracker;
    private NativeScreenShot[] screenshots;
    private String slotType;
    private Long downloads;

    public NativeAdDataBuilder appId(String appId) {
        this.appId = appId;
        return this;
    }

    public NativeAdDataBuilder iconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
        return this;
    }

    public NativeAdDataBuilder mainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
        return this;
    }

    public NativeAdDataBuilder clickDestinationUrl(String clickDestinationUrl) {
        this.clickDestinationUrl = clickDestinationUrl;
        return this;
    }

    public NativeAdDataBuilder callToAction(String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public NativeAdDataBuilder title(String title) {
        this.title = title;
        return this;
    }

    public NativeAdDataBuilder promoText(String promoText) {
        this.promoText = promoText;
        return this;
    }

    public NativeAdDataBuilder rating(Float rating) {
        this.rating = rating;
        return this;
    }

    public NativeAdDataBuilder text(String text) {
        this.text = text;
        return this;
    }

    public NativeAdDataBuilder featuredDescription(String featuredDescription) {
        this.featuredDescription = featuredDescription;
        return this;
    }

    public NativeAdDataBuilder slotType(String slotType) {
        this.slotType = slotType;
        return this;
    }

    public NativeAdDataBuilder downloads(Long downloads) {
        this.downloads = downloads;
        return this;
    }

    public NativeAdDataBuilder category(String category) {
        this.category = category;
        return this;
    }

    public NativeAdDataBuilder impressionTracker(String impressionTracker) {
        this.impressionTracker = impressionTracker;
        return this;
    }

    /**
     * Varargs: calling with no arguments stores an empty array. Passing an existing array stores
     * that array itself, so later changes to it show in every NativeAdData created from this
     * builder.
     */
    public NativeAdDataBuilder screenshots(NativeScreenShot... screenshots) {
        this.screenshots = screenshots;
        return this;
    }

    /**
     * The arguments are positional and most are Strings, so the compiler cannot catch a swapped
     * pair. The order must follow the constructor's parameter list, for example impressionTracker
     * in the impressionUrl slot and featuredDescription last.
     */
    public NativeAdData createNativeAdData() {
        return new NativeAdData(appId, iconImageUrl, mainImageUrl, clickDestinationUrl, callToAction, title,
                promoText, rating, text, category, impressionTracker, screenshots, slotType, downloads
                , featuredDescription);
    }
}
