// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a labelled link (the widget's "more products").
package de.norvinex.widgetsdk.model.resource;

public class Link extends Resource {

    private String link;

    public String getLink() {
        return link;
    }
}
