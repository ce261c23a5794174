/*
 * Creates the single tag manager container holder and the Configuration fed from it, then relays
 * container updates. The constructor loads a container, preferring a fresh one, with a bundled raw
 * resource as the default. It waits zero ms and builds Configuration from whatever container it
 * has, then registers itself for updates. refresh requests a new container only when none is
 * pending; pendingRefresh starts true and is cleared when an update arrives.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContainerHolderSingleton implements ContainerHolder.ContainerAvailableListener {

    private static ContainerHolderSingleton instance;
    private final Configuration configuration;
    private final AtomicBoolean pendingRefresh = new AtomicBoolean(true);
    private ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
        TagManager tagManager = TagManager.getInstance(FolApplication.getInstance());
        // Modify the log level of the logger to print out not only
        // warning and error messages, but also verbose, debug, info messages.
        tagManager.setVerboseLoggingEnabled(Utils.isLoggingEnabled());
        // prefers a fresh container, the bundled container resource serves as default
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferFresh("GTM-XXXXXXX", R.raw.gtm_debug);
        // A zero timeout does not wait for the network.
        containerHolder = pending.await(0, TimeUnit.MILLISECONDS);
        configuration = new Configuration(containerHolder.getContainer());
        // Registered only after Configuration exists, so forwarded updates always have a target.
        containerHolder.setContainerAvailableListener(this);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ContainerHolderSingleton getInstance() {
        if (instance == null) {
            instance = new ContainerHolderSingleton();
        }
        return instance;
    }

    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        configuration.onContainerAvailable(containerHolder, containerVersion);
        // Cleared only after the update is applied, which allows the next refresh.
        pendingRefresh.set(false);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public synchronized void refresh() {
        // Because the flag starts true, calls made before the first update do nothing.
        if(!pendingRefresh.get()) {
            pendingRefresh.set(true);
            containerHolder.refresh();
        }
    }
}
