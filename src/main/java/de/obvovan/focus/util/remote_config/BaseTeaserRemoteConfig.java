/*
 * Reads one teaser's settings (enabled flag, position, overhead, headline, link and image link)
 * from remote config, with each subclass supplying only the key names so the same getters serve
 * several teasers.
 */
package de.obvovan.focus.util.remote_config;

public abstract class BaseTeaserRemoteConfig extends BaseRemoteConfig {

    //region Getters and setters

    public final boolean isEnabled() {
        return getBoolean(getEnabledKey());
    }

    public final int getLocation() {
        // The stored value is a long and is clamped to 0..Integer.MAX_VALUE before the cast, so it
        // never wraps: -3 gives 0 and 5000000000 gives 2147483647.
        long location = getLong(getLocationKey());
        if (location < 0) {
            location = 0;
        } else if (location > Integer.MAX_VALUE) {
            location = Integer.MAX_VALUE;
        }
        return (int) location;
    }

    public final String getOverhead() {
        return getString(getOverheadKey());
    }

    public final String getHeadline() {
        return getString(getHeadlineKey());
    }

    public final String getUrl() {
        return getString(getUrlKey());
    }

    public final String getImageUrl() {
        return getString(getImageUrlKey());
    }

    //endregion

    //region Methods

    protected abstract String getEnabledKey();

    protected abstract String getLocationKey();

    protected abstract String getOverheadKey();

    protected abstract String getHeadlineKey();

    protected abstract String getUrlKey();

    protected abstract String getImageUrlKey();

    //endregion
}
