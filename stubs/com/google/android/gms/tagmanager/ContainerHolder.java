// Stand-in for Google Tag Manager v4's ContainerHolder (com.google.android.gms:play-services-tagmanager,
// discontinued and not served): holds the loaded container and the listener told of newer ones.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {

    Container getContainer();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    /** Asks the Tag Manager servers for a newer container version. */
    void refresh();

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
