package de.obvovan.focus.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import de.obvovan.focus.util.TextInputVerifier;

/**
 * A text input layout that keeps the focus of its text field when the screen is recreated, so the
 * field the user was typing in is focused again. The verifier of its text field reports to it when
 * the input turns valid or invalid; it passes that on to its listener.
 */
public class FocusSavingTextInputLayout extends TextInputLayout implements TextInputVerifier.OnValidationStateChangedListener {

    private static final String KEY_SUPER_STATE = "superState";
    private static final String KEY_FOCUSED = "focused";

    private TextInputVerifier.OnValidationStateChangedListener onValidationStateChangedListener;

    public FocusSavingTextInputLayout(Context context) {
        super(context);
    }

    public FocusSavingTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusSavingTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        state.putBoolean(KEY_FOCUSED, getEditText() != null && getEditText().hasFocus());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
            if (bundle.getBoolean(KEY_FOCUSED) && getEditText() != null) {
                getEditText().requestFocus();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public void setOnValidationStateChangedListener(TextInputVerifier.OnValidationStateChangedListener listener) {
        onValidationStateChangedListener = listener;
    }

    @Override
    public void onValidationStateChanged(boolean isValid) {
        if (onValidationStateChangedListener != null) {
            onValidationStateChangedListener.onValidationStateChanged(isValid);
        }
    }
}
