/* Stand-in for the Google Mobile Ads SDK: an ad service is not rebuilt here; this only lets the app's code run. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
