package de.obvovan.focus.push.ressort_push_iam

import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

/**
 * Logged when the deals article view count passes the remote threshold.
 */
class DealsPushIamTriggerEvent : SimpleFirebaseEvent("deals_push_iam_trigger", "ressort_push")
