/*
 * Maps a flat JSON object of 22 required properties onto a Tealium value and back. fromJson walks
 * the keys once and uses the index from options to pick which local to fill. It reads 21 of them
 * through the shared stringAdapter and pageAuthor through listOfStringAdapter, and skips unknown
 * keys. After the object ends every local must be non-null, or construction fails. toJson writes
 * all 22 keys in the same order as options, so options, the when branches and the writer calls all
 * list the properties and must be changed together.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse.Tealium

class ConfigResourcesResponse_TealiumJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tealium>() {
  /**
   * fromJson's when branches dispatch on the index order here: brand is 0, pageAuthor is 3 and
   * salesforcePartnerId is 21. Inserting a name in the middle shifts every later index, so each
   * following branch number would have to move with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "dataLayerVersion",
      "environment", "pageAuthor", "pageCanonicalUrl", "pageCanonicalUrlHash", "pageContentId",
      "pageCurrentPageTitle", "pageDisplayFormat", "pageEscenicId", "pageInitialPageTitle",
      "pageJob", "pageJobId", "pageLevel1", "pageLevel2", "pageLevel3", "pageName", "pageTemplate",
      "pageTemplateDetail", "pageviewRevenueId", "salesforceDataproviderId",
      "salesforcePartnerId")

  /**
   * Serves all 21 string properties; only pageAuthor needs a different adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  /**
   * pageAuthor is the only property read as a JSON array, so its type is built as a parameterized
   * List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pageAuthor")

  /**
   * Capacity 53 matches the label exactly: 21 prefix characters, 31 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ConfigResourcesResponse.Tealium").append(')') }

  override fun fromJson(reader: JsonReader): Tealium {
    // Each local stays null until its key is read. No accepted value can be null, so a null after
    // the loop means the key was absent.
    var brand: String? = null
    var dataLayerVersion: String? = null
    var environment: String? = null
    var pageAuthor: List<String>? = null
    var pageCanonicalUrl: String? = null
    var pageCanonicalUrlHash: String? = null
    var pageContentId: String? = null
    var pageCurrentPageTitle: String? = null
    var pageDisplayFormat: String? = null
    var pageEscenicId: String? = null
    var pageInitialPageTitle: String? = null
    var pageJob: String? = null
    var pageJobId: String? = null
    var pageLevel1: String? = null
    var pageLevel2: String? = null
    var pageLevel3: String? = null
    var pageName: String? = null
    var pageTemplate: String? = null
    var pageTemplateDetail: String? = null
    var pageviewRevenueId: String? = null
    var salesforceDataproviderId: String? = null
    var salesforcePartnerId: String? = null
    reader.beginObject()
    // The loop runs once per key in the object, in whatever order the JSON lists them, so position
    // in the input does not matter.
    while (reader.hasNext()) {
      // selectName returns the matching options index or -1; if a key appears twice, the later
      // value replaces the earlier one.
      when (reader.selectName(options)) {
        // A literal null fails at once via unexpectedNull: {"brand": null, ...} throws before any
        // later key is read, whereas a missing brand is reported only after the loop.
        0 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        1 -> dataLayerVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dataLayerVersion", "dataLayerVersion", reader)
        2 -> environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
            "environment", reader)
        // An empty array passes and gives pageAuthor an empty list, since only a null result is
        // rejected.
        3 -> pageAuthor = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageAuthor", "pageAuthor", reader)
        4 -> pageCanonicalUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageCanonicalUrl", "pageCanonicalUrl", reader)
        5 -> pageCanonicalUrlHash = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageCanonicalUrlHash", "pageCanonicalUrlHash", reader)
        6 -> pageContentId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageContentId", "pageContentId", reader)
        7 -> pageCurrentPageTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageCurrentPageTitle", "pageCurrentPageTitle", reader)
        8 -> pageDisplayFormat = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageDisplayFormat", "pageDisplayFormat", reader)
        9 -> pageEscenicId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageEscenicId", "pageEscenicId", reader)
        10 -> pageInitialPageTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageInitialPageTitle", "pageInitialPageTitle", reader)
        11 -> pageJob = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageJob",
            "pageJob", reader)
        12 -> pageJobId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageJobId",
            "pageJobId", reader)
        // Only nullness is checked for these strings; their content, format and relation to each
        // other are not validated.
        13 -> pageLevel1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageLevel1",
            "pageLevel1", reader)
        14 -> pageLevel2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageLevel2",
            "pageLevel2", reader)
        15 -> pageLevel3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageLevel3",
            "pageLevel3", reader)
        16 -> pageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageName",
            "pageName", reader)
        17 -> pageTemplate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageTemplate", "pageTemplate", reader)
        18 -> pageTemplateDetail = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageTemplateDetail", "pageTemplateDetail", reader)
        19 -> pageviewRevenueId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageviewRevenueId", "pageviewRevenueId", reader)
        20 -> salesforceDataproviderId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("salesforceDataproviderId", "salesforceDataproviderId",
            reader)
        // This is the last branch, at index 21; a name appended to options would need a new branch
        // numbered 22 after it.
        21 -> salesforcePartnerId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("salesforcePartnerId", "salesforcePartnerId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must run first because selectName leaves an unmatched name unconsumed;
          // skipValue then discards the whole value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader sits just past this object for the enclosing
    // adapter.
    reader.endObject()
    // All 22 properties are required. The arguments are checked in the order listed, so only the
    // first absent one is reported: an object lacking both pageJob and pageName fails with
    // pageJob.
    return Tealium(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        dataLayerVersion = dataLayerVersion ?: throw Util.missingProperty("dataLayerVersion",
            "dataLayerVersion", reader),
        environment = environment ?: throw Util.missingProperty("environment", "environment",
            reader),
        pageAuthor = pageAuthor ?: throw Util.missingProperty("pageAuthor", "pageAuthor", reader),
        pageCanonicalUrl = pageCanonicalUrl ?: throw Util.missingProperty("pageCanonicalUrl",
            "pageCanonicalUrl", reader),
        pageCanonicalUrlHash = pageCanonicalUrlHash ?:
            throw Util.missingProperty("pageCanonicalUrlHash", "pageCanonicalUrlHash", reader),
        pageContentId = pageContentId ?: throw Util.missingProperty("pageContentId",
            "pageContentId", reader),
        pageCurrentPageTitle = pageCurrentPageTitle ?:
            throw Util.missingProperty("pageCurrentPageTitle", "pageCurrentPageTitle", reader),
        pageDisplayFormat = pageDisplayFormat ?: throw Util.missingProperty("pageDisplayFormat",
            "pageDisplayFormat", reader),
        pageEscenicId = pageEscenicId ?: throw Util.missingProperty("pageEscenicId",
            "pageEscenicId", reader),
        pageInitialPageTitle = pageInitialPageTitle ?:
            throw Util.missingProperty("pageInitialPageTitle", "pageInitialPageTitle", reader),
        pageJob = pageJob ?: throw Util.missingProperty("pageJob", "pageJob", reader),
        pageJobId = pageJobId ?: throw Util.missingProperty("pageJobId", "pageJobId", reader),
        pageLevel1 = pageLevel1 ?: throw Util.missingProperty("pageLevel1", "pageLevel1", reader),
        pageLevel2 = pageLevel2 ?: throw Util.missingProperty("pageLevel2", "pageLevel2", reader),
        pageLevel3 = pageLevel3 ?: throw Util.missingProperty("pageLevel3", "pageLevel3", reader),
        pageName = pageName ?: throw Util.missingProperty("pageName", "pageName", reader),
        pageTemplate = pageTemplate ?: throw Util.missingProperty("pageTemplate", "pageTemplate",
            reader),
        pageTemplateDetail = pageTemplateDetail ?:
            throw Util.missingProperty("pageTemplateDetail", "pageTemplateDetail", reader),
        pageviewRevenueId = pageviewRevenueId ?: throw Util.missingProperty("pageviewRevenueId",
            "pageviewRevenueId", reader),
        salesforceDataproviderId = salesforceDataproviderId ?:
            throw Util.missingProperty("salesforceDataproviderId", "salesforceDataproviderId",
            reader),
        salesforcePartnerId = salesforcePartnerId ?: throw
            Util.missingProperty("salesforcePartnerId", "salesforcePartnerId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Tealium?) {
    // Null is refused rather than written as JSON null; callers that want a null written must wrap
    // this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in options order, so the output contains all 22 keys that
    // fromJson requires.
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("dataLayerVersion")
    stringAdapter.toJson(writer, value.dataLayerVersion)
    writer.name("environment")
    stringAdapter.toJson(writer, value.environment)
    writer.name("pageAuthor")
    // Emitted as a JSON array, even when the list is empty.
    listOfStringAdapter.toJson(writer, value.pageAuthor)
    writer.name("pageCanonicalUrl")
    stringAdapter.toJson(writer, value.pageCanonicalUrl)
    writer.name("pageCanonicalUrlHash")
    stringAdapter.toJson(writer, value.pageCanonicalUrlHash)
    writer.name("pageContentId")
    stringAdapter.toJson(writer, value.pageContentId)
    writer.name("pageCurrentPageTitle")
    stringAdapter.toJson(writer, value.pageCurrentPageTitle)
    writer.name("pageDisplayFormat")
    stringAdapter.toJson(writer, value.pageDisplayFormat)
    writer.name("pageEscenicId")
    stringAdapter.toJson(writer, value.pageEscenicId)
    writer.name("pageInitialPageTitle")
    stringAdapter.toJson(writer, value.pageInitialPageTitle)
    writer.name("pageJob")
    stringAdapter.toJson(writer, value.pageJob)
    writer.name("pageJobId")
    stringAdapter.toJson(writer, value.pageJobId)
    writer.name("pageLevel1")
    stringAdapter.toJson(writer, value.pageLevel1)
    writer.name("pageLevel2")
    stringAdapter.toJson(writer, value.pageLevel2)
    writer.name("pageLevel3")
    stringAdapter.toJson(writer, value.pageLevel3)
    writer.name("pageName")
    stringAdapter.toJson(writer, value.pageName)
    writer.name("pageTemplate")
    stringAdapter.toJson(writer, value.pageTemplate)
    writer.name("pageTemplateDetail")
    stringAdapter.toJson(writer, value.pageTemplateDetail)
    writer.name("pageviewRevenueId")
    stringAdapter.toJson(writer, value.pageviewRevenueId)
    writer.name("salesforceDataproviderId")
    stringAdapter.toJson(writer, value.salesforceDataproviderId)
    writer.name("salesforcePartnerId")
    stringAdapter.toJson(writer, value.salesforcePartnerId)
    // Closes the object opened above; beginObject and endObject must stay paired.
    writer.endObject()
  }
}
