package de.obvovan.focus.dialog;

/**
 * The title and icon of a dialog built by DialogDecisionBuilder, as resource ids.
 */
public class DialogTitle {

    private final int titleResId;
    private final int iconResId;

    public DialogTitle(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
