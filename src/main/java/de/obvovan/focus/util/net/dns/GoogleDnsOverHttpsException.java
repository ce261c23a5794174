/*
 * Checked failure inside GoogleDnsOverHttps; lookup wraps it as the cause of UnknownHostException.
 */
package de.obvovan.focus.util.net.dns;

class GoogleDnsOverHttpsException extends Exception {

    GoogleDnsOverHttpsException(String message, Throwable cause) {
        super(message, cause);
    }

    GoogleDnsOverHttpsException(String message) {
        super(message);
    }

}
