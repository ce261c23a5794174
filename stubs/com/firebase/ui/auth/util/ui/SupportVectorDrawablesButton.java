/* Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, whose Firebase Auth is not served).
 * Its sign-in screen signs nobody in: with the email provider offered it returns OK with an email
 * response and no Firebase user, so the app asks for the email itself; otherwise it is cancelled. */
package com.firebase.ui.auth.util.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SupportVectorDrawablesButton extends AppCompatButton {
    public SupportVectorDrawablesButton(Context context) {
        super(context);
    }

    public SupportVectorDrawablesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
