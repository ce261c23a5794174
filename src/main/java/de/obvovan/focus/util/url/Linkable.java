/*
 * Declares the single method through which an object yields its URL as text.
 */
package de.obvovan.focus.util.url;

public interface Linkable {
    String getUrlString();
}
