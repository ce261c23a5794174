// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a widget response, as a response listener receives it; none of its members is read in the tree.
package de.norvinex.widgetsdk.model.response;

public class Response {
}
