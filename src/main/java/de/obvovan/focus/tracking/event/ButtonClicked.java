/*
 * Records a button tap under "App Button" with action "clicked" and the button name as label.
 */
package de.obvovan.focus.tracking.event;

import android.content.Context;

public class ButtonClicked extends BaseDefaultEvent {
    public ButtonClicked(String buttonName) {
        super(buttonName);
    }

    /**
     * Resolves the name from a string resource first, so the label is the text the context
     * returns.
     */
    public ButtonClicked(Context context, int buttonNameResId) {
        super(context.getString(buttonNameResId));
    }

    @Override
    protected Object getCategory() {
        return "App Button";
    }

    @Override
    protected Object getAction() {
        return "clicked";
    }

    @Override
    protected Object getLabel() {
        return getExtraData(0);
    }
}
