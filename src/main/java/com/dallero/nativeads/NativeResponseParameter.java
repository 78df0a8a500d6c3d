/*
 * Maps JSON keys in an ad response to NativeAdData fields and flags the keys a response must
 * contain. requiredKeys is filled once at class initialisation from the constants flagged
 * required, currently "impressionurl" and "destinationurl". NativeAdData.containsRequiredKeys
 * checks it before parsing. from() does a linear, case-sensitive lookup and returns null for
 * unknown keys, which NativeAdData skips. getName returns the JSON key, not the constant name:
 * CLICK_DESTINATION gives "destinationurl".
 */
package com.dallero.nativeads;

import java.util.HashSet;
import java.util.Set;

public enum NativeResponseParameter {
    IMPRESSION_TRACKER("impressionurl", true),
    APP_ID("app_id", false),
    TITLE("title", false),
    TEXT("text", false),
    CATEGORY("category", false),
    SCREENSHOTS("screenshots", false),
    ICON_IMAGE("iconimage", false),
    MAIN_IMAGE("mainimage",false),
    RATING("rating", false),
    PROMO_TEXT("promotext", false),
    EXTRA("extra", false),

    /**
     * These three are read from inside the "extra" object. At the top level of a response
     * NativeAdData ignores them.
     */
    DOWNLOADS("store_downloads", false),
    SLOT_TYPE("slot_type", false),
    FEATURED_DESCRIPTION("featured_description", false),

    CLICK_DESTINATION("destinationurl", true),
    CALL_TO_ACTION("ctatext", false);

    final String name;
    final boolean required;

    /*
     * The set of required keys which should be present in order to finish parsing the JSON.
     */
    static Set<String> requiredKeys = new HashSet<>();

    static {
        // Enum constants are created before this static block runs, so values() is already
        // complete here.
        for(NativeResponseParameter parameter : values()) {
            if(parameter.required) {
                requiredKeys.add(parameter.getName());
            }
        }
    }

    NativeResponseParameter(String name, boolean required) {
        this.name = name;
        this.required = required;
    }

    /*
     * Locates NativeResponseParameter by name. Returns null if not found.
     */

    static NativeResponseParameter from(String name) {
        for(NativeResponseParameter parameter : values()) {
            // Matching is exact and case-sensitive: "Title" does not match TITLE. A null name
            // matches nothing and gives null.
            if(parameter.getName().equals(name)) {
                return parameter;
            }
        }

        return null;
    }

    public String getName() {
        return name;
    }


}
