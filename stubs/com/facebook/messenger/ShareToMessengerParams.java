// Stand-in for the Facebook Messenger SDK's com.facebook.messenger.ShareToMessengerParams: the
// content (uri and MIME type) to share to Messenger.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {

    final Uri uri;
    final String mimeType;

    private ShareToMessengerParams(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static Builder newBuilder(Uri uri, String mimeType) {
        return new Builder(uri, mimeType);
    }

    public static class Builder {
        private final Uri uri;
        private final String mimeType;

        private Builder(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        public ShareToMessengerParams build() {
            return new ShareToMessengerParams(uri, mimeType);
        }
    }
}
