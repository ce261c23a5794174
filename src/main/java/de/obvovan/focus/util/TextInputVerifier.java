/*
 * Validates the text of a TextInputEditText and shows or clears an error on its enclosing
 * TextInputLayout. setVerifier finds that layout, stores the field's context in the verifier, and
 * runs verify after each text change, on gaining focus, and at once if the field already has
 * focus; losing focus hides the error. Subclasses decide validity and error text, and the factory
 * methods supply verifiers for password, names, email and several URL fields. Each verifier
 * remembers its last result, so sharing one instance between fields mixes their states.
 */
package de.obvovan.focus.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obvovan.focus.R;

import java.util.regex.Pattern;

/**
 * Verify input in a TextInputEditText and show error message in the TextInputLayout
 *
 */
public abstract class TextInputVerifier {

    @SuppressWarnings("unused")
    private static final Pattern TWITTER_HANDLE_PATTERN = Pattern.compile("^@?(\\w){1,15}$");

    /**
     * Set by setVerifier and null before that, which the social URL verifiers treat as valid
     * input.
     */
    private Context context;
    /**
     * Last validation result, starting as true, so the listener is told only about changes.
     */
    private boolean isValid = true;

    public TextInputVerifier() {
    }

    /**
     * Sets a verifier on a {@link TextInputEditText}
     */
    public static void setVerifier(final TextInputEditText editText, final TextInputVerifier textInputVerifier) {

        final TextInputLayout layout;
        ViewParent parent = editText.getParent();
        // Walks up the view tree because the edit text may sit inside intermediate views; with no
        // TextInputLayout ancestor the layout stays null and verify does nothing.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }

        if (parent != null) {
            layout = (TextInputLayout) parent;
        } else {
            layout = null;
        }

        textInputVerifier.context = editText.getContext();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                textInputVerifier.verify(inputText, layout);
            }
        });

        // Replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String inputText = editText.getText() != null ? editText.getText().toString() : "";
                textInputVerifier.verify(inputText, layout);
            } else {
                // Leaving the field hides the error without touching isValid, so the next check
                // still compares against the earlier result.
                if (layout != null) {
                    layout.setErrorEnabled(false);
                    layout.setError(null);
                }
            }
        });

        if (editText.isFocused()) { // Verify right away if the field already has focus
            Editable text = editText.getText();
            String inputText = text == null ? "" : text.toString();
            textInputVerifier.verify(inputText, layout);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Without a layout nothing is checked and isValid keeps its value.
     */
    private void verify(String inputText, TextInputLayout layout) {
        if (layout != null) {
            if (isValid(inputText)) {
                layout.setErrorEnabled(false);
                layout.setError(null);

                // The callback fires only when the state flips, and only when the layout itself
                // implements the listener.
                if (!isValid && layout instanceof OnValidationStateChangedListener) {
                    ((OnValidationStateChangedListener) layout).onValidationStateChanged(true);
                }
                isValid = true;
            } else {
                layout.setErrorEnabled(true);
                // Empty input picks the missing-text message, so e.g. an erased email field shows
                // a different text than a malformed one.
                String error = getErrorMessage(layout.getContext(), inputText.length() == 0);
                layout.setError(error);

                if (isValid && layout instanceof OnValidationStateChangedListener) {
                    ((OnValidationStateChangedListener) layout).onValidationStateChanged(false);
                }
                isValid = false;
            }
        }
    }

    private String getErrorMessage(Context context, boolean isInputTextEmpty) {
        if (isInputTextEmpty) {
            // A resource id of 0 falls back to getErrorMessage, which returns null unless a
            // subclass overrides it.
            return getMissingTextErrorMessageResId() == 0 ? getErrorMessage() : context.getString(getMissingTextErrorMessageResId());
        } else {
            return getErrorMessageResId() == 0 ? getErrorMessage() : context.getString(getErrorMessageResId());
        }
    }

    /**
     * Specific getter for all-text-erased cases. If you want something more subtle, override this method.
     *
     * @return String resource id or 0
     */
    protected int getMissingTextErrorMessageResId() {
        return getErrorMessageResId();
    }

    protected abstract boolean isValid(String inputText);

    /**
     * Use this method if you want to give a direct String for the TextInputLayout to display instead of
     * {@link #getErrorMessageResId()} if the latter returns 0.
     *
     * @return The error message for the EditText
     */
    protected String getErrorMessage() {
        return null;
    }

    /**
     * Returns the resource id for a error message
     *
     * @return String resource id
     */
    protected abstract int getErrorMessageResId();

    public static TextInputVerifier createPasswordVerifier() {
        return new TextInputVerifier() {

            @Override
            public boolean isValid(String inputText) {
                // Only length counts: eight or more characters pass, spaces included.
                return inputText.length() >= 8;
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.login_register_error_invalid_password;
            }
        };
    }

    public static TextInputVerifier createFirstNameNotEmptyVerifier() {
        return new TextInputVerifier() {

            @Override
            public boolean isValid(String inputText) {
                // Any non-empty text passes, even text of spaces only.
                return !inputText.isEmpty();
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.login_register_error_invalid_first_name;
            }

        };
    }

    public static TextInputVerifier createLastNameNotEmptyVerifier() {
        return new TextInputVerifier() {

            @Override
            public boolean isValid(String inputText) {
                return !inputText.isEmpty();
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.login_register_error_invalid_last_name;
            }

        };
    }

    public static TextInputVerifier createEmailVerifier() {

        return new TextInputVerifier() {

            @Override
            public boolean isValid(String inputText) {
                // Uses the platform email pattern; the override below gives empty input its own
                // message.
                return Patterns.EMAIL_ADDRESS.matcher(inputText).matches();
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.login_register_error_invalid_email;
            }

            @Override
            protected int getMissingTextErrorMessageResId() {
                return R.string.login_register_error_missing_email;
            }
        };
    }

    public static TextInputVerifier createUrlVerifier() {

        return new TextInputVerifier() {

            @Override
            public boolean isValid(String inputText) {
                boolean isValidUrl = Patterns.WEB_URL.matcher(inputText).matches();
                boolean isEmpty = TextUtils.isEmpty(inputText);
                // Empty input is accepted, so the field is optional; anything else must match the
                // platform web URL pattern.
                return isEmpty || isValidUrl;
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.social_verification_error_message_invalid_url;
            }
        };
    }

    public static TextInputVerifier createTwitterUrlVerifier() {
        return new TextInputVerifier() {
            @Override
            public boolean isValid(String inputText) {
                // Before setVerifier has stored a context the prefix cannot be read, so every
                // input passes.
                if (getContext() == null) {
                    return true;
                }

                String beginningString = getContext().getString(R.string.focus_twitter_without_protocol);
                // Input lacking the profile prefix gets it prepended before matching, so both a
                // bare name and a full prefixed URL can pass; after prepending the text is no
                // longer empty.
                if (!inputText.startsWith(beginningString)) {
                    inputText = beginningString + inputText;
                }

                boolean isValidUrl = Patterns.WEB_URL.matcher(inputText).matches();
                boolean isEmpty = TextUtils.isEmpty(inputText);
                return isEmpty || isValidUrl;
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.social_verification_error_message_invalid_url_focus_twitter;
            }
        };

    }

    public static TextInputVerifier createFacebookUrlVerifier() {
        return new TextInputVerifier() {
            @Override
            public boolean isValid(String inputText) {
                if (getContext() == null) {
                    return true;
                }

                // Same prefix handling as the verifier above, with its own prefix resource.
                String beginningString = getContext().getString(R.string.focus_facebook_without_protocol);
                if (!inputText.startsWith(beginningString)) {
                    inputText = beginningString + inputText;
                }
                boolean isValidUrl = Patterns.WEB_URL.matcher(inputText).matches();
                boolean isEmpty = TextUtils.isEmpty(inputText);
                return isEmpty || isValidUrl;
            }

            @Override
            public int getErrorMessageResId() {
                return R.string.social_verification_error_message_invalid_url_focus_facebook;
            }
        };
    }

    public interface OnValidationStateChangedListener {

        /**
         * Called with the new state each time verify sees the result flip.
         */
        void onValidationStateChanged(boolean isValid);
    }
}
