// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// the raw answer a ResponseError keeps; none of its members is read in the tree.
package de.norvinex.widgetsdk.network.client;

public class ResponseRawData {
}
