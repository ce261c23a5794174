// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a product category.
package de.norvinex.widgetsdk.model.resource;

public class Category extends Resource {
}
