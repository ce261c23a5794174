package de.obvovan.focus.push.ressort_push_iam

import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

/**
 * Logged when the finanzen article view count passes the remote threshold.
 */
class FinanzenPushIamTriggerEvent : SimpleFirebaseEvent("finanzen_push_iam_trigger", "ressort_push")
