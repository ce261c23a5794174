/*
 * Gson model of one forecast period, read by GeoLocalizedWeatherCellView for label and
 * temperature.
 */
package de.obvovan.focus.integration.the_weather_channel;

class DayWeatherForecast extends BasicWeatherData {

    private String timeOfDay  = "";
    private String temperature = "";

    String getTimeOfDay() {
        return timeOfDay;
    }

    String getTemperature() {
        return temperature;
    }
}
