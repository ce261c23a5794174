/*
 * Lists the two outcomes an alert can end with.
 */
package de.obvovan.focus.ui.common.alert_dialog

enum class AlertResult { ActionPerformed, Dismissed }
