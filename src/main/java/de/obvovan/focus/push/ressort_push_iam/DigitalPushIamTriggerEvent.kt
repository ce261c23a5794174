package de.obvovan.focus.push.ressort_push_iam

import de.obvovan.focus.tracking.firebase.SimpleFirebaseEvent

/**
 * Logged when the digital article view count passes the remote threshold.
 */
class DigitalPushIamTriggerEvent : SimpleFirebaseEvent("digital_push_iam_trigger", "ressort_push")
