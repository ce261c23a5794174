/*
 * Shows a card with a logo header, a progress overlay, three weather cells and a retry button. The
 * constructor inflates the subclass layout, collects the cells, styles the card and binds the logo
 * to the weather home. Subclasses load data and pass the result to handleResponse, or a Volley
 * failure arrives in onErrorResponse. A complete response fills the cells by index and rebinds the
 * logo to the response's exit link. Any failure hides the cells, shows an error title and a retry
 * button, and that button calls the subclass's refresh.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleLogoClicked;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.url.FocusUrl;
import de.obvovan.focus.view.CardXFlipView;

import java.util.ArrayList;

/**
 * A flippable weather card view.
 */
abstract class BasicFlippableWeatherView extends CardXFlipView.FlippableCardView implements Response.ErrorListener {

    /**
     * Called from the constructor before subclass fields are initialised, so it may only rely on
     * constants.
     */
    protected abstract int getLayoutResId();

    /**
     * Called by the retry button after it hides itself.
     */
    protected abstract void refresh();

    private final FrameLayout progressBar;

    TextView twcTitle;

    Button errorButton;

    /**
     * Holds exactly three cells or stays empty; handleResponse uses its size as the minimum number
     * of data entries.
     */
    private ArrayList<BasicWeatherCellView> weatherCellViews = new ArrayList<>();

