/*
 * Card face listing weather for a fixed set of cities. refresh hides the cells, shows progress and
 * queues a CitiesWeatherJson.Request. onResponse clears the title and passes the data to the
 * shared handler. The localize button logs an analytics event and flips the card to the other
 * face, where WeatherView then refreshes the new active side.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleLocalizeClicked;
import de.obvovan.focus.util.net.DataProvider;

public class CitiesWeatherView extends BasicFlippableWeatherView implements Response.Listener<CitiesWeatherJson> {

    public CitiesWeatherView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cities_weather_container;
    }

    @Override
    public void onResponse(CitiesWeatherJson response) {
        // The cities feed has no location name, so any title text is cleared before the cells are
        // filled.
        getTwcTitle().setText("");
        handleResponse(response);
    }

    @Override
    protected void refresh() {
        hideCells();
        showProgressBar();
        DataProvider provider = DataProvider.getInstance();
        // The view is passed as the error listener as well; that part of the listener contract
        // comes from the base type.
        provider.getDefaultRequestQueue().add(new CitiesWeatherJson.Request(this, this));
    }

    @Override
    protected void setOnClickListeners(Context context, BasicWeatherJson json) {
        super.setOnClickListeners(context, json);

        TextView localizeButton = (TextView) findViewById(R.id.weather_localize_button);
        localizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackGaEvent(new WeatherModuleLocalizeClicked());
                flip();
            }
        });
    }
}
