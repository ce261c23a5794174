package de.obvovan.focus.integration.channel;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.web_view.BaseWebView;

/**
 * A partner channel the drawer opens (Econa, Interhyp): the channel's page on the news site, named
 * by the ressort in the intent. Links that leave the channel open in the browser.
 */
public class ChannelActivity extends BaseNavDrawerActivity {

    private Ressorts ressort = Ressorts.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first: the title is taken from getActionBarTitle while the activity is created.
        ressort = Ressorts.getByRessortName(getIntent().getStringExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME));
        super.onCreate(savedInstanceState);
        setNavigationDrawerSwipeGestureEnabled(false);

        final String channelUrl = getChannelUrl();
        BaseWebView webView = new BaseWebView(this);
        webView.setId(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith(channelUrl)) {
                    return false;
                }
                IntentUtils.forceOpenInBrowser(ChannelActivity.this, url);
                return true;
            }
        });
        ((ViewGroup) findViewById(R.id.current_activity_fragment_container)).addView(webView);
        webView.loadUrl(channelUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSelected(ressort.getSidebarItem());
    }

    @Override
    public CharSequence getActionBarTitle() {
        return ressort.getRessortName();
    }

    @Override
    protected boolean navigateUp() {
        finish();
        return true;
    }

    /**
     * The channel's page on the current news host, e.g. host + "/econa/".
     */
    String getChannelUrl() {
        return FocusUrl.getEscenicJsonHost() + "/" + ressort.getRessortNameLowerCase() + "/";
    }
}
