/*
 * Receives the result of one InstalNativeAd request: a response or an error code.
 */
package com.dallero.nativeads;

public interface InstalNativeAdListener {
    void onLoad(NativeResponse response);

    void onFail(NativeErrorCode errorCode);
}
