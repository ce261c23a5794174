/*
 * Turns the nullable decoded forecast entities into models, replacing each absent string with an
 * empty one; the JVM name fixes the class Java callers use.
 */
@file:JvmName("CurrentForecastEntityKt")

package de.obvovan.focus.location.data.entity

import de.obvovan.focus.location.data.model.CurrentForecastModel
import de.obvovan.focus.location.data.model.ExitLinksModel
import de.obvovan.focus.location.data.model.WeatherForecastModel

/**
 * A null forecasts list becomes an empty model list, but exitLinks stays null when absent instead
 * of becoming an empty-URL model.
 */
fun CurrentForecastEntity.toCurrentForecastModel(): CurrentForecastModel =
    CurrentForecastModel(
        locationName = locationName.orEmpty(),
        title = title.orEmpty(),
        forecasts = forecasts.orEmpty().map { it.toWeatherForecastModel() },
        alertsHeadlinesSummary = alertsHeadlinesSummary.orEmpty(),
        exitLinks = exitLinks?.toExitLinksModel()
    )

/**
 * The entity's iconCode becomes the model's image field.
 */
fun WeatherForecastEntity.toWeatherForecastModel(): WeatherForecastModel =
    WeatherForecastModel(
        timeOfDay = timeOfDay.orEmpty(),
        temperature = temperature.orEmpty(),
        image = iconCode.orEmpty()
    )

/**
 * Each missing URL becomes an empty string.
 */
fun ExitLinksEntity.toExitLinksModel(): ExitLinksModel =
    ExitLinksModel(
        fallbackUrl = fallbackUrl.orEmpty(),
        todayUrl = todayUrl.orEmpty(),
        tenDaysUrl = tenDaysUrl.orEmpty(),
        localAlertsUrl = localAlertsUrl.orEmpty()
    )
