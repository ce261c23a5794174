/*
 * Hosts the drawer list. It creates NavigationDrawerView, binds a NavigationDrawerAdapter to its
 * list in onActivityCreated, and turns item clicks into an activity, a channel, a browser page or
 * the weather launcher before closing the drawer. A configuration listener, registered while the
 * fragment is resumed, decides which optional items are live and saves that choice. Each time the
 * drawer opens, the My News label is refreshed with the number of unpublished notifications.
 * onCreateView must run before onActivityCreated because the adapter is bound to the listView it
 * stores.
 */
package de.obvovan.focus.navigation_drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.ListFragment;
import androidx.core.app.TaskStackBuilder;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.integration.channel.ChannelActivity;
import de.obvovan.focus.my_news.MyNewsActivity;
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.ButtonClicked;
import de.obvovan.focus.tracking.event.OutboundEvent;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleLogoClicked;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.util.tagmanager.Configuration;
import de.obvovan.focus.util.tagmanager.Configuration.AppConfigChangedListener;
import de.obvovan.focus.util.tagmanager.ContainerHolderSingleton;

public class NavigationDrawerFragment extends ListFragment implements DrawerLayout.DrawerListener {

    /**
     * Captured once at class load, before any count is appended, so each drawer open rebuilds the
     * label from the plain name instead of stacking suffixes.
     */
    private static final String MY_NEWS_ITEM_NAME_DEFAULT = SidebarItem.MY_NEWS.getItemName();
    private NavigationDrawerAdapter listAdapter;
    private AppConfigChangedListener navFeaturesListener;
    private NewsNotificationDatabaseAccess newsNotificationDatabaseAccess;

    private DragSortListView listView;
    private NavigationDrawerView navigationDrawerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navigationDrawerView = new NavigationDrawerView(getActivity());
        listView = navigationDrawerView.getListView();
        return navigationDrawerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listAdapter = new NavigationDrawerAdapter(getActivity(), listView);
        listView.setAdapter(listAdapter);

        navFeaturesListener = createFeaturesListener();
        ContainerHolderSingleton.getInstance().getConfiguration().addAppConfigChangedListener(navFeaturesListener);

