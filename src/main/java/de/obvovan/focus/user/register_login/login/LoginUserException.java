/*
 * Login failure with a message; the VolleyError constructor builds that message with
 * VolleyUtils.formatVolleyError and keeps the error as the cause.
 */
package de.obvovan.focus.user.register_login.login;

import com.android.volley.VolleyError;

import de.obvovan.focus.user.register_login.strategy.AuthException;
import de.obvovan.focus.util.net.VolleyUtils;

public class LoginUserException extends AuthException {

    LoginUserException(VolleyError volleyError) {
        this(VolleyUtils.formatVolleyError(volleyError), volleyError);
    }

    public LoginUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
