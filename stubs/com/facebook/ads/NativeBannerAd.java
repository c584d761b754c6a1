// Ad network stand-in: the SDK is not rebuilt; with no ad server every request fails.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd {
    NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeBannerAd buildLoadAdConfig() {
        return this;
    }

    public NativeBannerAd withAdListener(NativeAdListener listener) {
        this.listener = listener;
        return this;
    }

    public NativeBannerAd build() {
        return this;
    }

    public void loadAd(NativeBannerAd config) {
        // Every load fails at once on the caller's thread, whatever the argument; the SDK requests
        // an ad over the network and answers later.
        listener.onError(this, "No fill");
    }

    public void destroy() {
        listener = null;
    }
}
