// Stand-in for the Outbrain Android SDK (com.outbrain.OBSDK), which no registry here serves: the
// Smartfeed web view that shows recommendations for a page in a scrolling list. Outbrain's
// recommendation service is not there, so the widget loads nothing and stays empty; it keeps its
// settings and the list it sits in.
package com.outbrain.OBSDK.SFWebView;

import android.view.ViewGroup;
import android.webkit.WebView;

public class SFWebViewWidget extends WebView {

    private ViewGroup container;
    private final String url;
    private final String widgetId;
    private final int widgetIndex;
    private final String installationKey;
    private final SFWebViewClickListener clickListener;
    private final boolean darkMode;
    private String externalId;
    private String pubImpId;

    public SFWebViewWidget(ViewGroup container, String url, String widgetId, int widgetIndex, String installationKey,
                           SFWebViewClickListener clickListener, boolean darkMode) {
        super(container.getContext());
        this.container = container;
        this.url = url;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.clickListener = clickListener;
        this.darkMode = darkMode;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setPubImpId(String pubImpId) {
        this.pubImpId = pubImpId;
    }

    /** The list the widget now scrolls in. */
    public void setNewContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** Re-measures the recommendations after a rotation; with none loaded there is nothing to do. */
    public void onActivityConfigurationChanged() {
        requestLayout();
    }
}
