/*
 * Keeps a sharing text appendix and a sticky flag, each with a default. On every container update,
 * both are replaced by the values the container holds for their keys.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.tagmanager.Container;

public class SharingConfig extends BaseGtmValueCollection {
    private boolean fabSticky;
    private String textAppendix;

    public SharingConfig() {
        this.fabSticky = false;
        this.textAppendix = "Die App von Example News zum Download: www.news.example/apps";
    }

    @Override
    protected void onContainerUpdate(Container container) {
        fabSticky = container.getBoolean("content_experiment_sharing_fab_sticky");
        // Replaces the default appendix outright with the container's string for this key.
        textAppendix = container.getString("sharing_text_appendix");
    }

    public String getTextAppendix() {
        return textAppendix;
    }
}
