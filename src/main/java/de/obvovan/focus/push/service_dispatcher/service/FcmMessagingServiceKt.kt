package de.obvovan.focus.push.service_dispatcher.service

// True when the message data carries no "notification" key.
fun Map<String, String>.checkIfProvidedByFCM() = !containsKey("notification")
