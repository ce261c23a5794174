/*
 * Extends the base widget request with a category id, which is always added to the parameters, and
 * an offer limit that is added only when positive.
 */
package de.norvinex.widgetsdk.network;

import java.util.Map;

public class MPCWidgetRequest extends BaseWidgetRequest {

    private String categoryId;
    private int offerLimit;

    public MPCWidgetRequest(String widgetId, String categoryId) {
        super(widgetId);
        this.categoryId = categoryId;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> parameters = super.getParameters();

        parameters.put("bcQueryCategoryid", this.categoryId);

        // The int field defaults to 0, so the limit is sent only once it has been given a positive
        // value.
        if (this.offerLimit > 0) {
            parameters.put("bcQueryOfferlimit", this.offerLimit + "");
        }

        return parameters;
    }

}
