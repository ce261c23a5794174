/*
 * Maps a decoded weather entity to its model, turning each null field into an empty string.
 */
@file:JvmName("CurrentWeatherEntityKt")

package de.obvovan.focus.location.data.entity

import de.obvovan.focus.location.data.model.CurrentWeatherModel

fun CurrentWeatherEntity.toCurrentWeatherModel() : CurrentWeatherModel {
    return CurrentWeatherModel(
        temperature ?: "",
        iconCode ?: ""
    )
}
