package de.obvovan.focus.util;

/**
 * An exception that carries two failures of one attempt: the first is its cause, the second is
 * added as suppressed (MergedDns: the primary resolver's failure, then the fallback's).
 */
public class MergedException extends Exception {

    public MergedException(Throwable first, Throwable second) {
        super(first);
        addSuppressed(second);
    }
}
