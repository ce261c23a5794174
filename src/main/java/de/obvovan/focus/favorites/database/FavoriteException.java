/*
 * Checked exception carrying a detail message together with the Throwable that caused it.
 */
package de.obvovan.focus.favorites.database;

public class FavoriteException extends Exception {
    public FavoriteException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
