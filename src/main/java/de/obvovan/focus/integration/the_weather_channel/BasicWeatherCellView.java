/*
 * Provides one clickable weather cell that inflates a shared layout with a degree label, a name
 * label and an icon. Subclasses implement handleData to fill these from a BasicWeatherData entry
 * using the helpers here. setDegrees joins temperatures, setIcon loads an icon by code, and
 * setOnclickListeners binds tracking plus launching of the entry's exit link.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleWeatherCellClicked;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.ImageRequestRecycler;
import de.obvovan.focus.util.net.static_image.StaticImageProvider;

abstract class BasicWeatherCellView extends LinearLayout {

    /**
     * Called by the flippable view with the entry at this cell's index; each implementation
     * decides which data types it accepts.
     */
    abstract void handleData(BasicWeatherData dataSet);

    protected final TextView weatherCellDegree;
    protected final TextView weatherCellName;
    protected final ImageView weatherCellIcon;

    BasicWeatherCellView(Context c) {
        this(c, null);
    }

    BasicWeatherCellView(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
        final LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the shared cell layout into this view; the three fields below depend on its
        // ids.
        inflater.inflate(R.layout.weather_grid_cell, this);

        weatherCellDegree = (TextView)  this.findViewById(R.id.weather_cell_degree);
        weatherCellName =   (TextView)  this.findViewById(R.id.weather_cell_country);
        weatherCellIcon =   (ImageView) this.findViewById(R.id.weather_cell_icon);

        setClickable(true);
        BackgroundCompat.setDefaultSelector(this);

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Needs at least one value, because the trailing slash is removed afterwards. For example "12"
     * and "5" build "12/5/", which becomes "12/5".
     */
    protected void setDegrees(String... degree) {
        StringBuilder degreesSb = new StringBuilder();
        for (String deg : degree) {
            degreesSb.append(deg).append("/");
        }
        degreesSb.deleteCharAt(degreesSb.length() - 1);
        weatherCellDegree.setText(degreesSb.toString());
    }

    protected void setIcon(String iconCode, ImageView iconImageView) {
        final String iconFileName = "ic_weather_channel_" + iconCode + ".png";
        // The icon is hidden before the request for "ic_weather_channel_<code>.png" goes to the
        // static image provider, with the ressort placeholder drawable; the returned request is
        // held by a recycler local to this call.
        iconImageView.setVisibility(View.INVISIBLE);

        final StaticImageProvider staticImageProvider = DataProvider.getInstance().getStaticImageProvider();
        final ImageRequestRecycler imageRequestRecycler = new ImageRequestRecycler(2);

        imageRequestRecycler.add(staticImageProvider.showImage(iconFileName, iconImageView, true, R.drawable.ressort_placeholder_mono));
    }

    /**
     * Replaces the cell's listeners. A click tracks the cell name and exit URL, then passes the
     * exit link, which may be null, to the launcher.
     */
    protected final void setOnclickListeners(final ExitLinkNode exitLinkNode, final String weatherCellName) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // track event
                AnalyticsTracker.trackGaEvent(new WeatherModuleWeatherCellClicked(
                        weatherCellName,
                        (exitLinkNode != null) ? exitLinkNode.getUrl() : null));

                BuildConfig.twcLauncher.launch(BasicWeatherCellView.this.getContext(), exitLinkNode);
            }
        });

        // The long-press toast showing the target is only registered when logging is enabled.
        if (Utils.isLoggingEnabled()) {
            setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    String message = "Target: " + ((exitLinkNode != null)
                            ? exitLinkNode.getAppUri() + " || " + exitLinkNode.getUrl()
                            : "N/A");
                    Toast.makeText(BasicWeatherCellView.this.getContext(), message, Toast.LENGTH_LONG).show();

                    return true;
                }
            });
        }
    }

}
