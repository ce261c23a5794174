/*
 * Loads the Reisewelt start page from a string resource in a web view and keeps only that exact
 * URL inside the app. Any other URL the page navigates to is opened in the external browser.
 */
package de.obvovan.focus.integration.channel;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.web_view.BaseWebView;
import de.obvovan.focus.web_view.BaseWebViewFragment;

public class ReiseweltFragment extends BaseWebViewFragment {

    @Override
    protected String getWebViewUrl() {
        return getString(R.string.focus_online_reiseziel);
    }

    @Override
    protected DefaultWebViewClient createWebViewClient() {
        return new DefaultWebViewClient() {

            @Override
            protected boolean shouldOverrideUrlLoading(BaseWebView view, String url) {
                boolean result;

                // The comparison is an exact string match, so the same page with an extra query or
                // a trailing slash counts as a different URL and leaves the app.
                if (url.equals(getString(R.string.focus_online_reiseziel))) {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                else {
                    IntentUtils.forceOpenInBrowser(context, url);

                    // Returning true tells the web view the URL is handled, so it does not
                    // navigate itself.
                    result = true;
                }

                return result;
            }
        };
    }

    @Override
    protected String getTitle() {
        return Ressorts.REISEWELT.getRessortName();
    }
}
