package de.obvovan.focus.teaser.model;

/**
 * The kind of a teaser, as the feeds name it in their "type" field.
 */
public enum TeaserType {
    ARTICLE("articleteaser"),
    GALLERY("galleryteaser"),
    VIDEO("videoteaser"),
    VIDEO_LIVE("videoliveteaser"),
    HUFFINGTON_POST("huffington_post_teaser"),
    NETMOMS("netmoms_teaser"),
    FINANZEN100("finanzen100_teaser"),
    TWC("twc_teaser"),
    FOCUS_MAGAZIN("focusmagazin_teaser"),
    CHIP("chip_teaser"),
    EFAHRER("efahrer_teaser"),
    FOCUS_DIGITAL("focus_digital_teaser"),
    WEATHER_FORECAST("weather_forecast_teaser"),
    IFRAME("iframe_teaser"),
    SPORT_WIDGET("sport_widget"),
    STORYLY("storyly_teaser"),
    CUSTOM_AD_TEASER("custom_ad_teaser");

    private final String value;

    TeaserType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Teasers of partner sites, which the old overview feed delivers in lists of their own.
     */
    public boolean isExternalTeaser() {
        switch (this) {
            case HUFFINGTON_POST:
            case NETMOMS:
            case FINANZEN100:
            case TWC:
            case FOCUS_MAGAZIN:
            case CHIP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Teasers of partner sites in the sections of the new overview feed.
     */
    public boolean isPartnerTeaser() {
        switch (this) {
            case NETMOMS:
            case FINANZEN100:
            case TWC:
            case FOCUS_MAGAZIN:
            case CHIP:
            case EFAHRER:
            case FOCUS_DIGITAL:
                return true;
            default:
                return false;
        }
    }

    /**
     * The type of a feed's "type" value; an unknown or missing value is an article.
     */
    public static TeaserType createFromString(String value) {
        for (TeaserType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return ARTICLE;
    }
}
