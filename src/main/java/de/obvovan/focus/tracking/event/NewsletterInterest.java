/*
 * Sends a fixed "Exit Link" event with action "newsletter" and label "Interesse"; it takes no
 * extra data.
 */
package de.obvovan.focus.tracking.event;

public class NewsletterInterest extends BaseDefaultEvent {
    @Override
    protected Object getCategory() {
        return "Exit Link";
    }

    @Override
    protected Object getAction() {
        return "newsletter";
    }

    @Override
    protected Object getLabel() {
        return "Interesse";
    }
}
