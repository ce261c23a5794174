/*
 * Card face showing the forecast for the device's current position. A LocationManagerWrapper
 * reports fixes, provider changes and permission results to an inner listener. Each fix is rounded
 * and turned into a forecast request, which is sent only when the URL changed, an error is showing
 * or more than 30 minutes have passed. The response then fills the title and cells. Provider and
 * permission problems either replace the cells with an error title and retry button, or swap the
 * whole card for the denied-permission cities view.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.R;
import de.obvovan.focus.integration.the_weather_channel.location.LocationManagerListener;
import de.obvovan.focus.integration.the_weather_channel.location.LocationManagerWrapper;
import de.obvovan.focus.integration.the_weather_channel.location.SimpleLocation;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleCityDeterminedEvent;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleDelocalizeClicked;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleForecastClicked;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;

import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public class GeoLocalizedWeatherView extends BasicFlippableWeatherView implements Response.Listener<GeoLocalizedForecastJson> {

    private final LocationManagerWrapper locationManagerWrapper;

    /**
     * A single instance lets the wrapper check, register and remove the same object across attach
     * and detach.
     */
    private WeatherLocationManagerListener listener = new WeatherLocationManagerListener();

    /**
     * URL of the last sent forecast request, compared in isRefreshRequired so a repeat for the
     * same rounded position is skipped.
     */
    private String lastUrl;
    /**
     * Epoch milliseconds of the last sent request; 0 until the first one.
     */
    private long lastUpdate;
    /**
     * Set by each error view and cleared on a successful response; while set, the next fix
     * reaching requestWeatherData always sends a request.
     */
    private boolean errorShown;

    public GeoLocalizedWeatherView(LocationManagerWrapper locationManagerWrapper) {
        super(locationManagerWrapper.getContext());
        this.locationManagerWrapper = locationManagerWrapper;
        // Registered at construction too, so location events reach the view before it is attached.
        this.locationManagerWrapper.registerListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration while the constructor's one is still in place.
        if (!locationManagerWrapper.isListenerRegistered(listener)) {
            locationManagerWrapper.registerListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach no location callbacks reach this view until onAttachedToWindow registers it
        // again.
        locationManagerWrapper.unregisterListener(listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_localized_weather_container;
    }

    @Override
    public void onResponse(GeoLocalizedForecastJson response) {
        // A null response yields an empty title.
        String title = response != null ? response.getLocationName() : "";
        getTwcTitle().setText(title);
        handleResponse(response);
        // After a success, the next fix is again subject to the URL and time checks.
        errorShown = false;
    }

    @Override
    protected void refresh() {
        // Only a location fix is requested here; the forecast request follows from
        // onLocationChanged, so nothing loads until a fix arrives.
        locationManagerWrapper.startSingleLocationRequest();
    }

    @Override
    protected void setActive() {
        super.setActive();
        // Persisting true makes WeatherView put this geo face in front the next time it is built,
        // provided permission is granted.
        locationManagerWrapper.saveLocationEnabledPreference(true);
    }

    @Override
    protected void setInactive() {
        super.setInactive();
        locationManagerWrapper.saveLocationEnabledPreference(false);
        // Cancels a pending fix; any fix that still arrives is dropped by the listener's isActive
        // check.
        locationManagerWrapper.stopSingleLocationRequest();
    }

    @Override
    protected void setOnClickListeners(final Context context, BasicWeatherJson json) {
        super.setOnClickListeners(context, json);
        initDelocalizeButton();
        initForecastButton(context, json);
    }

    private void showProviderDisabledErrorView() {
        hideProgressBar();
        hideCells();

        twcTitle.setText(R.string.weather_provider_disabled_title);
        // Looks up the error button and stores it in the field that the other error views also
        // use.
        errorButton = (Button) findViewById(R.id.twc_error_button);
        errorButton.setText(R.string.weather_provider_disabled_button);
        errorButton.setVisibility(VISIBLE);
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationSettings();
            }
        });
        errorShown = true;
    }

    private void showLocationUpdateView() {
        hideProgressBar();
        hideCells();

        twcTitle.setText(R.string.weatherview_locate_error_title);
        errorButton.setText(R.string.weatherview_locate_error_button);
        errorButton.setVisibility(VISIBLE);
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before retrying so it does not stay up while the new fix is
                // pending.
                errorButton.setVisibility(GONE);
                refresh();
            }
        });
        errorShown = true;
    }

    private void showRationaleView() {
        // Clearing the preference makes WeatherView put the cities face in front next time.
        locationManagerWrapper.saveLocationEnabledPreference(false);
        hideProgressBar();
        hideCells();

        twcTitle.setText(R.string.weather_rationale_title);
        errorButton.setText(R.string.weatherview_locate_error_button);
        errorButton.setVisibility(VISIBLE);
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorButton.setVisibility(GONE);
                refresh();
            }
        });
        errorShown = true;
    }

    private void showDeniedPermissionCityWeatherView() {
        locationManagerWrapper.saveLocationEnabledPreference(false);
        locationManagerWrapper.stopSingleLocationRequest();
        // The card is swapped for the denied-permission cities view, and WeatherView.replaceCard
        // then refreshes the active side.
        replaceCard(new CitiesWeatherDeniedPermissionView(getContext()));
    }

    private void initForecastButton(final Context context, BasicWeatherJson json) {
        TextView forecastButton = (TextView) findViewById(R.id.weather_forecast_button);

        // Only a geo forecast carries a forecast link; for any other data the button is hidden.
        if (json instanceof GeoLocalizedForecastJson) {
            forecastButton.setVisibility(VISIBLE);

            GeoLocalizedForecastJson geoLocalizedForecastJson = (GeoLocalizedForecastJson) json;
            final ForecastExitNode defaultForecastExit = geoLocalizedForecastJson.getDefaultForecastExit();

            // Without a default exit the button is still made visible but keeps whatever text and
            // listener it had.
            if (defaultForecastExit != null) {
                final ExitLinkNode exitLinkNode = defaultForecastExit.getExitLinkNode();

                forecastButton.setText(defaultForecastExit.getTitle());

                forecastButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String urlOrNa;
                        // A missing link shows a toast instead and is logged with "N/A" as the
                        // URL.
                        if (exitLinkNode != null) {
                            // twcLauncher comes from the generated BuildConfig, so how the link is
                            // opened can differ between build variants.
                            BuildConfig.twcLauncher.launch(getContext(), exitLinkNode);
                            urlOrNa = exitLinkNode.getUrl();
                        } else {
                            Toast.makeText(context, "Ort wurde nicht bestimmt.", Toast.LENGTH_LONG).show();
                            urlOrNa = "N/A";
                        }

                        AnalyticsTracker.trackGaEvent(new WeatherModuleForecastClicked(urlOrNa));
                    }
                });

                // The long-press toast listing the app URI and URL is installed only when logging
                // is enabled.
                if (Utils.isLoggingEnabled()) {
                    forecastButton.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            StringBuilder msg = new StringBuilder("Target: ");
                            if (exitLinkNode != null) {
                                msg.append(exitLinkNode.getAppUri())
                                        .append(" || ")
                                        .append(exitLinkNode.getUrl());
                            } else {
                                msg.append("N/A");
                            }
                            Toast.makeText(context, msg.toString(), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    });
                }
            }
        } else {
            forecastButton.setVisibility(GONE);
        }
    }

    private void initDelocalizeButton() {
        TextView delocalizeButton = (TextView) findViewById(R.id.weather_delocalize_button);

        delocalizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackGaEvent(new WeatherModuleDelocalizeClicked());
                flip();
            }
        });
    }

    private void requestWeatherData(SimpleLocation location) {
        // Coordinates are rounded to two decimals before the URL is built, so nearby fixes that
        // round alike produce the same URL and are not requested again.
        GeoLocalizedForecastJson.Request request = new GeoLocalizedForecastJson.Request(Utils.round(location.getLatitude(), 2),
                Utils.round(location.getLongitude(), 2), this, this);
        if (isRefreshRequired(request.getUrl())) {
            // The time is taken when the request is queued, not when it answers.
            lastUpdate = System.currentTimeMillis();
            hideCells();
            showProgressBar();
            AnalyticsTracker.trackGaEvent(new WeatherModuleCityDeterminedEvent());
            DataProvider provider = DataProvider.getInstance();
            provider.getDefaultRequestQueue().add(request);
        }
    }

    /**
     * Returns true when an error is showing. Otherwise it needs either a URL differing from the last
     * one or more than 30 whole minutes since lastUpdate. lastUpdate starts at 0, so the first
     * fix passes the interval check. Records the URL whenever it returns true.
     */
    private boolean isRefreshRequired(String url) {
        boolean refresh;
        if (errorShown) {
            refresh = true;
        } else {
            final long intervalInMinutes = 30L;
            // toMinutes truncates, so 30 min 59 s counts as 30, which is not above 30. The same
            // URL is therefore first re-requested at 31 whole minutes.
            final float diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastUpdate);
            refresh = !url.equals(lastUrl) || diffInMinutes > intervalInMinutes;
        }
        if (refresh) {
            lastUrl = url;
        }
        return refresh;
    }

    private void openLocationSettings() {
        // Opens the system location source settings; when a provider is switched on, the
        // listener's onProviderEnabled refreshes this face if it is active.
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        IntentUtils.startActivity(getContext(), settingsIntent);
    }

    /**
     * Receives the wrapper's events. Fixes, provider-enabled and provider-unavailable events act
     * only while this face is active. Provider-disabled and both permission-denied events are
     * handled whether it is active or not.
     */
    private class WeatherLocationManagerListener implements LocationManagerListener {

        @Override
        public void onLocationChanged(SimpleLocation location) {
            if (isActive()) {
                requestWeatherData(location);
            }
        }

        @Override
        public void onProviderEnabled() {
            if (isActive()) {
                refresh();
            }
        }

        @Override
        public void onProviderUnavailable() {
            if (isActive()) {
                showLocationUpdateView();
            }
        }

        @Override
        public void onProviderDisabled() {
            showProviderDisabledErrorView();
        }

        @Override
        public void onPermissionDeniedTemporarily() {
            showRationaleView();
        }

        @Override
        public void onPermissionDeniedPermanently() {
            showDeniedPermissionCityWeatherView();
        }
    }
}
