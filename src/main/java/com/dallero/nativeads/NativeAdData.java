/*
 * Holds the fields of one native ad and carries them between Android components as a Parcelable.
 * The fields come either from a JSON response body or from explicit values passed by
 * NativeAdDataBuilder. The JSON constructor first checks that every key NativeResponseParameter
 * marks as required is present. It then maps each recognised key onto a field through
 * addInstanceVariable and skips unknown keys. mRecordedImpression is the one piece of mutable
 * state. NativeResponse reads and sets it so that an impression is reported once per instance, and
 * it travels through the parcel with the other fields.
 */
package com.dallero.nativeads;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallero.common.util.log.InstalLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NativeAdData implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NativeAdData> CREATOR = new Creator<NativeAdData>() {
        public NativeAdData createFromParcel(Parcel source) {
            return new NativeAdData(source);
        }

        public NativeAdData[] newArray(int size) {
            return new NativeAdData[size];
        }
    };
    private NativeScreenShot[] mScreenshots;
    private String mAppId;
    private String mIconImageUrl;
    private String mMainImageUrl;
    private String mClickDestinationUrl;
    private String mCallToAction;
    private String mTitle;
    private String mPromoText;
    /**
     * Boxed so that null can mean absent. The parcel stores absence as -1.
     */
    private Float mRating;
    private String mText;
    private String mFeaturedDescription;
    private String mCategory;
    private String mSlotType;
    private Long mDownloads;
    private String mImpressionTracker;
    /**
     * Neither normal constructor sets this, so new instances start with no recorded impression.
     */
    private boolean mRecordedImpression;

    NativeAdData(String jsonBody) throws JSONException {
        // Rejecting a null or empty body with a JSONException lets NativeAdDataLoader report it as
        // INVALID_JSON, like any other malformed body.
        if (jsonBody == null || jsonBody.length() == 0) {
            throw new JSONException("Json String cannot be null");
        }
        // JSONObject throws JSONException if the text is not a single JSON object.
        JSONObject root = new JSONObject(new JSONTokener(jsonBody));

        // The required-key check runs before any field is assigned. A body missing "impressionurl"
        // or "destinationurl" fails as a whole instead of producing a half-filled ad.
        if (!containsRequiredKeys(root)) {
            throw new JSONException("JSONObject did not contain required keys.");
        }

        for (Iterator<String> keys = root.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // NativeResponseParameter.from returns null for unknown keys such as "foo", and the
            // check below skips them.
            NativeResponseParameter parameter = NativeResponseParameter.from(key);

            if (parameter != null) {
                try {
                    // org.json represents an explicit JSON null as JSONObject.NULL, not Java null.
                    // A key sent as null therefore fails its cast inside addInstanceVariable.
                    addInstanceVariable(parameter, root.opt(key));
                } catch (ClassCastException exception) {
                    // Only ClassCastExceptions for required keys reach this point, because
                    // addInstanceVariable swallows those for optional keys. Rethrowing as
                    // JSONException keeps the constructor's single failure type.
                    throw new JSONException("JSONObject key (" + key + ") contained unexpected value.");
                }
            }
        }
    }

    /**
     * Used by NativeAdDataBuilder. It assigns every value as given, with no required-key check, so
     * any field, including the impression and click URLs, may be null.
     */
    NativeAdData(String appId, String iconImageUrl, String mainImageUrl, String clickUrl, String callToAction, String title,
                 String promoText, Float rating, String text, String category, String impressionUrl, NativeScreenShot[] screenshots,
                 String slotType, Long downloads, String featuredDescription) {

        this.mScreenshots = screenshots;
        this.mAppId = appId;
        this.mIconImageUrl = iconImageUrl;
        this.mMainImageUrl = mainImageUrl;
        this.mClickDestinationUrl = clickUrl;
        this.mCallToAction = callToAction;
        this.mTitle = title;
        this.mPromoText = promoText;
        this.mRating = rating;
        this.mText = text;
        this.mCategory = category;
        this.mImpressionTracker = impressionUrl;
        this.mSlotType = slotType;
        this.mDownloads = downloads;
        this.mFeaturedDescription = featuredDescription;
    }


    /**
     * Copies the object's keys into a set so that containsAll can test them against
     * NativeResponseParameter.requiredKeys in one call.
     */
    private boolean containsRequiredKeys(final JSONObject jsonObject) {
        Set<String> keys = new HashSet<String>();
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            keys.add(iter.next());
        }
        return keys.containsAll(NativeResponseParameter.requiredKeys);
    }

    /**
     * Casts value to the type each key expects and stores it. A wrong type raises
     * ClassCastException, which is rethrown only when the key is marked required. For an optional
     * key the field keeps its previous value.
     */
    private void addInstanceVariable(final NativeResponseParameter key, final Object value)
            throws ClassCastException {
        try {
            switch (key) {
                case SCREENSHOTS:
                    this.mScreenshots = parseScreenshots((JSONArray) value);
                    break;
                case APP_ID:
                    this.mAppId = (String) value;
                    break;
                case CATEGORY:
                    this.mCategory = (String) value;
                    break;
                case ICON_IMAGE:
                    this.mIconImageUrl = (String) value;
                    break;
                case MAIN_IMAGE:
                    this.mMainImageUrl = (String) value;
                    break;
                case IMPRESSION_TRACKER:
                    this.mImpressionTracker = (String) value;
                    break;
                case CLICK_DESTINATION:
                    this.mClickDestinationUrl = (String) value;
                    break;
                case CALL_TO_ACTION:
                    this.mCallToAction = (String) value;
                    break;
                case TITLE:
                    this.mTitle = (String) value;
                    break;
                case PROMO_TEXT:
                    this.mPromoText = (String) value;
                    break;
                case RATING:
                    // Unlike the string fields, the rating accepts numbers or numeric strings
                    // through getFloatValue, so a malformed rating becomes null instead of
                    // throwing.
                    this.mRating = getFloatValue(value);
                    break;
                case TEXT:
                    this.mText = (String) value;
                    break;
                case EXTRA:
                    // The slot type, download count and featured description are read only from
                    // inside the "extra" object. optString yields "" and optLong yields 0 when a
                    // name is missing, so once "extra" is present these fields are never null.
                    if (value != null) {
                        JSONObject jsonObject = (JSONObject) value;
                        this.mSlotType = jsonObject.optString(NativeResponseParameter.SLOT_TYPE.getName());
                        this.mDownloads = jsonObject.optLong(NativeResponseParameter.DOWNLOADS.getName());
                        this.mFeaturedDescription = jsonObject.optString(NativeResponseParameter.FEATURED_DESCRIPTION.getName());
                    }
                    break;
                // Top-level "store_downloads", "slot_type" and "featured_description" keys land
                // here. Those values are only taken from within "extra".
                default:
                    InstalLog.d("Unable to add JSON key to internal mapping: " + key.getName());
                    break;
            }
        } catch (ClassCastException exception) {
            if (key.required) {
                throw exception;
            } else {
                InstalLog.d("Ignoring class cast exception for optional key: " + key.getName());
            }
        }
    }

    /**
     * A Float is returned as is. Any other value goes through its text form: Integer 4 becomes "4"
     * and then 4.0, Double 4.5 becomes 4.5, and "abc" or JSONObject.NULL (text "null") fail to
     * parse and give null.
     */
    private Float getFloatValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Float) {
            return (Float) value;
        }

        try {
            return Float.parseFloat(value.toString());
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    private NativeScreenShot[] parseScreenshots(JSONArray screenshots) {
        // A missing or empty array gives an empty result, not null.
        if (screenshots == null || screenshots.length() <= 0) {
            return new NativeScreenShot[0];
        }

        final NativeScreenShot[] nativeScreenShots = new NativeScreenShot[screenshots.length()];
        try {
            // Each element must be an object with a string "url". Width and height default to 0
            // when absent. One bad element discards all screenshots and returns an empty array,
            // without failing the whole ad.
            for (int i = 0; i < nativeScreenShots.length; i++) {
                JSONObject jsonObject = screenshots.getJSONObject(i);
                nativeScreenShots[i] = new NativeScreenShot(jsonObject.getString("url"), jsonObject.optInt("width")
                        , jsonObject.optInt("height"));
            }
        } catch (JSONException exception) {
            InstalLog.w(exception.getMessage(), exception);
            return new NativeScreenShot[0];
        }
        return nativeScreenShots;
    }

    public final NativeScreenShot[] getScreenshots() {
        return mScreenshots;
    }

    public final String getIconImageUrl() {
        return mIconImageUrl;
    }

    public final String getMainImageUrl() {
        return mMainImageUrl;
    }

    public final String getAppId() {
        return mAppId;
    }

    public String getCategory() {
        return mCategory;
    }

    public final String getImpressionTracker() {
        return mImpressionTracker;
    }

    public final String getClickDestinationUrl() {
        return mClickDestinationUrl;
    }

    public final String getCallToAction() {
        return mCallToAction;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final String getText() {
        return mText;
    }

    public final String getPromoText() {
        return mPromoText;
    }

    public final Float getRating() {
        return mRating;
    }

    public Long getDownloads() {
        return mDownloads;
    }

    public String getSlotType() {
        return mSlotType;
    }

    public String getFeaturedDescription() {
        return mFeaturedDescription;
    }

    /**
     * Package-private, so only code in this package, such as NativeResponse, can read or change
     * the impression state.
     */
    boolean isRecordedImpression() {
        return mRecordedImpression;
    }

    void setRecordedImpression(boolean recordedImpression) {
        this.mRecordedImpression = recordedImpression;
    }

    /**
     * Field order must match writeToParcel exactly.
     */
    protected NativeAdData(Parcel in) {
        mScreenshots = in.createTypedArray(NativeScreenShot.CREATOR);
        mAppId = in.readString();
        mIconImageUrl = in.readString();
        mMainImageUrl = in.readString();
        mClickDestinationUrl = in.readString();
        mCallToAction = in.readString();
        mTitle = in.readString();
        mPromoText = in.readString();
        mText = in.readString();
        mCategory = in.readString();
        mImpressionTracker = in.readString();
        mSlotType = in.readString();
        mFeaturedDescription = in.readString();
        // Any non-zero byte reads back as true.
        mRecordedImpression = in.readByte() != 0;
        // Any negative value read back becomes null, not just the -1 that writeToParcel uses for
        // absence.
        mRating = in.readFloat();
        if (mRating < 0) {
            mRating = null;
        }
        this.mDownloads = in.readLong();
        // Same rule as the rating: a negative count comes back as null.
        if (mDownloads < 0) {
            mDownloads = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mScreenshots, flags);
        dest.writeString(mAppId);
        dest.writeString(mIconImageUrl);
        dest.writeString(mMainImageUrl);
        dest.writeString(mClickDestinationUrl);
        dest.writeString(mCallToAction);
        dest.writeString(mTitle);
        dest.writeString(mPromoText);
        dest.writeString(mText);
        dest.writeString(mCategory);
        dest.writeString(mImpressionTracker);
        dest.writeString(mSlotType);
        dest.writeString(mFeaturedDescription);
        // Written as a byte because the constructor reads it back with readByte.
        dest.writeByte((byte) (mRecordedImpression ? 1 : 0));
        // -1 marks a missing rating or download count
        dest.writeFloat(mRating != null ? mRating : -1);
        dest.writeLong(mDownloads != null ? mDownloads : -1);
    }
}
