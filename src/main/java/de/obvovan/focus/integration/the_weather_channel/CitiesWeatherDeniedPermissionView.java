/*
 * Variant of the cities weather card that WeatherView and GeoLocalizedWeatherView use when
 * location permission is permanently denied. It hides the localize button and shows a permission
 * button instead. That button's HTML-formatted text comes from a string resource, and it opens
 * this app's page in the system settings, where the permission can be granted by hand.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;

public class CitiesWeatherDeniedPermissionView extends CitiesWeatherView implements Response.Listener<CitiesWeatherJson> {

    public CitiesWeatherDeniedPermissionView(final Context context) {
        super(context);

        findViewById(R.id.weather_localize_button).setVisibility(GONE);
        TextView permissionButton = (TextView) findViewById(R.id.weather_permission_button);
        permissionButton.setText(Html.fromHtml(context.getString(R.string.weather_location_permission_denied)));
        permissionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "package:" URI points the details screen at this app's own entry rather than
                // a generic list.
                IntentUtils.startActivity(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
            }
        });
        permissionButton.setVisibility(VISIBLE);
    }
}
