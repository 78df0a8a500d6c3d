/*
 * Receives the result of a discovery request: a list of responses or an error code.
 */
package com.dallero.nativeads;

import java.util.List;

public interface InstalNativeDiscoveryAppListener {
    void onLoad(List<NativeResponse> responses);

    void onFail(NativeErrorCode errorCode);
}
