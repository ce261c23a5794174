/*
 * Checks an entered text against the length limits of an EditTextConfiguration and keeps the
 * matching error text. Each isValid call first clears the stored message, then stores the text of
 * the first failing check, so getErrorMessage reflects only the most recent input.
 */
package de.obvovan.focus.regio.ugc;

import de.obvovan.focus.util.TextInputVerifier;

/**
 * A TextInputVerifier that reports an error if the entered text is empty, shorter than the minimum
 * or longer than the maximum length of its {@link UgcConfiguration.EditTextConfiguration}.
 */
public class UgcTextInputVerifier extends TextInputVerifier {

    /**
     * The constructor is private, so this factory is the only way to build an instance, and it
     * hands it out as the base TextInputVerifier type.
     */
    public static TextInputVerifier createTextInputVerifier(final UgcConfiguration.EditTextConfiguration editTextConfiguration) {
        return new UgcTextInputVerifier(editTextConfiguration);
    }

    private UgcTextInputVerifier(final UgcConfiguration.EditTextConfiguration editTextConfiguration) {
        this.editTextConfiguration = editTextConfiguration;
    }

    private final UgcConfiguration.EditTextConfiguration editTextConfiguration;
    /**
     * Starts empty, is cleared to null at the start of every isValid call, and afterwards holds
     * the error text of that call or null when the input passed.
     */
    private String errorMessage = "";

    @Override
    protected String getErrorMessage() {
        return errorMessage;
    }

    @Override
    protected int getErrorMessageResId() {
        // Returns 0, because the message is supplied as text through getErrorMessage.
        return 0;
    }

    @Override
    protected boolean isValid(String input) {
        // Clearing first keeps an error from an earlier input from making a later valid input
        // fail.
        errorMessage = null;

        // Only the first failing check applies, and the empty case comes first, so empty input
        // gets the missing text even when the minimum is zero.
        if (input.length() == 0) {
            errorMessage = editTextConfiguration.getMissingErrorText();
        } else if (input.length() < editTextConfiguration.getMinChars()) {
            // The format receives the number of characters still missing, e.g. minimum 10 and 7
            // entered gives 3.
            final int minCharsError = editTextConfiguration.getMinChars() - input.length();
            errorMessage = String.format(editTextConfiguration.getTooShortErrorText(), minCharsError);
        } else if (input.length() > editTextConfiguration.getMaxChars()) {
            // A length equal to the minimum or the maximum passes.
            errorMessage = editTextConfiguration.getMaxLengthReachedText();
        }

        return (errorMessage == null);
    }
}
