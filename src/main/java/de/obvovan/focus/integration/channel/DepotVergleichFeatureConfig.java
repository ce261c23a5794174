package de.obvovan.focus.integration.channel;

import de.obvovan.focus.util.tagmanager.BaseFeatureConfig;

/**
 * The DepotVergleich channel's drawer entry: whether it is shown and under which name.
 */
public class DepotVergleichFeatureConfig extends BaseFeatureConfig {

    @Override
    protected String getEnabledKey() {
        return "depot_vergleich_enabled";
    }

    @Override
    protected String getTextKey() {
        return "depot_vergleich_text";
    }
}
