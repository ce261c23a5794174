package de.obvovan.focus.push.ressort_push_iam

import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

/**
 * Logged when the earth article view count passes the remote threshold.
 */
class EarthPushIamTriggerEvent : SimpleFirebaseEvent("earth_push_iam_trigger", "ressort_push")
