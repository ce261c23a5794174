/*
 * External teaser that inherits all JSON parsing, intent building and parcel handling from the
 * base class and only reports TeaserType.HUFFINGTON_POST.
 */
package de.obvovan.focus.teaser.model.external;

import de.obvovan.focus.teaser.model.TeaserType;

import org.json.JSONObject;

public class HuffingtonPostTeaserElementJsonHelper extends BaseExternalTeaserElementJsonHelper
{

    public HuffingtonPostTeaserElementJsonHelper(final JSONObject json, String sourceUrl, String teaserPosition)
    {
        super(json, sourceUrl, teaserPosition);
    }

    @Override
    public TeaserType getTeaserType()
    {
        return TeaserType.HUFFINGTON_POST;
    }

}
