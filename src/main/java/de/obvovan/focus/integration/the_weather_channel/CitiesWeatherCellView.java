/*
 * Fills a weather cell from city data: icon, degree label, city name and click target.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.util.AttributeSet;

public class CitiesWeatherCellView extends BasicWeatherCellView {

    public CitiesWeatherCellView(Context c) {
        super(c);
    }

    public CitiesWeatherCellView(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
    }

    @Override
    void handleData(BasicWeatherData dataSet) {
        // Data of any other type is ignored, leaving the cell's earlier content and listeners
        // unchanged; the temperatures are joined with slashes by setDegrees.
        if (dataSet != null && dataSet instanceof CityWeather) {
            final CityWeather cityForecastData = (CityWeather) dataSet;

            setIcon(cityForecastData.getIconCode(), weatherCellIcon);
            setDegrees(cityForecastData.getMaxMinTemperature());

            final String weatherCellNameText = cityForecastData.getCityName();
            weatherCellName.setText(weatherCellNameText);
            setOnclickListeners(cityForecastData.getExitLinkNode(), weatherCellNameText);
        }
    }

}
