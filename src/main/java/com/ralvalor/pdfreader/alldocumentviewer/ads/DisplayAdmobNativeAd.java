package com.ralvalor.pdfreader.alldocumentviewer.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralvalor.pdfreader.alldocumentviewer.R;

/**
 * Loads the ad of one ad row in the all-files list: a Facebook native ad first, and where that
 * fails the caller falls back to an AdMob ad. Each outcome is told to the NativeAdLoadListener,
 * which moves on to the next ad slot.
 */
public class DisplayAdmobNativeAd {
    private final Context context;
    private NativeAdLoadListener nativeAdLoadListener;

    public DisplayAdmobNativeAd(Context context) {
        this.context = context;
    }

    public void setNativeAdLoadListener(NativeAdLoadListener nativeAdLoadListener) {
        this.nativeAdLoadListener = nativeAdLoadListener;
    }

    /** Loads a Facebook native ad for the row that holds nativeAdLayout. */
    public void loadFbNativeAd(NativeAdLayout nativeAdLayout, String placementId) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, placementId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                nativeAdLoadListener.onFbNativeAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLoadListener.onFbNativeAdLoaded();
            }
        }).build());
    }

    /** Puts an AdMob ad into the row's layout and loads it. */
    public void showAdMobNativeAd(LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.mainadaptiveadmob));
        adView.setAdSize(new AdSize(320, 80));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                nativeAdLoadListener.onAdMobNativeAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                nativeAdLoadListener.onAdMobNativeAdFailedToLoad();
            }
        });
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public interface NativeAdLoadListener {
        void onFbNativeAdLoaded();

        void onFbNativeAdFailedToLoad();

        void onAdMobNativeAdLoaded();

        void onAdMobNativeAdFailedToLoad();
    }
}
