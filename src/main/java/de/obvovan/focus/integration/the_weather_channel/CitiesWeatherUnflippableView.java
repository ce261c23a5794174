/*
 * Cities weather card with the localize button hidden, used by WeatherView when neither side can
 * be the geo forecast.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;

import com.android.volley.Response;

import de.obvovan.focus.R;

public class CitiesWeatherUnflippableView extends CitiesWeatherView implements Response.Listener<CitiesWeatherJson> {

    public CitiesWeatherUnflippableView(Context context) {
        super(context);

        findViewById(R.id.weather_localize_button).setVisibility(GONE);
    }
}
