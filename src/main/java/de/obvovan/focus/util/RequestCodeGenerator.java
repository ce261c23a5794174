package de.obvovan.focus.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for activity results and permission requests that are unique within the process.
 * They stay within the lower 16 bits, which FragmentActivity allows.
 */
public final class RequestCodeGenerator {

    private static final AtomicInteger NEXT_REQUEST_CODE = new AtomicInteger(1000);

    private RequestCodeGenerator() {
    }

    public static int generateNextRequestCode() {
        return NEXT_REQUEST_CODE.getAndIncrement() & 0xffff;
    }
}
