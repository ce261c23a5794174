/* Stand-in for GoogleApiClient of Google Play services base (com.google.android.gms:play-services-base):
 * only the connection callbacks interface an activity implements. */
package com.google.android.gms.common.api;

import android.os.Bundle;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
