package com.dallero.common.util;

import com.dallero.nativeads.NativeErrorCode;

/**
 * A failed native ad request, carrying the code its listener is told.
 */
public class NativeErrorException extends Exception {
    private final NativeErrorCode errorCode;

    public NativeErrorException(NativeErrorCode errorCode) {
        // The message is the code's readable text, because NativeErrorCode overrides toString.
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public NativeErrorCode getErrorCode() {
        return errorCode;
    }
}
