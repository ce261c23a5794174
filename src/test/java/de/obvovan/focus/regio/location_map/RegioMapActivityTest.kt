/*
 * Drives the regio map screen through Robolectric with a shadowed geocoder and a local HTTP server
 * that answers the IP location lookup. setUp registers three known places, starts the server and
 * points the IP-lookup preference at it. Each test then sets the device's location state, starts
 * the screen, runs the main looper until a place name shows, saves, and reads the place from the
 * result intent. tearDown destroys the activity and stops the server, and both setUp and tearDown
 * clear the view-model factory's cached application.
 */
package de.obvovan.focus.regio.location_map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.R
import de.obvovan.focus.regio.location_database.RegioLocation
import de.obvovan.focus.regio.location_map.autocomplete.RegioLocationAutocompleteTextView
import de.obvovan.focus.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/**
 * The regio map screen as the reader-article editor starts it: the location found on start (the
 * device's GPS fix, else the IP lookup) and the one picked from the search; saving hands the chosen
 * place back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestGeocoder::class])
class RegioMapActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var ipService: StandInServer
    private lateinit var ipAnswer: File
    /**
     * Stays null until start() runs, so tearDown only winds down an activity that was actually
     * built.
     */
    private var controller: ActivityController<RegioMapActivity>? = null

    @Before
    fun setUp() {
        forgetApplicationOfViewModels()
        // The geocoder's places live in a companion list that outlives a test; clearing it first
        // keeps an earlier test's places out of the nearest-place search.
        TestGeocoder.places.clear()
        TestGeocoder.place("München", 48.137, 11.575)
        TestGeocoder.place("Hamburg", 53.551, 9.993)
        TestGeocoder.place("Berlin", 52.520, 13.405)
        // The answer file sits at json/index.json under the served folder, matching the json/ path
        // the preference below names; each test writes its own answer there.
        val root = folder.newFolder("ip")
        ipAnswer = File(root, "json/index.json").apply { parentFile!!.mkdirs() }
        ipService = StandInServer(root).start()
        // commit() writes synchronously, so the screen started later already reads this host.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_key_host_ip_location", ipService.url + "/json/").commit()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ipService.stop()
        forgetApplicationOfViewModels()
    }

    /**
     * The lifecycle library keeps the first Application it is handed in a static factory and builds
     * the finders' view models with it; a later test's screen would then ask the former test's
     * location service (its GPS state and fix). Each test starts and ends without it.
     */
    private fun forgetApplicationOfViewModels() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun gps(enabled: Boolean, lastFix: Location? = null) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location services stay on in every case; only the GPS and network providers are
        // switched, so "without GPS" means no provider rather than location turned off.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled)
        // The last known position is set on the GPS provider only.
        if (lastFix != null) shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastFix)
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    private fun start(): RegioMapActivity {
        // The configuration for adding a new place without a radius, the case named in this
        // class's header.
        val intent = RegioMapActivity.createIntent(app, RegioMapConfig.createConfigToAddNewLocationWithoutRadius())
        // setup() takes the activity through create, start and resume before the test looks at it.
        controller = Robolectric.buildActivity(RegioMapActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /** Runs the main looper until the condition holds (the lookups run on worker threads). */
    private fun await(condition: () -> Boolean) {
        // The deadline is 20 seconds from now; the check throws "timed out" once it has passed.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs queued main-thread work on each round, so results posted by the worker threads
            // reach the views.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun RegioMapActivity.text(id: Int) = findViewById<TextView>(id)!!

    /**
     * Returns null while the place view is hidden, so a wait cannot pass on text that is not
     * shown.
     */
    private fun RegioMapActivity.shownPlace() =
        text(R.id.regio_current_place).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun RegioMapActivity.save(): RegioLocation {
        findViewById<View>(R.id.regio_map_save_button)!!.performClick()
        // The screen must have set RESULT_OK before the chosen place is read from the result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getParcelableExtra(RegioMapActivity.EXTRA_RESULT_LOCATION)!!
    }

    @Test
    fun withoutGpsTheIpLookupChoosesTheLocation() {
        // without GPS: the IP lookup
        gps(enabled = false)
        // Köln is not among the geocoder's places, so seeing it shows that the name came from the
        // city field of the IP answer.
        ipAnswer.writeText("""{"status":"success","city":"Köln","lat":50.94,"lon":6.96,"countryCode":"DE"}""")
        val byIp = start()
        await { byIp.shownPlace() == "Köln" }
        assertEquals("Köln", byIp.save().locationName)
    }

    @Test
    fun withGpsTheDeviceLocationIsChosen() {
        // The position 53.55, 9.99 is nearer to Hamburg (53.551, 9.993) than to either other
        // place, so the geocoder's nearest-place lookup names Hamburg.
        gps(enabled = true, lastFix = fix(53.55, 9.99))
        val byGps = start()
        await { byGps.shownPlace() == "Hamburg" }
        val chosen = byGps.save()
        assertEquals("Hamburg", chosen.locationName)
        // The saved latitude is compared within a tolerance of 0.001.
        assertEquals(53.55, chosen.latitude, 0.001)
    }

    @Test
    fun aPlacePickedFromTheSearchIsChosen() {
        gps(enabled = false)
        ipAnswer.writeText("""{"status":"success","city":"Köln","lat":50.94,"lon":6.96,"countryCode":"DE"}""")
        val bySearch = start()
        await { bySearch.shownPlace() == "Köln" }
        val field = bySearch.searchField()
        // "Ber" is a case-insensitive prefix of Berlin only, so exactly one suggestion is
        // expected.
        field.setText("Ber")
        await { field.adapter?.count == 1 }
        // Picks the first suggestion as a tap would; the parent and view arguments are passed as
        // null.
        field.onItemClickListener.onItemClick(null, null, 0, 0L)
        await { bySearch.shownPlace() == "Berlin" }
        val chosen = bySearch.save()
        assertEquals("Berlin", chosen.locationName)
        assertEquals(52.52, chosen.latitude, 0.001)
    }

    /** The search field of the action bar's search item (the autocomplete fragment's menu), opened as a tap does. */
    private fun RegioMapActivity.searchField(): SearchView.SearchAutoComplete {
        // Idles first so the toolbar's menu has been inflated before the item is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val item = findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!.menu.findItem(R.id.action_area_autocomplete)!!
        item.expandActionView()
        val search = item.actionView as RegioLocationAutocompleteTextView
        // The text field inside the search view, which receives the typing and the suggestion
        // clicks.
        return search.findViewById(androidx.appcompat.R.id.search_src_text)!!
    }
}
