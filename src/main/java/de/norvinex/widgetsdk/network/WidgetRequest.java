/*
 * Contract a widget request meets so a client can send it: HTTP method, path, headers and form
 * parameters, with the API key set through setApiKey.
 */
package de.norvinex.widgetsdk.network;

import java.util.Map;

public interface WidgetRequest {

    public enum Method {GET, POST}

    void setApiKey(String mApiKey);
    Method getMethod();
    String getUrl();
    Map<String, String> getHeaders();
    Map<String, String> getParameters();

}
