package de.obvovan.focus.util.darkcrash

/**
 * Stub object without any behaviour.
 */
object DarkCrashLogDownloaderStubImpl
