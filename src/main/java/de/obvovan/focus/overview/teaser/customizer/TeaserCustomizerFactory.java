package de.obvovan.focus.overview.teaser.customizer;

import de.obvovan.focus.teaser.model.TeaserType;

/**
 * Hands out the customizer of a teaser type. Every type the old overview shows opens through its
 * teaser's own intent, so all types share one customizer.
 */
public class TeaserCustomizerFactory {

    private static final TeaserCustomizerFactory INSTANCE = new TeaserCustomizerFactory();

    private final BaseTeaserCustomizer teaserCustomizer = new BaseTeaserCustomizer();

    public static TeaserCustomizerFactory getInstance() {
        return INSTANCE;
    }

    public BaseTeaserCustomizer getCustomizer(TeaserType teaserType) {
        return teaserCustomizer;
    }
}
