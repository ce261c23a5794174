/*
 * Builds a "timing" hit from category, variable and label, and adds the duration as timingValue
 * once start() and stop() have run.
 */
package de.obvovan.focus.tracking.event;

public class TimingEvent extends BaseAnalyticsEvent{
    /**
     * Wall-clock start time, 0 until start() runs.
     */
    private long startTimeInMillis = 0;

    public TimingEvent(String category, String variable, String label) {
        super(category, variable, label);
    }

    @Override
    protected void addEventData() {
        dataMap.put("timingCategory", getExtraData(0));
        dataMap.put("timingVar", getExtraData(1));
        dataMap.put("timingLabel", getExtraData(2));
    }

    @Override
    public String getEventName() {
        return "timing";
    }

    /**
     * start() and stop() must both come before the event is tracked, or timingValue is not
     * passed on.
     */
    public void start() {
        startTimeInMillis = System.currentTimeMillis();
    }

    public void stop() {
        long durationInMilliseconds = System.currentTimeMillis() - startTimeInMillis;
        // Skips a negative span, which can happen if the system clock is set back between the
        // calls; e.g. start at 1000 and stop at 1250 stores 250.
        if (durationInMilliseconds >= 0) {
            dataMap.put("timingValue", durationInMilliseconds);
        }
    }
}
