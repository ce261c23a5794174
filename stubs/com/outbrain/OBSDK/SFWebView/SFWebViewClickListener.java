// Stand-in for the Outbrain Android SDK (com.outbrain.OBSDK), which no registry here serves:
// the listener told of the url of a clicked recommendation.
package com.outbrain.OBSDK.SFWebView;

public interface SFWebViewClickListener {
    void onOrganicClick(String url);
}
