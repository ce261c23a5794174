package de.obvovan.focus.article

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obvovan.focus.article.ad_button.ArticleAdButtonView
import de.obvovan.focus.article.gallery.ArticleGalleryView
import de.obvovan.focus.article.image_box.ArticleImageBoxView
import de.obvovan.focus.image.gallery.GalleryActivity
import de.obvovan.focus.live_ticker.preview.LiveTickerPreviewView
import de.obvovan.focus.sport_live.waitUntil
import de.obvovan.focus.teaser.model.GalleryTeaserEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ArticleActivityTest {

    private val folder = TemporaryFolder()
    private val server = ArticleTestServer(folder)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(folder).around(server)

    @Test
    fun anArticleOpensFromItsTeaserAndShowsEachItemTypeItHolds() {
        val base = server.url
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
        server.serve("api/json/intern/tickerfeed?id=t1&article_id=a1",
            """{"entries":[{"time":"12:00","title":"Neuer Eintrag","items":[{"type":"paragraph","text":"Es geht los."}]}]}""")

        val activity = Robolectric.buildActivity(ArticleActivity::class.java, server.teaser("politik/a1-1.json").getIntent(server.app)).setup().get()
        waitUntil { articlePages(activity).firstOrNull()?.hasEmptyContent() == false }
        val page = articlePages(activity).single()
        waitUntil { viewsOf<LiveTickerPreviewView>(page).single().visibility == View.VISIBLE }

        assertEquals("Der Titel", activity.supportActionBar!!.title)
        val texts = texts(page)
        listOf("Die Schlagzeile 1", "Erster Absatz mit Link und Rest.", "Zwischentitel", "Ein Zitat", "Fazit", "Alles gut.", "Zum Angebot", "Chronik", "Beginn", "Neuer Eintrag", "Es geht los.")
            .forEach { assertTrue("$it in $texts", it in texts) }
        assertEquals("Ein Bild (\u00A9 dpa)", texts.single { it.startsWith("Ein Bild") })
        assertEquals(1, viewsOf<ArticleImageBoxView>(page).size)
        assertEquals(1, viewsOf<ArticleAdButtonView>(page).size)

        viewsOf<ArticleGalleryView>(page).single().performClick()
        val galleryIntent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, galleryIntent.component!!.className)
        val gallery = galleryIntent.getParcelableExtra<GalleryTeaserEntity>(GalleryActivity.EXTRA_GALLERY_TEASER)!!
        assertEquals(listOf("$base/img/b.jpg", "$base/img/c.jpg"), gallery.imageEntities.map { it.url })
    }
}
