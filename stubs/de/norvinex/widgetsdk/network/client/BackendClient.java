// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// only the listener type of the SDK's back-end client; nothing in the tree calls the client.
package de.norvinex.widgetsdk.network.client;

public class BackendClient {

    /** Receives the answers of type T of a back-end request; none of its members is called in the tree. */
    public interface ResponseListener<T> {
    }
}
