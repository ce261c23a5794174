// Stand-in for the Google Mobile Ads SDK (see ../AdSize.java): app events sent by a creative.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
