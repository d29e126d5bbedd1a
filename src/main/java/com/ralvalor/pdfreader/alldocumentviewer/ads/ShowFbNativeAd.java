package com.ralvalor.pdfreader.alldocumentviewer.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The banner at the foot of a screen: a Facebook native banner, or the AdMob banner in its place
 * when the Facebook one does not fill.
 */
public class ShowFbNativeAd {
    private final FragmentActivity activity;

    public ShowFbNativeAd(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The screen's width in dp, the width of a banner across the screen. */
    public int adaptiveBannerAdWidth() {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        return (int) (outMetrics.widthPixels / outMetrics.density);
    }

    /**
     * Loads nativeBannerAd; when it fills, nativeAdLayout shows and adContainer (holding adView)
     * hides, otherwise nativeAdLayout hides and adView is loaded.
     */
    public void loadFbNativeBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout, AdView adView, FrameLayout adContainer) {
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                nativeAdLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            }
        }).build());
    }
}
