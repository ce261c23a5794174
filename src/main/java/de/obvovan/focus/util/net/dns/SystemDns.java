/*
 * Resolves hostnames with the platform resolver, drops null entries and treats a null or empty
 * result as a failure. lookup catches every Exception, including those raised by
 * checkAddressesOrThrow, and rethrows it as the cause of an UnknownHostException, so callers see
 * only that one type.
 */
package de.obvovan.focus.util.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public class SystemDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
            List<InetAddress> addresses = Arrays.asList(inetAddresses);
            checkAddressesOrThrow(addresses);
            return addresses;
        } catch (Exception e) {
            UnknownHostException unknownHostException = new UnknownHostException("Could not resolve host (" + hostname + ") by default system DNS implementation");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    private void checkAddressesOrThrow(List<InetAddress> addresses) throws InetAddressesNotAvailable {
        if (addresses == null) {
            throw new InetAddressesNotAvailable("InetAddresses returned by system are null");
        }

        // Removes every null element, so the emptiness check below also fails a result made only
        // of nulls.
        addresses.removeAll(Collections.singleton(null));
        if (addresses.isEmpty()) {
            throw new InetAddressesNotAvailable("InetAddresses addresses returned by system are empty");
        }
    }

    /**
     * Internal signal raised by checkAddressesOrThrow and caught at once in lookup.
     */
    private static class InetAddressesNotAvailable extends Exception {

        InetAddressesNotAvailable(String message) {
            super(message);
        }

    }

}
