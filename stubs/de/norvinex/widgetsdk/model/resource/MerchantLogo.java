// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a shop's logo.
package de.norvinex.widgetsdk.model.resource;

public class MerchantLogo extends Media {
}
