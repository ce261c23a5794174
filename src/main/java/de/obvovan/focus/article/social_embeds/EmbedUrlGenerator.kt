package de.obvovan.focus.article.social_embeds

import android.net.Uri
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig

/**
 * The page that renders a social embed (a post of a social network) for the app's iframe, on the
 * app's API host: the embed's ident goes in as the query value "ident".
 */
class EmbedUrlGenerator {

    /**
     * Null when the item names no embed.
     */
    fun buildSocialEmbedUrl(embedIdent: String?): String? {
        if (embedIdent.isNullOrBlank()) return null
        val host = HostPreferenceConfig.fetchCurrentHostOnly(R.array.aws_host_config_array)
        val path = FolApplication.instance.getString(R.string.social_embed_path)
        return Uri.parse(host + path).buildUpon()
            .appendQueryParameter("ident", embedIdent)
            .build()
            .toString()
    }
}
