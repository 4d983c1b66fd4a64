// Stand-in for Google Mobile Ads' InitializationStatus: a marker type, with no adapter details.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
