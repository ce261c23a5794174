// Stand-in for the Google Mobile Ads SDK (see ../AdSize.java): an Ad Manager request with its
// keywords and content URL.
package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only keywords and a content URL; keywords stay a list with duplicates, unlike the real
 * class's Set.
 */
public final class PublisherAdRequest {
    private final List<String> keywords;
    private final String contentUrl;

    private PublisherAdRequest(Builder builder) {
        keywords = Collections.unmodifiableList(new ArrayList<>(builder.keywords));
        contentUrl = builder.contentUrl;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private final List<String> keywords = new ArrayList<>();
        private String contentUrl;

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
