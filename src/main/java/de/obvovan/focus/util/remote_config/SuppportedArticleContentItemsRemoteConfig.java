/*
 * Turns a comma-separated remote config string into a set of supported article content item names,
 * built once when the object is constructed.
 */
package de.obvovan.focus.util.remote_config;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SuppportedArticleContentItemsRemoteConfig extends BaseRemoteConfig {

    //region Members

    private final Set<String> supportedArticleContentItems;

    //endregion

    //region Constructors

    public SuppportedArticleContentItemsRemoteConfig() {
        // The set is computed here only, so values activated later are seen only by a new
        // instance.
        supportedArticleContentItems = createSetOfSupportedArticleContentItems(getString("supported_article_content_types"));
    }

    //endregion

    //region Getters and setters

    public Set<String> getSupportedArticleContentItems() {
        return supportedArticleContentItems;
    }

    //endregion

    //region Methods

    private static Set<String> createSetOfSupportedArticleContentItems(String articleContentItems) {

        Set<String> supportedArticleContentItems = new HashSet<>();

        if (!TextUtils.isEmpty(articleContentItems)) {
            // The regex also swallows spaces around each comma, so "text , image,video" gives
            // {text, image, video}; duplicates collapse in the set, and a null or empty string
            // gives an empty set.
            Collections.addAll(supportedArticleContentItems, articleContentItems.split("\\s*,\\s*"));
        }

        return supportedArticleContentItems;
    }

    //endregion
}
