/*
 * The fragment owns the ticker's bell as a menu item. The toggle runs in the fragment's lifecycle
 * scope and reads the match's current subscription, flips it in the push manager, and mirrors the
 * change into the stored set of alarm matches. It then invalidates the menu, so
 * onCreateOptionsMenu reads the new state and redraws the icon and title.
 */
package de.obvovan.focus.push.football.subscription

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.EntryPointAccessors
import de.obvovan.focus.R
import de.obvovan.focus.di.AppModule
import de.obvovan.focus.push.BaseBellMenuItemHandlerFragment
import de.obvovan.focus.sport_live.football.model.ticker.TickerMetaData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The bell of a football ticker (added without a view, by FRAGMENT_TAG): with subscriptions
 * enabled for the competition and the game not over, a bell in the menu switches the goal alarm
 * of the game (its event id) on and off.
 */
class FootballBellMenuItemHandlerFragment : BaseBellMenuItemHandlerFragment() {

    /**
     * The value is lazy because requireContext works only once the fragment is attached. Both
     * users, the menu and the toggle, run after that.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(requireContext(), AppModule.PushNotificationManagerEntryPoint::class.java)
    }
    private val pushNotificationManager by lazy { entryPoint.pushNotificationManager }

    private var tickerMetaData: TickerMetaData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tickerMetaData = arguments?.getParcelable(ARGUMENT_TICKER_META_DATA)
        val subscriptionEnabled = arguments?.getBoolean(ARGUMENT_SUBSCRIPTION_ENABLED) == true
        // isEventFinished == false is also false when the metadata is missing, so the menu only
        // exists with metadata and an event id.
        setHasOptionsMenu(subscriptionEnabled && tickerMetaData?.eventId != null && tickerMetaData?.isEventFinished == false)
    }

    @Deprecated("The ticker's menu")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The !! relies on onCreate, which enables the menu only when the metadata and its event
        // id are present.
        val subscribed = pushNotificationManager.isSubscribedToSportNotificationMatch(tickerMetaData!!.eventId)
        menu.add(Menu.NONE, R.id.menu_football_bell, Menu.NONE, if (subscribed) R.string.football_bell_on else R.string.football_bell_off)
            .setIcon(if (subscribed) R.drawable.ic_football_bell_on else R.drawable.ic_football_bell_off)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    @Deprecated("The ticker's menu")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_football_bell) {
            onBellMenuItemClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun subscribeOrUnsubscribe() {
        // Without an event id a click does nothing.
        val eventId = tickerMetaData?.eventId ?: return
        lifecycleScope.launch {
            // The state is read again inside the coroutine, so the toggle follows the manager
            // rather than the icon on screen.
            val subscribe = !pushNotificationManager.isSubscribedToSportNotificationMatch(eventId)
            pushNotificationManager.subscribeSportNotificationMatch(eventId, subscribe)
            // the goal alarm's matches are kept with the alarm's settings: the bell and the alarms read them there
            val matches = entryPoint.dataStorePrefsManager.sportNotificationMatches.first()
            // As set operations, {"7"} + "9" gives {"7", "9"}. Adding an id already present, or
            // removing an absent one, leaves the set unchanged.
            entryPoint.dataStorePrefsManager.setSportNotificationMatches(if (subscribe) matches + eventId else matches - eventId)
            // When the fragment is no longer attached, activity is null and the menu is not
            // redrawn.
            activity?.invalidateOptionsMenu()
        }
    }

    companion object {
        const val FRAGMENT_TAG = "FootballBellMenuItemHandlerFragment"
        private const val ARGUMENT_TICKER_META_DATA = "ARGUMENT_TICKER_META_DATA"
        private const val ARGUMENT_SUBSCRIPTION_ENABLED = "ARGUMENT_SUBSCRIPTION_ENABLED"
    }
}
