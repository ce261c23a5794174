/*
 * Keeps the latest four video URLs for the tv section, read from a tag manager Container.
 * onContainerUpdate overwrites all four on each update. The getters return whatever the last
 * update stored, or null before the first one.
 */
package de.obvovan.focus.tv;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * Provides access to container values for the tv section. Only available data
 * is for video urls.
 */
public class TvConfiguration extends BaseGtmValueCollection {

	private String videoSearchUrl;
	private String videoMostViewedUrl;
	private String videoRessortUrl;
	private String videoOverviewUrl;

	/**
	 * Each key is read again on every update, so a value removed from the container is replaced by
	 * whatever Container.getString now returns for it.
	 */
	@Override
	public void onContainerUpdate(Container container) {
		videoMostViewedUrl = container.getString("tv_video_most_viewed_url");
		videoOverviewUrl = container.getString("tv_video_overview_url");
		videoRessortUrl = container.getString("tv_video_ressort_url");
		videoSearchUrl = container.getString("tv_video_search_url");
	}

	public String getVideoSearchUrl() {
		return videoSearchUrl;
	}

	public String getVideoMostViewedUrl() {
		return videoMostViewedUrl;
	}

	public String getVideoRessortUrl() {
		return videoRessortUrl;
	}

	public String getVideoOverviewUrl() {
		return videoOverviewUrl;
	}

}
