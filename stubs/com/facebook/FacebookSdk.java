// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (the SDK is not available here).
// Only the request-code range that the SDK's own screens answer under.
package com.facebook;

public final class FacebookSdk {

    /** First request code of the SDK's results; the range holds 100 codes. */
    private static final int CALLBACK_REQUEST_CODE_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_REQUEST_CODE_OFFSET
                && requestCode < CALLBACK_REQUEST_CODE_OFFSET + 100;
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_REQUEST_CODE_OFFSET;
    }
}
