/*
 * Gson model of the cities weather feed. Deserialization fills citiesWeather, which reaches the
 * shared weather base type through getWeatherData; the nested Request fetches the feed from the
 * configured host.
 */
package de.obvovan.focus.integration.the_weather_channel;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.util.net.GsonRequest;

class CitiesWeatherJson extends BasicWeatherJson {

    /**
     * Stays null when the feed lacks the field, so getWeatherData can return null.
     */
    private CityWeather[] citiesWeather = null;

    @Override
    protected CityWeather[] getWeatherData() {
        return citiesWeather;
    }

    static class Request extends GsonRequest<CitiesWeatherJson> {

        Request(Response.Listener<CitiesWeatherJson> listener, Response.ErrorListener errorListener) {
            // The host is read each time a request is built, so a changed host preference applies
            // from the next refresh on.
            super(HostPreferenceConfig.fetchCurrentHostOnly(R.string.focus_host_default) + "/weather/android/cities-weather.json", CitiesWeatherJson.class, listener, errorListener);
        }
    }
}
