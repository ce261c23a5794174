package de.obvovan.focus.integration.channel;

import de.obvovan.focus.util.tagmanager.BaseFeatureConfig;

/**
 * The Interhyp channel's drawer entry: whether it is shown and under which name.
 */
public class InterhypFeatureConfig extends BaseFeatureConfig {

    @Override
    protected String getEnabledKey() {
        return "interhyp_enabled";
    }

    @Override
    protected String getTextKey() {
        return "interhyp_text";
    }
}
