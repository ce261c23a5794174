// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a shop's offer of a product: its price, the link to the shop and the shop's images.
package de.norvinex.widgetsdk.model.resource;

import java.util.List;

public class Offer extends Resource {

    private String price;
    private String link;
    private List<Media> media;

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    public List<Media> getMedia() {
        return media;
    }
}
