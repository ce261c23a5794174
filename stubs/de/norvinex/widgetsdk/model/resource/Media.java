// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// an image of a product or shop, in several sizes; the "type" field names its kind (network/MediaAdapter).
package de.norvinex.widgetsdk.model.resource;

public class Media {

    public enum ContentType {
        MERCHANT_LOGO("merchant_logo"), PRODUCT_IMAGE("product_image");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        /** The kind named by a "type" field; IllegalArgumentException for a name it does not know. */
        public static ContentType fromString(String value) {
            for (ContentType contentType : values()) {
                if (contentType.value.equals(value)) {
                    return contentType;
                }
            }
            throw new IllegalArgumentException("Unknown media type: " + value);
        }
    }

    private SrcSet srcset;

    public SrcSet getSrcset() {
        return srcset;
    }
}
