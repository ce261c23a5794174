package de.obvovan.focus.util

/*
 * The request headers the web article sends with a CTF page, by the environment of its url. The
 * live site is public; the stage and sandbox sites would need their access data, which the app
 * does not hold, so they get no header either and answer as they answer a browser.
 */

fun getCtfProdAuthHeader(): Map<String, String> = emptyMap()

fun getCtfStageAuthHeader(): Map<String, String> = emptyMap()

fun getCtfSandboxAuthHeader(): Map<String, String> = emptyMap()
