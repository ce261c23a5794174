package de.obvovan.focus.push.ressort_push_iam

import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

/**
 * Logged when the auto article view count passes the remote threshold.
 */
class AutoPushIamTriggerEvent : SimpleFirebaseEvent("auto_push_iam_trigger", "ressort_push")
