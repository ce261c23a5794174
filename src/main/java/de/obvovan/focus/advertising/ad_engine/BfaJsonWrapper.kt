/*
 * Parses a JSON mapping file from the app assets into a shared singleton field that other classes
 * read once initialization has run.
 */
package de.obvovan.focus.advertising.ad_engine

import android.content.res.AssetManager

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import kotlin.text.Charsets

object BfaJsonWrapper {

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var json: JsonElement

    fun initialize(assetManager: AssetManager) {
        json = JsonParser().parse(assetManager.readAssetsFile("bfrev_key_mapping.json"))
    }

    fun AssetManager.readAssetsFile(fileName: String): String {
        return open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

}
