/*
 * Declares a public class that has no fields or methods of its own.
 */
package de.obvovan.focus.sport_live.pager;

public class SportLivePagerIterator {
}
