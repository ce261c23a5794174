// Stand-in for the Google Mobile Ads SDK (see ../AdSize.java): the request the ad server hands to
// a mediated network.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
