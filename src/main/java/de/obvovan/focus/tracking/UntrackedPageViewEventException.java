/*
 * Signals, as an IllegalStateException, that a page-view event was not tracked.
 */
package de.obvovan.focus.tracking;

class UntrackedPageViewEventException extends IllegalStateException {

  UntrackedPageViewEventException() {
    super("PageView-Event has not been tracked!");
  }
}
