// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// a resource of a widget response; the "type" field names its kind (network/ResourceAdapter).
package de.norvinex.widgetsdk.model.resource;

public class Resource {

    public enum ContentType {
        OFFER("offer"), PRODUCT("product"), LINK("link"), CATEGORY("category"), UNDEFINED("undefined");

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
            throw new IllegalArgumentException("Unknown resource type: " + value);
        }
    }

    private String cid;
    private String label;

    public String getCid() {
        return cid;
    }

    public String getLabel() {
        return label;
    }
}
