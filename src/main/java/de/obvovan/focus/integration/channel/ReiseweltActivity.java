/*
 * Shows the Reisewelt channel as a web page inside a navigation-drawer activity, with the page
 * itself loaded by ReiseweltFragment. Once a page finishes loading, its URL and a channel deep
 * link are handed to the app-indexing recorder. Up navigation goes back to the parent activity
 * from the manifest and closes this one, and tapping the title scrolls the web content back to the
 * top.
 */
package de.obvovan.focus.integration.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.ScrollOnTitleClicked;
import de.obvovan.focus.app_indexing.AppIndexable;
import de.obvovan.focus.app_indexing.DefaultAppIndexingData;
import de.obvovan.focus.intent_filter.FocusUriMatcher;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.web_view.BaseWebViewFragment;

public class ReiseweltActivity extends BaseNavDrawerActivity implements ScrollOnTitleClicked,
        BaseWebViewFragment.WebViewLoadListener {


    @Override
    protected boolean isDeepLinkable() {
        return true;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.integration_activity_menu;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationDrawerSwipeGestureEnabled(false);

        // The fragment is only added on first creation, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate so the sidebar highlight is reapplied each time
        // this screen returns to the foreground.
        setSelected(SidebarItem.REISEWELT);
    }

    @Override
    protected boolean navigateUp() {
        final Intent upIntent = NavUtils.getParentActivityIntent(this);

        upIntent.setAction(Intent.ACTION_VIEW);

        // Tells MainActivity that it was reached by up navigation rather than a normal launch.
        upIntent.putExtra(MainActivity.INTENT_EXTRA_UP_NAVIGATION, true);

        // CLEAR_TOP reuses an existing parent instance and removes the activities above it,
        // instead of pushing a new parent on the stack.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        IntentUtils.startActivity(this, upIntent, true, false);

        // Finishing keeps this screen off the back stack; returning true reports the up action as
        // handled.
        finish();
        return true;
    }


    //----------------------------------------------------------------------------------------------
    //-----------------FOR CHANNEL
    //----------------------------------------------------------------------------------------------

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onFinishedLoading(WebView webView, String url) {

        final String title = Ressorts.REISEWELT.getRessortName();
        // The web URI is whatever page actually finished loading, while the app URI is the channel
        // deep link built from the ressort name, so the indexing entry pairs the two.
        final Uri webUri = Uri.parse(url);
        final Uri appUri = FocusUriMatcher.buildChannelizerDeepLinkUri(title);

        final AppIndexable data = new DefaultAppIndexingData(title, webUri, appUri);

        appIndexingApiRecorder.setData(data).startRecordingAppIndexingView();
    }

    private void addFragment() {
        final String tag = ReiseweltFragment.class.getName();

        Fragment fragment = Fragment.instantiate(this, tag);

        // Using replace swaps out any fragment already in that container instead of layering a new
        // one over it.
        getSupportFragmentManager().beginTransaction().replace(2131886315, fragment).commit();
    }

    @Override
    public void scrollToTop() {
        View webView = findViewById(R.id.webview);

        // The view found under the webview id is smooth-scrolled if it is a NestedScrollView and
        // jumped instantly if it is a FrameLayout; for any other type, or no view, nothing
        // happens.
        if (webView instanceof NestedScrollView) {
            ((NestedScrollView) webView).smoothScrollTo(0, 0);
        }
        else if (webView instanceof FrameLayout) {
            webView.scrollTo(0, 0);
        }
    }

}
