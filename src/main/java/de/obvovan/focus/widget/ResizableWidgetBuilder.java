/*
 * Builds the resizable widget's layout. The header switches between a progress indicator and the
 * refresh icon, and the settings, navigation and logo targets are bound. The current article is
 * drawn from stored state, or the no-data view is shown instead. When only a preview bitmap
 * exists, the preview is drawn and a full-size load is requested, and the provider rebuilds once
 * that download's broadcast arrives.
 */
package de.obvovan.focus.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import de.obvovan.focus.R;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.widget.settings.BaseWidgetSettingsActivity;
import de.obvovan.focus.widget.settings.ResizableWidgetSettingsActivity;

public class ResizableWidgetBuilder extends BaseWidgetBuilder {

    public ResizableWidgetBuilder(WidgetRefreshManager widgetRefreshManager) {
        // Next and previous clicks are sent as broadcasts to ResizableWidgetProvider.
        super(ResizableWidgetProvider.class, widgetRefreshManager);
    }

    @Override
    public RemoteViews buildLayout(Context context, int appWidgetId, boolean showLoading) {
        String packageName = context.getPackageName();
        RemoteViews remoteViewLayout = new RemoteViews(packageName, R.layout.view_widget_resizable_layout);

        // hide the refresh icon while refreshing
        remoteViewLayout.setViewVisibility(R.id.app_widget_refresh_progress, showLoading ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the header's space, so swapping the progress indicator
        // and the icon does not shift the layout.
        remoteViewLayout.setViewVisibility(R.id.app_widget_refresh_icon, showLoading ? View.INVISIBLE : View.VISIBLE);
        setRefreshIntent(context, remoteViewLayout, appWidgetId);
        setSettingsIntent(context, remoteViewLayout, appWidgetId);
        showCurrentArticle(context, remoteViewLayout, appWidgetId, showLoading);
        setNavigateNextArticleIntent(context, remoteViewLayout, appWidgetId);
        setNavigatePreviousArticleIntent(context, remoteViewLayout, appWidgetId);
        setLogoIntent(context, remoteViewLayout);
        return remoteViewLayout;
    }

    @Override
    public Class<? extends BaseWidgetSettingsActivity> getWidgetSettingsActivityClass() {
        return ResizableWidgetSettingsActivity.class;
    }

    @Override
    protected AppStartType getAppStartType() {
        // Passed into the logo and article start intents.
        return AppStartType.WIDGET_DEFAULT;
    }


    private void showCurrentArticle(Context context, RemoteViews remoteViewLayout, int appWidgetId, boolean showLoading) {
        WidgetArticleState widgetArticleState = WidgetArticleStateAccess.getWidgetArticleState(appWidgetId);
        WidgetArticle currentArticle = (widgetArticleState != null) ? widgetArticleState.getCurrentArticle() : null;

        // No data covers three cases: no stored state, no current article, or an article without
        // an open intent.
        boolean noData = widgetArticleState == null || currentArticle == null || currentArticle.getOpenIntent() == null;
        if (noData) {
            showNoDataAvailableView(context, remoteViewLayout, appWidgetId, showLoading);
        } else {
            hideNoDataAvailableView(remoteViewLayout);
        }

        // The article views start hidden on no data and visible otherwise. The image branch below
        // can still hide the image and overlay.
        int visibility = noData ? View.GONE : View.VISIBLE;
        remoteViewLayout.setViewVisibility(R.id.widget_article_image, visibility);
        remoteViewLayout.setViewVisibility(R.id.widget_article_icon_overlay, visibility);
        remoteViewLayout.setViewVisibility(R.id.widget_article_overhead, visibility);
        remoteViewLayout.setViewVisibility(R.id.widget_article_headline, visibility);

        if (!noData) {
            remoteViewLayout.setTextViewText(R.id.widget_article_headline, currentArticle.getHeadline());
            remoteViewLayout.setTextViewText(R.id.widget_article_overhead, currentArticle.getOverhead());
            // The image only gets a click handler when the URL is non-empty. A copy of the open
            // intent is passed, because setStartArticleIntent changes its action.
            if (!StringUtils.isNullOrEmpty(currentArticle.getArticleUrl())) {
                setStartArticleIntent(context, remoteViewLayout, R.id.widget_article_image, new Intent(currentArticle.getOpenIntent()));
            }

            if (currentArticle.getPreviewBitmap() != null) {
                remoteViewLayout.setViewVisibility(R.id.widget_article_image, View.VISIBLE);

                // show the full size image if already loaded, otherwise the preview while the full size image is loaded
                if (currentArticle.getFullSizeBitmap() != null) {
                    remoteViewLayout.setImageViewBitmap(R.id.widget_article_image, currentArticle.getFullSizeBitmap());
                } else {
                    remoteViewLayout.setImageViewBitmap(R.id.widget_article_image, currentArticle.getPreviewBitmap());

                    // Called on every build while the full-size bitmap is missing.
                    getRefreshManager().loadFullSizeImageForArticle(context, appWidgetId, currentArticle);
                }

                setIconOverlay(remoteViewLayout, currentArticle.getTeaserType());
            } else {
                // With no preview, both the image and its overlay are hidden.
                remoteViewLayout.setViewVisibility(R.id.widget_article_image, View.GONE);
                remoteViewLayout.setViewVisibility(R.id.widget_article_icon_overlay, View.GONE);
            }
        }
    }

    private void setIconOverlay(RemoteViews remoteViewLayout, TeaserType teaserType) {
        // Only VIDEO and GALLERY show an overlay, and every other type hides it.
        switch (teaserType) {
            case VIDEO:
                remoteViewLayout.setViewVisibility(R.id.widget_article_icon_overlay, View.VISIBLE);
                remoteViewLayout.setImageViewResource(R.id.widget_article_icon_overlay, R.drawable.video_icon);
                break;
            case GALLERY:
                remoteViewLayout.setViewVisibility(R.id.widget_article_icon_overlay, View.VISIBLE);
                remoteViewLayout.setImageViewResource(R.id.widget_article_icon_overlay, R.drawable.gallery_icon_b);
                break;
            default:
                remoteViewLayout.setViewVisibility(R.id.widget_article_icon_overlay, View.GONE);
                break;
        }
    }
}
