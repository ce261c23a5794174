package de.obvovan.focus.integration.channel;

import de.obvovan.focus.util.tagmanager.BaseFeatureConfig;

/**
 * The Econa channel's drawer entry: whether it is shown and under which name.
 */
public class EconaFeatureConfig extends BaseFeatureConfig {

    @Override
    protected String getEnabledKey() {
        return "econa_enabled";
    }

    @Override
    protected String getTextKey() {
        return "econa_text";
    }
}
