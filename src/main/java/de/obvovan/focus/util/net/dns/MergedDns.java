package de.obvovan.focus.util.net.dns;

import android.text.format.DateUtils;

import de.obvovan.focus.util.MergedException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Dns resolver that combines two delegates. It has two modes: 1 unsmart and 2 smart. <br/>
 * <br/>
 * Unsmart mode simply uses a delegate to resolve the address. When the resolution fails, the second delegate is used to
 * resolve the address. If that fails too, the causes get merged and a wrapper {@link UnknownHostException} gets thrown<br>
 * <br/>
 * Smart mode behaves like unsmart mode, but additionally swaps the delegates when the fallback delegate succeeded, so
 * that it is tried first next time. After a swap, the next swap will not occur until a delay has passed.<br>
 * <br/>
 * Smart mode is enabled by {@link #enableSmartChoice()}
 */
public class MergedDns implements Dns {

    /**
     * Delay in milliseconds until the next switch of the dns resolvers is allowed to happen
     */
    private static final long SWITCH_DELAY_IN_MS = 5L * DateUtils.SECOND_IN_MILLIS;

    private boolean smartChoiceEnabled;
    private Dns dnsResolver;
    private Dns fallbackDnsResolver;

    /**
     * Used to check if a switch should occur. More information above class docs
     */
    private long smartChoiceSwitchTimestampInMs = 0L;

    /**
     * @param dnsResolver         the first dns resolver to use
     * @param fallbackDnsResolver the second dns resolver to use as fallback
     */
    public MergedDns(Dns dnsResolver, Dns fallbackDnsResolver) {
        this.dnsResolver = dnsResolver;
        this.fallbackDnsResolver = fallbackDnsResolver;
    }

    /**
     * see {@link MergedDns} documentation
     */
    public void enableSmartChoice() {
        // There is no way to switch smart mode off again.
        this.smartChoiceEnabled = true;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses;
        Dns primary;
        Dns fallback;
        synchronized (this) {
            primary = dnsResolver;
            fallback = fallbackDnsResolver;
        }
        try {
            // The current primary delegate is tried first. With smart mode it may be the original
            // fallback.
            addresses = primary.lookup(hostname);
        } catch (UnknownHostException e) {
            addresses = lookupByFallbackResolverOrRethrow(hostname, e, primary, fallback);
        }
        return addresses;
    }

    private List<InetAddress> lookupByFallbackResolverOrRethrow(String hostname, UnknownHostException previousException,
            Dns primary, Dns fallback) throws UnknownHostException {
        List<InetAddress> addresses;
        try {
            addresses = fallback.lookup(hostname);
            // Reached only when the fallback succeeded; a failing fallback never triggers a swap.
            switchDnsResolversIfNeeded();
        } catch (UnknownHostException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Could not resolve host by " +
                    "\"" + primary.getClass().getSimpleName() + "\"" + " and by " +
                    "\"" + fallback.getClass().getSimpleName() + "\""
            );

            // The primary's failure comes first, the fallback's second.
            MergedException mergedException = new MergedException(previousException, e);
            unknownHostException.initCause(mergedException);

            throw unknownHostException;
        }
        return addresses;
    }

    /**
     * Checks if {@link #smartChoiceEnabled} and switches dns resolvers if the last execution is at least past
     * {@link #SWITCH_DELAY_IN_MS} ago. In that case {@link #smartChoiceSwitchTimestampInMs} gets updated
     */
    private synchronized void switchDnsResolversIfNeeded() {
        // The timestamp starts at 0, so the first swap is never delayed. A fallback success within
        // 5 s after a swap keeps the current order.
        if (smartChoiceEnabled && isSwitchDelayPassed()) {
            Dns tmp = fallbackDnsResolver;
            fallbackDnsResolver = dnsResolver;
            dnsResolver = tmp;
            smartChoiceSwitchTimestampInMs = System.currentTimeMillis();
        }
    }

    private boolean isSwitchDelayPassed() {
        // Strictly greater: at exactly 5000 ms since the last swap no swap happens yet.
        return (System.currentTimeMillis() - smartChoiceSwitchTimestampInMs) > SWITCH_DELAY_IN_MS;
    }

}
