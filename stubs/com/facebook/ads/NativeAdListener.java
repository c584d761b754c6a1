// Ad network stand-in: the SDK is not rebuilt.
package com.facebook.ads;

public interface NativeAdListener {
    /**
     * The SDK's listener passes Ad and AdError objects and adds click, impression and media
     * callbacks.
     */
    void onAdLoaded(NativeBannerAd ad);

    void onError(NativeBannerAd ad, String error);
}
