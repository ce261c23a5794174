/*
 * Maps CurrentWeatherResponse to the domain model, turning null strings into empty strings.
 */
@file:JvmName("CurrentWeatherResponseKt")

package de.obvovan.focus.data.network.models.response

import de.obvovan.focus.domain.model.CurrentWeatherModel

fun CurrentWeatherResponse.toCurrentWeatherModel(): CurrentWeatherModel {
    return CurrentWeatherModel(
        temperature = temperature.orEmpty(),
        iconCode = iconCode.orEmpty(),
    )
}
