/*
 * Describes a widget request as a POST to a fixed path with a fixed client header and a
 * form-encoded content type. Its form parameters are built from the widget id, API key, format and
 * image size, plus any optional version, affiliate id and merchant ids that are set. The API key
 * starts empty and is replaced through setApiKey. Subclasses extend getParameters by adding
 * entries to the map this class builds.
 */
package de.norvinex.widgetsdk.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWidgetRequest implements WidgetRequest {

    private String apiKey;
    private String format;
    private String widgetId;
    private String version;
    private String affiliateId;
    private List<String> merchantIds;
    private String imageSize;

    public BaseWidgetRequest(String widgetId) {
        this.apiKey = "";
        this.format = "json";
        this.widgetId = widgetId;
        this.imageSize = "large";
    }

    @Override
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public String getUrl() {
        return "/widget";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-BC-clientId", "bcClientAndroid");
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        return headers;
    }

    @Override
    public Map<String, String> getParameters() {
        // A new map is built on each call, so callers and subclasses can add entries without
        // affecting later calls.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("bcConfigApiKey", this.apiKey);
        parameters.put("bcConfigFormat", this.format);
        parameters.put("bcConfigId", this.widgetId);
        parameters.put("bcLayoutImagesize", this.imageSize);

        // Optional values are added only when set, so unset ones are left out rather than sent as
        // null.
        if (this.version != null) {
            parameters.put("bcConfigVersion", this.version);
        }

        if (this.affiliateId != null) {
            parameters.put("bcConfigAffiliateId", this.affiliateId);
        }

        // Merchant ids are sent as one comma-joined value, e.g. ["a","b"] becomes "a,b"; a null or
        // empty list leaves the key out.
        if (this.merchantIds != null && this.merchantIds.size() > 0) {
            String commaSeparatedMerchantIds = TextUtils.join(",", this.merchantIds);
            parameters.put("bcQueryMerchants", commaSeparatedMerchantIds);
        }

        return parameters;
    }

}
