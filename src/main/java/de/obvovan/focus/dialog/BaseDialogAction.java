/*
 * Pairs a button label string resource with the click behavior that each subclass supplies in
 * doAction.
 */
package de.obvovan.focus.dialog;

import android.content.DialogInterface;

public abstract class BaseDialogAction {

    private int buttonLabelResId;

    protected BaseDialogAction(int buttonLabelResId) {
        this.buttonLabelResId = buttonLabelResId;
    }

    public int getButtonLabelResId() {
        return buttonLabelResId;
    }

    /**
     * Receives the dialog whose button was clicked.
     */
    protected abstract void doAction(DialogInterface dialogInterface);

}
