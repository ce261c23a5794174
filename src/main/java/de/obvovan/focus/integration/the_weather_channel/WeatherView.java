/*
 * Recycler list item holding a two-sided weather card, with each side chosen from the location
 * state. If the device supports location and both the weather location preference and permission
 * are on, the geo forecast is in front and the cities view behind. If either is off, the two sides
 * swap. If location is unsupported or the context is not a BaseActivity, both sides are the
 * unflippable cities view. After construction, every flip and every card replacement, the active
 * side is told to refresh.
 */
package de.obvovan.focus.integration.the_weather_channel;

import android.content.Context;

import de.obvovan.focus.activity.BaseActivity;
import de.obvovan.focus.integration.the_weather_channel.location.LocationManagerWrapper;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.the_weather_channel.WeatherModuleShownEvent;
import de.obvovan.focus.view.CardXFlipView;

/**
 * Flippable weather card showing either the geo-localized forecast or the cities overview,
 * depending on the location preference and permission.
 */
public class WeatherView extends CardXFlipView implements RecyclerItemView<WeatherView.Item> {


    public WeatherView(Context context) {
        super(context);
        // The active side starts loading as soon as the card is built.
        refreshActiveCardView();
    }

    @Override
    public void handle(Item item) {
        // nothing to do
    }

    @Override
    public void onMovedToScrapHeap() {
        // nothing to do
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Logged on every attach, so each time the card is attached again it is counted again.
        AnalyticsTracker.trackGaEvent(new WeatherModuleShownEvent());
    }

    @Override
    protected FlippableCardView createCardFaceView(Context context) {
        FlippableCardView cardFaceView = null;

        if (context instanceof BaseActivity) {
            // Each side builds its own wrapper, so front and back do not share one.
            LocationManagerWrapper locationManagerWrapper = new LocationManagerWrapper((BaseActivity) context);
            if (locationManagerWrapper.isLocationSupportedByDevice()) {

                // The geo face goes in front only with both the preference and the permission; if
                // either is missing, the cities face is in front.
                if (locationManagerWrapper.isWeatherLocationEnabledPreference() && locationManagerWrapper.isLocationPermissionGranted()) {
                    cardFaceView = createLocationEnabledView(locationManagerWrapper);
                } else {
                    cardFaceView = createLocationDisabledView(locationManagerWrapper);
                }
            }
        }

        // Covers both a context that is not a BaseActivity and a device without location support.
        if (cardFaceView == null) {
            cardFaceView = createLocationDisabledUnflippableView(context);
        }
        return cardFaceView;
    }

    @Override
    protected FlippableCardView createCardBackView(Context context) {
        FlippableCardView cardBackView = null;

        if (context instanceof BaseActivity) {
            LocationManagerWrapper locationManagerWrapper = new LocationManagerWrapper((BaseActivity) context);
            if (locationManagerWrapper.isLocationSupportedByDevice()) {

                // Mirrors createCardFaceView, so with location support the back is always the
                // other kind of face than the front.
                if (locationManagerWrapper.isWeatherLocationEnabledPreference() && locationManagerWrapper.isLocationPermissionGranted()) {
                    cardBackView = createLocationDisabledView(locationManagerWrapper);
                } else {
                    cardBackView = createLocationEnabledView(locationManagerWrapper);
                }
            }
        }

        if (cardBackView == null) {
            cardBackView = createLocationDisabledUnflippableView(context);
        }
        return cardBackView;
    }

    @Override
    public void flip(FlippableCardView flippableView) {
        super.flip(flippableView);
        refreshActiveCardView();
    }

    @Override
    protected void replaceCard(FlippableCardView newFlippableCardView, FlippableCardView oldFlippableCardView) {
        super.replaceCard(newFlippableCardView, oldFlippableCardView);
        refreshActiveCardView();
    }

    private GeoLocalizedWeatherView createLocationEnabledView(LocationManagerWrapper locationManagerWrapper) {
        return new GeoLocalizedWeatherView(locationManagerWrapper);
    }

    private CitiesWeatherView createLocationDisabledView(LocationManagerWrapper locationManagerWrapper) {
        CitiesWeatherView cardBackView;
        // Permanent denial gets the variant whose button opens the app settings instead of the
        // localize button.
        if (locationManagerWrapper.isLocationPermissionPermanentlyDenied()) {
            cardBackView = new CitiesWeatherDeniedPermissionView(locationManagerWrapper.getContext());
        } else {
            cardBackView = new CitiesWeatherView(locationManagerWrapper.getContext());
        }
        return cardBackView;
    }

    private CitiesWeatherView createLocationDisabledUnflippableView(Context context) {
        return new CitiesWeatherUnflippableView(context);
    }

    private void refreshActiveCardView() {
        // The cast holds for every side built here and for the view GeoLocalizedWeatherView swaps
        // in, since all of them extend BasicFlippableWeatherView.
        BasicFlippableWeatherView cardActiveView = (BasicFlippableWeatherView) getActiveCardView();
        cardActiveView.refresh();
    }

    /**
     * List factory whose createView builds a new WeatherView for the given context.
     */
    public static class Item implements UnrecyclableItem<WeatherView> {
        @Override
        public WeatherView createView(Context context) {
            return new WeatherView(context);
        }
    }
}
