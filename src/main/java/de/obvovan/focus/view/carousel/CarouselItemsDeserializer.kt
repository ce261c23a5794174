package de.obvovan.focus.view.carousel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a carousel's "items": an item of "type" "cta" is a call to action, every other item a
 * teaser card. Items that are not objects are skipped.
 */
class CarouselItemsDeserializer : JsonDeserializer<List<CarouselItemEntity>> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<CarouselItemEntity> =
        if (!json.isJsonArray) emptyList() else json.asJsonArray.filter { it.isJsonObject }.map { element ->
            val type = element.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            if (type == CTA_TYPE) {
                context.deserialize<CarouselCtaItemEntity>(element, CarouselCtaItemEntity::class.java)
            } else {
                context.deserialize<CarouselTeaserItemEntity>(element, CarouselTeaserItemEntity::class.java)
            }
        }

    companion object {
        const val CTA_TYPE = "cta"
    }
}
