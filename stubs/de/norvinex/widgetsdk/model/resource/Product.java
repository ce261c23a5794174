// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a product with its offers (content) and images.
package de.norvinex.widgetsdk.model.resource;

import java.util.List;

public class Product extends Resource {

    private List<Resource> content;
    private List<Media> media;

    public List<Resource> getContent() {
        return content;
    }

    public List<Media> getMedia() {
        return media;
    }
}
