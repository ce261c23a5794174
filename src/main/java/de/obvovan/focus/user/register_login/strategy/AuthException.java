/*
 * Checked exception for authentication failures that carries a message and a cause.
 */
package de.obvovan.focus.user.register_login.strategy;

public class AuthException extends Exception {
  public AuthException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
