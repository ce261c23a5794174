/*
 * Builds an AlertDialog from a message resource, a title with an icon, and a bundle of three
 * button actions. createDialog takes each action's label for its button and adds a click listener
 * that passes the clicked dialog to that action's doAction, so the actions decide what a click
 * does.
 */
package de.obvovan.focus.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogDecisionBuilder {

    private final DialogActionBundle dialogActionBundle;
    private final DialogTitle dialogTitle;
    private final int messageResId;

    public DialogDecisionBuilder(final int messageResId, final DialogActionBundle dialogActionBundle, final DialogTitle dialogTitle) {
        this.dialogActionBundle = dialogActionBundle;
        this.messageResId = messageResId;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Each call builds a new, unshown dialog from the same stored settings. If any action in the
     * bundle is null, reading its label throws a NullPointerException.
     */
    public AlertDialog createDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(messageResId);

        // These are final locals so that the anonymous click listeners below can capture them.
        final BaseDialogAction positiveButton = dialogActionBundle.getPositiveButton();
        final BaseDialogAction negativeButon = dialogActionBundle.getNegativeButton();
        final BaseDialogAction neutralButton = dialogActionBundle.getNeutralButton();

        builder.setNegativeButton(negativeButon.getButtonLabelResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                negativeButon.doAction(dialog);
            }
        });

        builder.setNeutralButton(neutralButton.getButtonLabelResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                neutralButton.doAction(dialog);
            }
        });

        builder.setPositiveButton(positiveButton.getButtonLabelResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveButton.doAction(dialog);
            }
        });

        builder.setIcon(dialogTitle.getIconResId());
        builder.setTitle(dialogTitle.getTitleResId());
        return builder.create();
    }


}
