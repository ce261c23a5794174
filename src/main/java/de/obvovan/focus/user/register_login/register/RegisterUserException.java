/*
 * Auth exception for failed registration requests; the Volley constructor formats the error into
 * the message and keeps the error as the cause.
 */
package de.obvovan.focus.user.register_login.register;

import com.android.volley.VolleyError;

import de.obvovan.focus.user.register_login.strategy.AuthException;
import de.obvovan.focus.util.net.VolleyUtils;

public class RegisterUserException extends AuthException
{

    RegisterUserException(VolleyError error)
    {
        this(VolleyUtils.formatVolleyError(error), error);
    }

    public RegisterUserException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
