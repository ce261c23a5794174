/*
 * Fixes the backend client's generic response listener to the widget Response type, adding no
 * methods.
 */
package de.norvinex.widgetsdk.network;

import de.norvinex.widgetsdk.model.response.Response;
import de.norvinex.widgetsdk.network.client.BackendClient;

public interface WidgetResponseListener extends BackendClient.ResponseListener<Response> {};