        newsNotificationDatabaseAccess = new NewsNotificationDatabaseAccess(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on each resume and removed on each pause, so configuration changes are handled
        // only while the fragment is in the foreground.
        ContainerHolderSingleton.getInstance().getConfiguration().addAppConfigChangedListener(navFeaturesListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        ContainerHolderSingleton.getInstance().getConfiguration().removeAppConfigChangedListener(navFeaturesListener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // List positions are one ahead of adapter indices because list position 0 is a row the
        // adapter doesn't supply. Example: tapping list position 1 selects adapter index 0.
        // Positions outside the adapter's range are ignored.
        position--;
        if (position >= 0 && position < listAdapter.getCount()) {
            listAdapter.setSelectedPos(position);

            SidebarItem item = listAdapter.getSidebarItem(position);
            if (item != null) {
                // The event label uses the enum constant name, for example "Navigation#WEATHER".
                AnalyticsTracker.trackGaEvent(new ButtonClicked("Navigation#" + item.name()));

                Activity activity = getActivity();
                // Five items have their own handling. Every other item opens MainActivity with the
                // item's name as an extra.
                switch (item) {
                    case DEPOT_VERGLEICH:
                        String targetUrl = "http://m.depot-compare.example/?adkey=app&crop=true";
                        IntentUtils.forceOpenInBrowser(getContext(), targetUrl);
                        AnalyticsTracker.trackGaEvent(new OutboundEvent("navigation", targetUrl));
                        break;
                    case INTERHYP:
                        showChannel(activity, Ressorts.INTERHYP);
                        break;
                    case ECONA:
                        showChannel(activity, Ressorts.ECONA);
                        break;
                    case WEATHER:
                        BuildConfig.twcLauncher.launchHome(activity);
                        AnalyticsTracker.trackGaEvent(new WeatherModuleLogoClicked());
                        break;
                    case MY_NEWS:
                        startMyNews(activity);
                        break;
                    default:
                        startMain(activity, item);
                }

                // The drawer closes after each handled click, whichever branch ran.
                if (activity instanceof BaseNavDrawerActivity) {
                    ((BaseNavDrawerActivity) activity).closeDrawer();
                }

                // Any host other than MainActivity or MyNewsActivity is finished, so it doesn't
                // stay behind the activity that was just started.
                if (!(activity instanceof MainActivity) && !(activity instanceof MyNewsActivity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    @Override
    public void onDrawerOpened(View view) {
        // The count is queried from the database on every open, on the calling thread.
        long numberOfUnpublishedNotifications = newsNotificationDatabaseAccess.fetchNumberOfUnpublishedNotifications();
        if (numberOfUnpublishedNotifications == 0) {
            SidebarItem.MY_NEWS.setItemName(MY_NEWS_ITEM_NAME_DEFAULT);
        }
        else {
            // This renames the shared enum constant itself, so every row showing MY_NEWS picks up
            // the new label. Example: three unpublished notifications give the default name
            // followed by " (3)".
            SidebarItem.MY_NEWS.setItemName(MY_NEWS_ITEM_NAME_DEFAULT + " (" + numberOfUnpublishedNotifications + ")");
        }

        // Redraws the rows so the changed label becomes visible.
        listAdapter.notifyDataSetChanged();

        // Collapses an open search view when the drawer opens.
        if(getActivity() instanceof BaseNavDrawerActivity) {
            ((BaseNavDrawerActivity)getActivity()).getSearchHandler().collapseSearchView();
        }
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    public void setSelected(SidebarItem item) {
        // The adapter is null until onActivityCreated, and calls made before then are dropped.
        if(listAdapter != null) {
            listAdapter.setSelectedItem(item);
        }
    }

    private void startMyNews(Activity activity) {
        // When MyNewsActivity is already showing, nothing is started.
        if (!(activity instanceof MyNewsActivity)) {
            Intent myNewsIntent = new Intent(activity, MyNewsActivity.class);
            myNewsIntent.setAction(Intent.ACTION_VIEW);
            // disable the default finish animation
            myNewsIntent.putExtra("de.obvovan.focus.extra.EXTRA_NO_FINISH_ANIMATION", true);
            // Builds the parent stack declared for MyNewsActivity so back and Up lead to its
            // parent. overridePendingTransition(0, 0) then suppresses the switch animation.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
            stackBuilder.addNextIntentWithParentStack(myNewsIntent);
            stackBuilder.startActivities();
            activity.overridePendingTransition(0, 0);
        }
    }

    private void startMain(Activity activity, SidebarItem item) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("de.obvovan.focus.extra.SIDEBAR_ITEM", item.name());
        // CLEAR_TOP reuses an existing MainActivity in the task by clearing the activities above
        // it. The extra tells MainActivity which item to show.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.startActivity(activity, intent, true, true);
    }

    private void showChannel(Context context, Ressorts ressort) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(Ressorts.INTENT_EXTRA_RESSORT_NAME, ressort.getRessortName());
        // CLEAR_TOP likewise brings an existing ChannelActivity forward instead of stacking
        // another copy; the ressort name extra selects the channel.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.startActivity(context, intent);
    }

    private AppConfigChangedListener createFeaturesListener() {
        AppConfigChangedListener listener = new AppConfigChangedListener() {
            @Override
            public void onAppConfigChanged(Configuration configuration) {
                if (isAdded()) { // getActivity() is only available while the fragment is added
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Weather is live when the configuration enables it, or in preview or QA-test
                    // mode. ECONA and INTERHYP also consult the easter-egg preference keys through
                    // isEnabledWithPrefs.
                    boolean twcLive = (configuration.getTwcIntegrationConfig().isTwcNavigationEnabled() || AppModus.isPreview() || AppModus.isQaTest());
                    SidebarItem.enableOptionalSidebarItem(getActivity(), SidebarItem.WEATHER, twcLive, SidebarItem.WEATHER.getItemName());
                    boolean economaLive = (configuration.getEcona().isEnabledWithPrefs(getActivity(), prefs, R.string.config_easter_egg_enabled_key, R.string.config_easter_egg_econa_enabled_key) || AppModus.isPreview());
                    SidebarItem.enableOptionalSidebarItem(getActivity(), SidebarItem.ECONA, economaLive, configuration.getEcona().getText());
                    boolean interhypLive = (configuration.getInterhyp().isEnabledWithPrefs(getActivity(), prefs, R.string.config_easter_egg_enabled_key, R.string.config_easter_egg_interhyp_enabled_key) || AppModus.isPreview());
                    SidebarItem.enableOptionalSidebarItem(getActivity(), SidebarItem.INTERHYP, interhypLive, configuration.getInterhyp().getText());
                    boolean depotVergleichLive = (configuration.getDepotVergleich().isEnabled() || AppModus.isPreview());
                    SidebarItem.enableOptionalSidebarItem(getActivity(), SidebarItem.DEPOT_VERGLEICH, depotVergleichLive, configuration.getDepotVergleich().getText());
                    // The TEST item ignores the configuration and shows only in development mode
                    // or for GeekTools users.
                    boolean testLive = AppModus.isDevelopment() || GeekTools.isGeek();
                    SidebarItem.enableOptionalSidebarItem(getActivity(), SidebarItem.TEST, testLive, SidebarItem.TEST.getItemName());
                    // Saved once, after all five items have been decided.
                    SidebarItem.saveEnabledOptionalSidebarItems();
                }
            }
        };
        return listener;
    }
}
