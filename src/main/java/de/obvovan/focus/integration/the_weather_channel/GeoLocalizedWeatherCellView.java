/*
 * Weather cell that fills itself from one DayWeatherForecast: icon, temperature, time-of-day label
 * and a click target built from the entry's exit link.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.util.AttributeSet;

@SuppressWarnings("UnusedDeclaration")
public class GeoLocalizedWeatherCellView extends BasicWeatherCellView {

    public GeoLocalizedWeatherCellView(Context context) {
        super(context);
    }

    public GeoLocalizedWeatherCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    void handleData(BasicWeatherData data) {
        // Null or any other data type is ignored, leaving the cell's current content untouched.
        if (data != null && data instanceof DayWeatherForecast) {
            DayWeatherForecast twelveHourForecastData = (DayWeatherForecast) data;

            setIcon(twelveHourForecastData.getIconCode(), weatherCellIcon);
            setDegrees(twelveHourForecastData.getTemperature());

            String weatherCellNameText = twelveHourForecastData.getTimeOfDay();
            weatherCellName.setText(weatherCellNameText);

            // The time-of-day label is passed along with the link to the shared click setup.
            setOnclickListeners(twelveHourForecastData.getExitLinkNode(), weatherCellNameText);
        }
    }
}
