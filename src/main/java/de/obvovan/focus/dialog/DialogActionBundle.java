/*
 * Holds the three button actions of a decision dialog, one each for the positive, neutral and
 * negative button, all fixed at construction.
 */
package de.obvovan.focus.dialog;

public class DialogActionBundle {

    private BaseDialogAction positiveButton;
    private BaseDialogAction neutralButton;
    private BaseDialogAction negativeButton;

    /**
     * DialogDecisionBuilder reads the label of each of the three actions without a null check, so
     * none of them may be null.
     */
    public DialogActionBundle(BaseDialogAction positiveButton, BaseDialogAction neutralButton, BaseDialogAction negativeButton) {
        this.positiveButton = positiveButton;
        this.neutralButton = neutralButton;
        this.negativeButton = negativeButton;
    }

    public BaseDialogAction getPositiveButton() {
        return positiveButton;
    }

    public BaseDialogAction getNeutralButton() {
        return neutralButton;
    }

    public BaseDialogAction getNegativeButton() {
        return negativeButton;
    }
}
