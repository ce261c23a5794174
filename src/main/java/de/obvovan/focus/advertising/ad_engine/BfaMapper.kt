/*
 * Looks up site, ressort and layout ids in the shared mapping JSON and bundles them into a
 * BfaModel, so BfaJsonWrapper.initialize must run before construction.
 */
package de.obvovan.focus.advertising.ad_engine

import com.google.gson.JsonElement

import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.advertising.app_nexus.AppNexusUtils

class BfaMapper(private val ressortId : String, private val adType: AdType?) {

    private val bfaJson: JsonElement = BfaJsonWrapper.json

    fun parseBfaModel() : BfaModel {
        return BfaModel(
                siteId =  parseSiteId(),
                ressortId = parseRessortId(),
                layoutId = parseLayoutId()
        )
    }

    private fun parseSiteId() : String? {
        // A missing site or device entry throws instead of giving null; only a missing id key
        // yields null.
        return bfaJson.asJsonObject["site"].asJsonObject[AppNexusUtils.getDeviceParameter()].asJsonObject["id"]?.asString
    }

    private fun parseRessortId() : String? {
        // An unmapped ressortId yields null, which BfaModel.isValid rejects.
        return bfaJson.asJsonObject["ressort"].asJsonObject[ressortId]?.asString
    }

    private fun parseLayoutId() : String? {
        return bfaJson.asJsonObject["layout"].asJsonObject[AppNexusUtils.getTemplateParameter(adType)]?.asString
    }
}
