/*
 * Supplies the test_teaser_ key names to the shared teaser getters, so every value of this teaser
 * is read under that prefix.
 */
package de.obvovan.focus.util.remote_config;

public class TestTeaserRemoteConfig extends BaseTeaserRemoteConfig {

    //region Methods

    @Override
    protected String getEnabledKey() {
        return "test_teaser_enabled";
    }

    @Override
    protected String getLocationKey() {
        // The value under this key is read as a long and clamped to a non-negative int by the base
        // class.
        return "test_teaser_location";
    }

    @Override
    protected String getOverheadKey() {
        return "test_teaser_overhead";
    }

    @Override
    protected String getHeadlineKey() {
        return "test_teaser_headline";
    }

    @Override
    protected String getUrlKey() {
        return "test_teaser_url";
    }

    @Override
    protected String getImageUrlKey() {
        return "test_teaser_image_url";
    }

    //endregion
}
