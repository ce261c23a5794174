/*
 * Converts SportNotificationTeam to and from a JSON object with the keys iconCode, id, name and
 * selected. It uses Moshi's String and Boolean adapters, which it gets once when the adapter is
 * built. Reading matches each key against a prebuilt options table and skips unknown keys. It
 * rejects an explicit null at once, and only after the object closes does it check that all four
 * keys appeared before it builds the team. Writing emits the four keys in a fixed order and throws
 * on a null value instead of writing JSON null. The derived iconUrl is never read or written.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SportNotificationTeamJsonAdapter(moshi: Moshi) : JsonAdapter<SportNotificationTeam>() {
    /**
     * The order here must match the when branches in fromJson: 0 is iconCode, 1 is id, 2 is name
     * and 3 is selected.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconCode",
            "id",
            "name",
            "selected")

    /**
     * This one String adapter serves iconCode, id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(), "iconCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, setOf(), "selected")

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("SportNotificationTeam").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SportNotificationTeam {
        val _reader = reader

        _reader.beginObject()
        var iconCode: String? = null
        var id: String? = null
        var name: String? = null
        var selected: Boolean? = null
        while (_reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a key that is not listed
            // there.
            val index: Int = _reader.selectName(options)
            when (index) {
                -1 -> {
                    // An unknown key and its value are both skipped, so extra fields in the input
                    // don't fail parsing.
                    _reader.skipName()
                    _reader.skipValue()
                }

                0 -> {
                    val iconCodeValue: String? = stringAdapter.fromJson(_reader)
                    // A key that is present with JSON null fails here, unlike a missing key, which
                    // fails only after endObject.
                    if (iconCodeValue == null) {
                        throw Util.unexpectedNull("iconCode", "iconCode", _reader)
                    }
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    iconCode = iconCodeValue
                }

                1 -> {
                    val idValue: String? = stringAdapter.fromJson(_reader)
                    if (idValue == null) {
                        throw Util.unexpectedNull("id", "id", _reader)
                    }
                    id = idValue
                }

                2 -> {
                    val nameValue: String? = stringAdapter.fromJson(_reader)
                    if (nameValue == null) {
                        throw Util.unexpectedNull("name", "name", _reader)
                    }
                    name = nameValue
                }

                3 -> {
                    val selectedValue: Boolean? = booleanAdapter.fromJson(_reader)
                    if (selectedValue == null) {
                        throw Util.unexpectedNull("selected", "selected", _reader)
                    }
                    selected = selectedValue
                }
            }
        }
        _reader.endObject()
        // For example, {"id":"7","name":"A","selected":true} is read to the end and then throws
        // here because iconCode is missing.
        if (iconCode == null) {
            throw Util.missingProperty("iconCode", "iconCode", _reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", _reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", _reader)
        }
        if (selected == null) {
            throw Util.missingProperty("selected", "selected", _reader)
        }
        val team: SportNotificationTeam = SportNotificationTeam(iconCode, id, name, selected)

        return team
    }

    override fun toJson(writer: JsonWriter, value: SportNotificationTeam?) {
        val _writer = writer

        // Callers that need nullable values must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        _writer.beginObject()
        _writer.name("iconCode")
        stringAdapter.toJson(_writer, value.iconCode)
        _writer.name("id")
        stringAdapter.toJson(_writer, value.id)
        _writer.name("name")
        stringAdapter.toJson(_writer, value.name)
        _writer.name("selected")
        booleanAdapter.toJson(_writer, value.selected)
        _writer.endObject()
    }
}
