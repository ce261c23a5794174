/*
 * Chip-typed external teaser that reports TeaserType.CHIP; when the inherited URL is null it falls
 * back to the JSON key "targetURL", spelled with upper-case URL, unlike the base class's
 * "targetUrl".
 */
package de.obvovan.focus.teaser.model.external;

import de.obvovan.focus.teaser.model.TeaserType;

import org.json.JSONObject;

public class ChipTeaserElementJsonHelper extends BaseExternalTeaserElementJsonHelper
{

    public ChipTeaserElementJsonHelper(final JSONObject json, String sourceUrl, String teaserPosition)
    {
        super(json, sourceUrl, teaserPosition);
    }

    @Override
    public String getUrl()
    {
        String url = super.getUrl();
        if (url == null) {
            url = getString("targetURL", null);
        }
        return url;
    }

    @Override
    public TeaserType getTeaserType()
    {
        return TeaserType.CHIP;
    }

}