    public BasicFlippableWeatherView(Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this card, so the findViewById calls below search inside
        // it.
        inflater.inflate(getLayoutResId(), this, true);

        // twc header
        twcTitle = (TextView) findViewById(R.id.twc_title);

        // progress bar
        progressBar = (FrameLayout) findViewById(R.id.loading_container);

        // weather cells
        LinearLayout weatherCellsContainer = (LinearLayout) findViewById(R.id.weather_cells);

        View weatherOne = weatherCellsContainer.findViewById(R.id.weather_cell_one);
        View weatherTwo = weatherCellsContainer.findViewById(R.id.weather_cell_two);
        View weatherThree = weatherCellsContainer.findViewById(R.id.weather_cell_three);
        // All three children must be weather cells; otherwise none are registered, and a later
        // response fills no cells.
        if (weatherOne instanceof BasicWeatherCellView && weatherTwo instanceof BasicWeatherCellView && weatherThree instanceof BasicWeatherCellView) {
            weatherCellViews.add((BasicWeatherCellView) weatherOne);
            weatherCellViews.add((BasicWeatherCellView) weatherTwo);
            weatherCellViews.add((BasicWeatherCellView) weatherThree);
        }

        // loading error button
        errorButton = (Button) findViewById(R.id.error_button);

        // set root view styling
        android.view.ViewGroup.MarginLayoutParams params = new android.view.ViewGroup.MarginLayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        int verticalPadding = Utils.calcPixelsFromDimenRes(R.dimen.article_vertical_spacing);
        int horizontalPadding = Utils.calcPixelsFromDimenRes(R.dimen.article_horizontal_spacing);
        params.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setLayoutParams(params);
        setClickable(false);
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary_background_color));
        setRadius(getResources().getDimensionPixelSize(android.support.v7.cardview.R.dimen.cardview_default_radius));
        setCardElevation(getResources().getDimension(R.dimen.card_elevation));
        setPreventCornerOverlap(true);
        setUseCompatPadding(true);
        // Until a response arrives, the logo opens the weather home, since no data is bound yet.
        setOnClickListeners(getContext(), null);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A Volley failure leads to the same error view and retry button as invalid data.
        Utils.logVolleyError(this, volleyError);
        showLoadingErrorView();
    }

    TextView getTwcTitle() {
        return this.twcTitle;
    }


    void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    void hideCells() {
        for (BasicWeatherCellView weatherCellView : weatherCellViews) {
            weatherCellView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the progress bar first, then shows the error view for a null response, a null data
     * array, or fewer entries than cells.
     */
    final void handleResponse(final BasicWeatherJson response) {
        hideProgressBar();

        if (response == null) {
            if (Utils.isLoggingEnabled()) {
                Log.d(Utils.getLogTag(this, "onResponse"), "Request returned null.");
            }
            showLoadingErrorView();

        } else { // request successful

            BasicWeatherData[] weatherCellData = response.getWeatherData();

            if (weatherCellData == null) {
                if (Utils.isLoggingEnabled()) {
                    Log.d(Utils.getLogTag(this, "onResponse"), "Invalid data.");
                }
                showLoadingErrorView();

            } else {
                // With three cells, two entries fail; four entries fill the cells from the first
                // three and ignore the fourth.
                final int weatherCellDataLength = weatherCellViews.size();
                if (weatherCellData.length < weatherCellDataLength) {
                    if (Utils.isLoggingEnabled()) {
                        Log.d(Utils.getLogTag(this, "onResponse"), "Insufficient data.");
                    }
                    showLoadingErrorView();

                } else { // request successful, received correct data
                    // Cells are shown and the logo is rebound to this response before each cell
                    // receives the entry at its own index.
                    showCells();
                    setOnClickListeners(getContext(), response);
                    for (int i = 0; i < weatherCellDataLength; i++) {
                        weatherCellViews.get(i).handleData(weatherCellData[i]);
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the logo's listeners. With null data a click opens the weather home;
     * otherwise it opens the response's logo exit link, which may itself be null.
     */
    protected void setOnClickListeners(final Context context, final BasicWeatherJson weatherData) {
        final ImageView twcLogo = (ImageView) findViewById(R.id.twc_logo);
        twcLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherModuleLogoClicked weatherEvent;

                if (weatherData == null) {
                    BuildConfig.twcLauncher.launchHome(context);

                    // track event
                    weatherEvent = new WeatherModuleLogoClicked();

                } else {
                    ExitLinkNode exitLink = weatherData.getLogoExitLinkDataNode();
                    BuildConfig.twcLauncher.launch(context, exitLink);

                    // track event
                    weatherEvent = new WeatherModuleLogoClicked((exitLink != null) ? exitLink.getUrl() : null);
                }

                // Tracking runs after the launch call and includes the exit link URL only when a
                // link exists.
                AnalyticsTracker.trackGaEvent(weatherEvent);
            }
        });

        // The long-press toast showing the target is only registered when logging is enabled.
        if (Utils.isLoggingEnabled()) {
            twcLogo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (weatherData == null) {
                        Toast.makeText(context, "weather://now || " + FocusUrl.WEATHER.getUrlString(), Toast.LENGTH_LONG).show();

                    } else {
                        ExitLinkNode exitLink = weatherData.getLogoExitLinkDataNode();

                        StringBuilder message = new StringBuilder("Target: ");
                        if (exitLink != null) {
                            message.append(exitLink.getAppUri());
                            message.append(" || ");
                            message.append(exitLink.getUrl());
                        } else {
                            message.append("N/A");
                        }

                        Toast.makeText(context, message.toString(), Toast.LENGTH_LONG).show();
                    }

                    return true;
                }
            });
        }
    }

    private void showCells() {
        if (errorButton != null) {
            errorButton.setVisibility(View.GONE);
        }
        for (BasicWeatherCellView weatherCellView : weatherCellViews) {
            weatherCellView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingErrorView() {
        // Leaves only the error title and the retry button visible; the cells are hidden, not
        // removed.
        hideProgressBar();
        hideCells();
        if (twcTitle != null) {
            twcTitle.setText(R.string.twc_error_twc_module_message);
        }
        // Looks the button up again if the field is null, because the code below sets its text,
        // visibility and listener unconditionally.
        if (errorButton == null) {
            errorButton = (Button) findViewById(R.id.error_button);
        }
        errorButton.setText(R.string.twc_error_retry_loading);
        errorButton.setVisibility(View.VISIBLE);

        // A new listener is set each time the error view appears; pressing it hides the button and
        // hands the reload to the subclass's refresh.
        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorButton.setVisibility(View.GONE);
                refresh();
            }
        });
    }

}
