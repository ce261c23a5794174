/*
 * Contract for models that can expose their ad settings element.
 */
package de.obvovan.focus.advertising.model;

import de.obvovan.focus.article.model.AdSettingsElement;

public interface AdsConfigurable {
    AdSettingsElement getAdSettingsElement();
}
