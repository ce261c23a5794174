/*
 * Drives the article screen against ArticleTestServer. Each test writes one or more article pages
 * as JSON files, opens ArticleActivity from a teaser that points at them, and waits until the
 * first page has content before inspecting it. The helpers from ArticleTestServer.kt read the
 * recycler's items and walk the view tree, and shadowOf(activity).nextStartedActivity captures the
 * intents the screen fires. Side effects are read back from where they land: preferences, the
 * favourites database, the tracking libraries' recorded dispatches and the read-aloud engine's
 * spoken texts.
 */
package de.obvovan.focus.article

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.preference.PreferenceManager
import de.obvovan.focus.R
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tealium.core.Tealium
import com.tealium.core.TealiumView
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType
import de.obvovan.focus.MainActivity
import de.obvovan.focus.article.ad_button.ArticleAdButtonView
import de.obvovan.focus.article.gallery.ArticleGalleryView
import de.obvovan.focus.article.image_box.ArticleImageBoxView
import com.squareup.moshi.Moshi
import com.google.gson.Gson
import de.obvovan.focus.article.model.BaseArticleContentItem
import de.obvovan.focus.article.transaction_article.AdvertisingTeaserModuleEntity
import de.obvovan.focus.article.transaction_article.AffiliateModuleEntity
import de.obvovan.focus.domain.manager.FavoriteManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess
import de.obvovan.focus.image.gallery.GalleryActivity
import de.obvovan.focus.live_ticker.preview.LiveTickerPreviewView
import de.obvovan.focus.overview.launcherIntent
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.teaser.model.GalleryTeaserEntity
import de.obvovan.focus.text_to_speech.readAloudEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class ArticleActivityTest {

    private val folder = TemporaryFolder()
    private val server = ArticleTestServer(folder)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server)

    @Test
    fun anArticleOpensFromItsTeaserAndShowsEachItemTypeItHolds() {
        val base = server.url
        // The page is page 1 of 1 and holds one item of each content type. The last type,
        // future_item, appears nowhere else, yet every other item's text is asserted below, so an
        // item of that type must not keep the page from showing. The paragraph's link markup is
        // expected to be stripped down to its anchor text.
        server.serve("politik/a1-1.json", articlePage(base, 1, 1, """
            {"type":"paragraph","text":"Erster Absatz mit <a href=\"https://www.newsportal.example/a.html\">Link</a> und Rest."},
            {"type":"subheadline","text":"Zwischentitel"},
            {"type":"image","url":"$base/img/a.jpg","subtext":"Ein Bild","credit":"dpa"},
            {"type":"gallery_teaser","text":"Bilder des Tages","images":[{"url":"$base/img/b.jpg"},{"url":"$base/img/c.jpg"}]},
            {"type":"quote","text":"Ein Zitat"},
            {"type":"conclusion","headline":"Fazit","text":"Alles gut."},
            {"type":"ad_button","text":"Zum Angebot","target":"extern","target_url":"https://shop.example/angebot"},
            {"type":"milestone_center","title":"Chronik","milestones":[{"date":"2020","text":"Beginn"}]},
            {"type":"live_ticker","id":"t1"},
            {"type":"future_item"}
        """))
        // The ticker feed is looked up by the live_ticker item's id t1 and by the article id 4711
        // that the teaser and the page carry.
        server.serve("api/json/intern/tickerfeed?id=t1&article_id=4711",
            """{"entries":[{"time":"12:00","title":"Neuer Eintrag","items":[{"type":"paragraph","text":"Es geht los."}]}]}""")

        val activity = Robolectric.buildActivity(ArticleActivity::class.java, server.teaser("politik/a1-1.json").getIntent(server.app)).setup().get()
        // firstOrNull covers the moment before any page item exists, and hasEmptyContent turns
        // false once the page's items are bound.
        waitUntil { articlePages(activity).firstOrNull()?.hasEmptyContent() == false }
        val page = articlePages(activity).single()
        // The live ticker preview fetches its own feed and becomes visible only after that, so it
        // needs a wait of its own.
        waitUntil { viewsOf<LiveTickerPreviewView>(page).single().visibility == View.VISIBLE }

        // The action bar shows the page's title field, while the headline Die Schlagzeile 1
        // appears among the body texts.
        assertEquals("Der Titel", activity.supportActionBar!!.title)
        val texts = texts(page)
        listOf("Die Schlagzeile 1", "Erster Absatz mit Link und Rest.", "Zwischentitel", "Ein Zitat", "Fazit", "Alles gut.", "Zum Angebot", "Chronik", "Beginn", "Neuer Eintrag", "Es geht los.")
            .forEach { assertTrue("$it in $texts", it in texts) }
        assertEquals("Ein Bild (\u00A9 dpa)", texts.single { it.startsWith("Ein Bild") })
        assertEquals(1, viewsOf<ArticleImageBoxView>(page).size)
        assertEquals(1, viewsOf<ArticleAdButtonView>(page).size)

        // A tap on the gallery teaser must start GalleryActivity, with a parcelled teaser whose
        // images keep the served order.
        viewsOf<ArticleGalleryView>(page).single().performClick()
        val galleryIntent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, galleryIntent.component!!.className)
        val gallery = galleryIntent.getParcelableExtra<GalleryTeaserEntity>(GalleryActivity.EXTRA_GALLERY_TEASER)!!
        assertEquals(listOf("$base/img/b.jpg", "$base/img/c.jpg"), gallery.imageEntities.map { it.url })
    }

    /**
     * Shared opening step for the other tests: build the activity from the teaser's intent and
     * return once the first page shows content.
     */
    private fun open(path: String): ArticleActivity =
        Robolectric.buildActivity(ArticleActivity::class.java, server.teaser(path).getIntent(server.app)).setup().get()
            .also { activity -> waitUntil { articlePages(activity).firstOrNull()?.hasEmptyContent() == false } }

    /**
     * joinToString puts a comma between the objects, so the result drops straight into the content
     * array of articlePage.
     */
    private fun paragraphs(vararg texts: String) = texts.joinToString { """{"type":"paragraph","text":"$it"}""" }

    @Test
    fun shopModulesKeepTheirTypeThroughAParcel() {
        // For each shop module, the entity is written into a Parcel and read back through the base
        // type. The typeString read back must still name the module it was written as.
        for ((type, module) in listOf("affiliate_module" to AffiliateModuleEntity::class.java, "advertising_teaser_module" to AdvertisingTeaserModuleEntity::class.java)) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(Gson().fromJson("""{"type":"$type","items":[]}""", module), 0)
            // Rewinding to position 0 makes the read start where the write began.
            parcel.setDataPosition(0)
            assertEquals(type, parcel.readParcelable<BaseArticleContentItem>(module.classLoader)!!.typeString)
        }
    }

    @Test
    fun anImageWithoutSubtextOrCreditIsAnnouncedAsAPicture() {
        // The image item carries only a url, with no subtext and no credit.
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, """{"type":"image","url":"${server.url}/img/a.jpg"}"""))
        val page = articlePages(open("politik/a1-1.json")).single()
        assertEquals("Bild", viewsOf<ArticleImageBoxView>(page).single().contentDescription)
    }

    @Test
    fun laterPagesLoadWhenTheReaderReachesTheEndOfTheLastOne() {
        val base = server.url
        // Forty paragraphs, Absatz 0 to Absatz 39, make page one longer than the screen, so
        // reaching its end takes a scroll.
        server.serve("politik/a1-1.json", articlePage(base, 1, 2, paragraphs(*Array(40) { "Absatz $it auf Seite eins." })))
        server.serve("politik/a1-2.json", articlePage(base, 2, 2, paragraphs("Seite zwei.")))

        val activity = open("politik/a1-1.json")
        // One idle second without scrolling must leave page two unloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, articlePages(activity).size)

        // Scrolling to the last item brings the end of page one into view, which is what requests
        // the next page.
        activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.article_recycler_view).scrollToPosition(articleItems(activity).lastIndex)
        waitUntil { articlePages(activity).getOrNull(1)?.hasEmptyContent() == false }
        assertTrue("Seite zwei." in texts(articlePages(activity)[1]))
        // Page two is page 2 of 2, so no loading row may remain after it.
        assertTrue("no loading row after the last page", articleItems(activity).none { it is PageLoadingView.Item })
    }

    @Test
    fun anArticleThatCannotBeReadOpensInACustomTabAndTheScreenCloses() {
        server.installCustomTabBrowser()
        // HTML in place of the expected JSON makes the article unreadable.
        server.serve("politik/a1-1.json", "<html>kein Artikel</html>")

        val activity = Robolectric.buildActivity(ArticleActivity::class.java, server.teaser("politik/a1-1.json").getIntent(server.app)).setup().get()
        // The screen finishes itself instead of showing a page, so the test waits on isFinishing.
        waitUntil { activity.isFinishing }

        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("com.android.chrome", tab.`package`)
        // The session extra shows the URL went through a Custom Tab intent and not through a plain
        // view intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertTrue(tab.dataString!!, tab.dataString!!.startsWith("${server.url}/politik/a1-1.json"))
    }

    @Test
    fun theTextSizeCyclesTheShownArticleFollowsAndTheNextKeepsIt() {
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs("Ein Absatz.")))
        val activity = open("politik/a1-1.json")
        fun paragraphSize(activity: ArticleActivity) = viewsOf<TextView>(articlePages(activity).single()).single { it.text.toString() == "Ein Absatz." }.textSize
        val normal = paragraphSize(activity)

        val prefs = PreferenceManager.getDefaultSharedPreferences(server.app)
        val key = activity.getString(R.string.prefs_float_text_size_change_multiplier_key)
        // Four taps on the text size item, reading the stored multiplier after each tap. Starting
        // from the default 1, the values cycle 1.2, 0.8, 1 and then 1.2 again.
        val sizes = List(4) {
            optionsMenu(activity).performIdentifierAction(R.id.menu_text_size, 0)
            prefs.getFloat(key, 1f)
        }
        assertEquals(listOf(1.2f, 0.8f, 1f, 1.2f), sizes)
        // After the fourth tap the multiplier is 1.2, and the article already on screen must
        // follow, within 0.01.
        assertEquals(normal * 1.2f, paragraphSize(activity), 0.01f)

        // A freshly opened article reads the stored multiplier, so it starts at 1.2 times the
        // normal size.
        assertEquals(normal * 1.2f, paragraphSize(open("politik/a1-1.json")), 0.01f)
    }

    @Test
    fun theHomeScreenAndAnArticleHandTheirPageViewsToTealiumAndIvw() {
        // Both are lambdas, so every call re-reads the recorded dispatches and events and
        // waitUntil sees new ones.
        val views = { Tealium["fol"]!!.dispatches.filterIsInstance<TealiumView>() }
        val impressions = { IOLSession.getSessionForType(IOLSessionType.SZM).loggedEvents }
        server.serve("index.json", "{}")
        ActivityScenario.launch<MainActivity>(launcherIntent()).use {
            waitUntil { views().lastOrNull()?.data?.get("pageLevel1") == "Home" }
        }
        // The home screen's SZM impression must carry the Tealium view's name as its comment and
        // json_error as its category, compared as one pair.
        assertEquals(views().last().name to "json_error", impressions().last().let { it.comment to it.category })

        // replaceFirst inserts a tracking object as the first field of the page JSON, giving the
        // article the SZM category politik.
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs("Ein Absatz.")).replaceFirst("{", """{"tracking":{"ivwSzmContent":"politik"},"""))
        open("politik/a1-1.json")
        waitUntil { impressions().last().category == "politik" }
        // The article's impression comment must equal the name of the last Tealium view, as on the
        // home screen.
        assertEquals(views().last().name, impressions().last().comment)
    }

    @Test
    fun readAloudSpeaksTheHeadlineAndTheTexts() {
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs("Erster <b>Absatz</b>.", "Zweiter.")))
        val activity = open("politik/a1-1.json")

        optionsMenu(activity).performIdentifierAction(R.id.menu_read_aloud, 0)
        val engine = readAloudEngine()
        shadowOf(Looper.getMainLooper()).idle()
        // If idling the looper left the engine silent, the test reports a successful init itself
        // so that speaking starts.
        if (engine.spokenTextList.isEmpty()) engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        // takeLast(3) ignores anything spoken earlier. The headline comes first, and the
        // paragraph's bold markup is gone from the spoken text.
        assertEquals(listOf("Die Schlagzeile 1", "Erster Absatz.", "Zweiter."), engine.spokenTextList.takeLast(3))
    }

    @Test
    fun shareOffersTheArticlesWebAddress() {
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs("Ein Absatz.")))
        val activity = open("politik/a1-1.json")

        // The share button must open a chooser around an ACTION_SEND intent whose text contains
        // the article's URL.
        activity.requireViewById<ArticleShareFab>(R.id.article_share_fab).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, "${server.url}/politik/a1-1.json" in send.getStringExtra(Intent.EXTRA_TEXT)!!)
    }

    @Test
    fun theStarAddsTheArticleToTheFavouritesAndRemovesItAgain() {
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs("Ein Absatz.")))
        val activity = open("politik/a1-1.json")
        val favourites = FavoriteDatabaseAccess(activity)

        // This separate FavoriteManager reads favourites the way the teaser's star does, to show
        // that both stores agree.
        val teaserStar = FavoriteManager(SharedPrefsManager(server.app, Moshi.Builder().build()))
        val teaser = server.teaser("politik/a1-1.json")

        optionsMenu(activity).performIdentifierAction(R.id.menu_favorit, 0)
        assertEquals(listOf("Die Schlagzeile 1"), favourites.fetchAllFavorites().map { it.headline })
        // Once the article is a favourite, the same menu item turns into the remove action.
        assertEquals(activity.getString(R.string.favorite_menu_remove), optionsMenu(activity).findItem(R.id.menu_favorit).title)
        assertTrue("the teaser's star reads the same store", teaserStar.isFavorite(teaser))

        optionsMenu(activity).performIdentifierAction(R.id.menu_favorit, 0)
        // The second tap empties the database and clears the teaser star as well.
        assertEquals(0, favourites.fetchAllFavorites().size)
        assertFalse(teaserStar.isFavorite(teaser))
    }

    @Test
    fun aLiveTickerArticleOffersItsNewerVersionAndShowsItOnTap() {
        // The same path serves both versions of the ticker article, so only its content and
        // timestamp change.
        val path = "politik/a1-1.json?ticker=true&page=0"
        server.serve(path, articlePage(server.url, 1, 1, paragraphs("Stand 12 Uhr.")))
        val activity = open(path)
        // The page is rewritten after opening with a timestamp 3600 seconds later, and that newer
        // version is what the banner must offer.
        server.serve(path, articlePage(server.url, 1, 1, paragraphs("Stand 13 Uhr."), timestamp = 1700003600))

        // The refresher waits out its interval in a sleep that an interrupt cuts short.
        Thread.getAllStackTraces().keys.filter { it.name == "AsyncRepeatingCommandThread" }.forEach { it.interrupt() }
        val banner = activity.requireViewById<View>(R.id.refresh_view)
        waitUntil { banner.visibility == View.VISIBLE }
        // The banner's refresh button must swap the page content for the newer version.
        banner.requireViewById<View>(R.id.article_page_refresh_button).performClick()

        // singleOrNull expects the new version to replace the page, not to be appended as a second
        // page.
        waitUntil { articlePages(activity).singleOrNull()?.let { "Stand 13 Uhr." in texts(it) } == true }
    }

    @Test
    fun linksInTheTextOpenArticlesInTheAppAndOtherPagesInACustomTab() {
        server.installCustomTabBrowser()
        server.serve("politik/a1-1.json", articlePage(server.url, 1, 1, paragraphs(
            "Siehe <a href='https://www.newsportal.example/politik/ein-titel_id_4712.html'>Bericht</a> und <a href='https://shop.example/angebot'>Angebot</a>.")))
        val activity = open("politik/a1-1.json")
        val paragraph = viewsOf<TextView>(articlePages(activity).single()).single { it.text.startsWith("Siehe") }
        // Sorting the clickable spans by start offset makes links[0] the Bericht link and links[1]
        // the Angebot link.
        val links = (paragraph.text as Spanned).let { text -> text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) } }

        links[0].onClick(paragraph)
        val article = shadowOf(activity).nextStartedActivity
        // A link to an article of the news portal opens another ArticleActivity.
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)

        links[1].onClick(paragraph)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.chrome", tab.`package`)
        // A link to any other site opens in the Custom Tab browser at that address.
        assertTrue(tab.dataString!!, tab.dataString!!.startsWith("https://shop.example/angebot"))
    }
}
