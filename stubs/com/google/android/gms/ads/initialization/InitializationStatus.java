// Stand-in for Google Mobile Ads InitializationStatus: carries nothing (no ad adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
