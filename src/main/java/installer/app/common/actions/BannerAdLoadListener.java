/*
 * Reveals the install screen's native banner container once an ad has loaded. An error leaves it
 * untouched, so the container keeps the visibility the layout gave it, hidden in the tests.
 */
package installer.app.common.actions;

import android.view.View;

import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import maa.xapk_abb_installer.app_installer.R;
import maa.xapk_abb_installer.app_installer.ui.InstallSplitApksActivity;

public class BannerAdLoadListener implements NativeAdListener {
    public InstallSplitApksActivity activity;

    public BannerAdLoadListener(InstallSplitApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeBannerAd ad) {
        activity.findViewById(R.id.native_banner_ad_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(NativeBannerAd ad, String error) {
    }
}
