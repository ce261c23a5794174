/*
 * Enumerates the kinds of ticker events, each paired with a German display label. getByName looks
 * a constant up by its name, so the label only serves display through getLabel.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

public enum EventMessageType {

    /**
     * Has an empty label, so showing its label renders nothing.
     */
    DEFAULT_MESSAGE(""),
    CONFERENCE_MESSAGE("Konferenzmeldung"),
    START_MESSAGE("Anpfiff"),
    STOP_MESSAGE("Abpfiff"),
    GOAL_MESSAGE("Tor"),
    SELF_GOAL_MESSAGE("Eigentor"),
    PENALTY_SHOOTING_GOAL_MESSAGE("Elfmetertor"),
    PENALTY_SHOOTING_MESSAGE("Elfmeter"),
    YELLOW_MESSAGE("Gelbe Karte"),
    YELLOW_RED_MESSAGE("Gelb-rote Karte"),
    RED_MESSAGE("Rote Karte"),
    CHANGE_MESSAGE("Auswechslung"),
    HURT_MESSAGE("Verletzung"),
    ANALYTICS_MESSAGE("Analyse"),
    CONLUSIONS_MESSAGE("Fazit");

    // Resolves by constant name (not by label); returns null for unknown or missing names.
    public static EventMessageType getByName(String name) {
        try {
            return EventMessageType.valueOf(name);
        } catch (Exception ex) {
            return null;
        }
    }

    private String label;

    EventMessageType(String name){
        this.label = name;
    }

    public String getLabel() {
        return label;
    }
}
