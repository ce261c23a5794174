/*
 * Maps the nullable response types to domain models. Null strings become empty strings and a null
 * forecast list becomes an empty list. Null exit links stay null.
 */
@file:JvmName("CurrentForecastResponseKt")

package de.obvovan.focus.data.network.models.response

import de.obvovan.focus.domain.model.CurrentForecastModel
import de.obvovan.focus.domain.model.ExitLinksModel
import de.obvovan.focus.domain.model.WeatherForecastModel

/**
 * Forecasts are mapped one by one in their original order. Only exitLinks keeps its nullability in
 * the model.
 */
fun CurrentForecastResponse.toCurrentForecastModel(): CurrentForecastModel {
    return CurrentForecastModel(
        locationName = locationName.orEmpty(),
        title = title.orEmpty(),
        forecasts = forecasts?.map { it.toWeatherForecastModel() }.orEmpty(),
        alertsHeadlinesSummary = alertsHeadlinesSummary.orEmpty(),
        exitLinks = exitLinks?.toExitLinksModel(),
    )
}

/**
 * Each of the three strings becomes empty when it is null.
 */
fun WeatherForecast.toWeatherForecastModel(): WeatherForecastModel {
    return WeatherForecastModel(
        timeOfDay = timeOfDay.orEmpty(),
        temperature = temperature.orEmpty(),
        iconCode = iconCode.orEmpty(),
    )
}

/**
 * Any missing URL becomes an empty string. Callers cannot tell an absent link from a blank one.
 */
fun ExitLinks.toExitLinksModel(): ExitLinksModel {
    return ExitLinksModel(
        fallbackUrl = fallbackUrl.orEmpty(),
        todayUrl = todayUrl.orEmpty(),
        tenDaysUrl = tenDaysUrl.orEmpty(),
        localAlertsUrl = localAlertsUrl.orEmpty(),
    )
}
