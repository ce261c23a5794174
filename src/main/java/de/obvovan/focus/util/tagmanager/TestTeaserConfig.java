/*
 * Describes a test teaser: its position plus the overhead, headline, link and image strings.
 * Built-in placeholders are used until a tag-manager container update replaces every field with
 * the value stored under its key.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.tagmanager.Container;

public class TestTeaserConfig extends BaseGtmValueCollection {
    private int testTeaserPosition;
    private String testTeaserOverhead;
    private String testTeaserHeadline;
    private String testTeaserUrl;
    private String testTeaserImageUrl;

    public TestTeaserConfig() {
        // A position of 0 is the default until the container supplies a value.
        this.testTeaserPosition = 0;
        this.testTeaserOverhead = "Test-Overhead";
        this.testTeaserHeadline = "Test-Headline";
        this.testTeaserUrl = "";
        this.testTeaserImageUrl = "";
    }

    @Override
    protected void onContainerUpdate(Container container) {
        // The container holds the position as a long. The int cast keeps only the low 32 bits, so
        // 4294967297 becomes 1.
        testTeaserPosition = (int)container.getLong("test_teaser_position");
        testTeaserOverhead = container.getString("test_teaser_overhead");
        testTeaserHeadline = container.getString("test_teaser_headline");
        testTeaserUrl = container.getString("test_teaser_url");
        testTeaserImageUrl = container.getString("test_teaser_image_url");
    }

    public int getTestTeaserPosition() {
        return testTeaserPosition;
    }

    public String getTestTeaserOverhead() {
        return testTeaserOverhead;
    }

    public String getTestTeaserHeadline() {
        return testTeaserHeadline;
    }

    public String getTestTeaserUrl() {
        return testTeaserUrl;
    }

    public String getTestTeaserImageUrl() {
        return testTeaserImageUrl;
    }
}
