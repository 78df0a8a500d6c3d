/*
 * Parses a server response holding one impression tracker value and a contents array into
 * NativeAdData objects. The shared tracker is copied into each ad's JSON before that ad is parsed,
 * so every ad carries it on its own. Null or empty input, a missing key or an empty tracker raise
 * JSONException.
 */
package com.dallero.nativeads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NativeAdPayload {
    private String impressionTracker;
    private NativeAdData[] contents;

    public NativeAdPayload(String data) throws JSONException {
        if(data != null && data.length() != 0) {
            JSONObject obj = new JSONObject(new JSONTokener(data));
            // getString throws when the key is absent, so the check below mainly catches the empty
            // string.
            this.impressionTracker = obj.getString(NativeResponseParameter.IMPRESSION_TRACKER.getName());
            if(this.impressionTracker != null && this.impressionTracker.length() != 0) {
                JSONArray array = obj.getJSONArray("contents");
                int length = array.length();
                this.contents = new NativeAdData[length];

                for(int i = 0; i < length; ++i) {
                    JSONObject content = array.getJSONObject(i);
                    // With two content objects, each gains the tracker key, is serialized back to
                    // a string and is parsed by NativeAdData.
                    content.put(NativeResponseParameter.IMPRESSION_TRACKER.getName(), impressionTracker);
                    this.contents[i] = new NativeAdData(content.toString());
                }

            } else {
                throw new JSONException("JSONObject did not contain required key impressionurl.");
            }
        } else {
            throw new JSONException("Json String cannot be null");
        }
    }

    /**
     * Returns the internal array itself; an empty contents array gives length 0.
     */
    public NativeAdData[] getContents() {
        return contents;
    }
}
