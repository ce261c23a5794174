/*
 * External teaser that inherits all JSON parsing, intent building and parcel handling from the
 * base class and only reports TeaserType.NETMOMS.
 */
package de.obvovan.focus.teaser.model.external;

import de.obvovan.focus.teaser.model.TeaserType;

import org.json.JSONObject;

public class NetmomsTeaserElementJsonHelper extends BaseExternalTeaserElementJsonHelper
{

    public NetmomsTeaserElementJsonHelper(final JSONObject json, String sourceUrl, String teaserPosition)
    {
        super(json, sourceUrl, teaserPosition);
    }

    @Override
    public TeaserType getTeaserType()
    {
        return TeaserType.NETMOMS;
    }

}
