// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// the URLs of one image's sizes; the widget shows the medium one.
package de.norvinex.widgetsdk.model.resource;

public class SrcSet {

    private String medium;

    public String getMedium() {
        return medium;
    }
}
