/*
 * Gson model of the forecast for one position. locationName becomes the card title,
 * defaultForecastExit drives the forecast button, and the forecasts array reaches the cells
 * through getWeatherData. The nested Request builds its URL from the configured host plus latitude
 * and longitude as query parameters. Both object fields start null and stay null when the response
 * omits them.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.net.Uri;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.util.net.GsonRequest;

class GeoLocalizedForecastJson extends BasicWeatherJson {

    private String              locationName       = "";
    private ForecastExitNode    defaultForecastExit = null;
    private DayWeatherForecast[] forecasts = null;

    String getLocationName() {
        return locationName;
    }

    @Override
    protected DayWeatherForecast[] getWeatherData() {
        return forecasts;
    }

    @SuppressWarnings("WeakerAccess")
    public ForecastExitNode getDefaultForecastExit() {
        return defaultForecastExit;
    }

    static class Request extends GsonRequest<GeoLocalizedForecastJson> {

        public Request(double latitude, double longitude, Response.Listener<GeoLocalizedForecastJson> listener, Response.ErrorListener errorListener) {
            super(buildUrl(latitude, longitude), GeoLocalizedForecastJson.class, listener, errorListener);
        }

        private static String buildUrl(double latitude, double longitude) {
            // String.valueOf writes the double as given, so GeoLocalizedWeatherView rounds first
            // to keep URLs comparable. For example, 52.52 and 13.4 give
            // ...?LATITUDE=52.52&LONGITUDE=13.4, and Uri.Builder encodes the values.
            return Uri.parse(HostPreferenceConfig.fetchCurrentHostOnly(R.string.focus_host_default) + "/weather/android/geo-localized-forecast.json").buildUpon()
                    .appendQueryParameter("LATITUDE", String.valueOf(latitude))
                    .appendQueryParameter("LONGITUDE", String.valueOf(longitude))
                    .build().toString();
        }
    }
}
