/*
 * Gson model of one city's entry; both strings start empty, so they stay empty when the JSON omits
 * them.
 */
package de.obvovan.focus.integration.the_weather_channel;

class CityWeather extends BasicWeatherData {

    private String  cityName          = "";
    private String  maxMinTemperature = "";

    String getCityName() {
        return cityName;
    }

    String getMaxMinTemperature() {
        return maxMinTemperature;
    }
}
