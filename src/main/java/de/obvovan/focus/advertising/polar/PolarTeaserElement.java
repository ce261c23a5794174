/*
 * Article teaser contract extended with an ad label and the backing Polar NativeAd.
 */
package de.obvovan.focus.advertising.polar;

import de.obvovan.focus.teaser.model.ArticleTeaserElement;

import me.polar.mediavoice.NativeAd;

public interface PolarTeaserElement extends ArticleTeaserElement {
    String getAdLabel();

    NativeAd getNativeAd();
}
