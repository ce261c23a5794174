package de.obvovan.focus.image

import de.obvovan.focus.FolApplication
import de.obvovan.focus.util.net.static_image.StaticImageSource

/**
 * Urls of the app's static images (icons, team flags) on the image host, in the folder of the
 * screen's density bucket (see [StaticImageSource]).
 */
object StaticImageUtils {

    val path: String
        get() = StaticImageSource(FolApplication.instance).path

    /**
     * A football team's flag, named by the team's icon code: "xyz" gives ".../ic_football_xyz.png".
     */
    fun getFootballTeamFlagUrl(iconCode: String): String = "${path}ic_football_$iconCode.png"
}
