/*
 * Three required integer fields, read and written as JSON through Moshi.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DemographicsSubmitResponse(
    val age: Int,
    val gender: Int,
    val income: Int,
)
