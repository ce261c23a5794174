/*
 * The three states a sport event can be in: live, planned or finished.
 */
package de.obvovan.focus.ui.widget.sport.model

enum class EventState { LIVE, PLANNED, FINISHED }
