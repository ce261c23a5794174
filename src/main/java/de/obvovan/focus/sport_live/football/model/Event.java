/*
 * Defines a Parcelable, read-only view of one live-ticker event in a football match: minute, text,
 * type, player and team id. MessageTypes lists the event kinds, each with a German display label.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

public interface Event extends Parcelable {

    public enum MessageTypes {

        DEFAULT_MESSAGE (""),
        CONFERENCE_MESSAGE ("Konferenzmeldung"),
        START_MESSAGE ("Anpfiff"),
        STOP_MESSAGE ("Abpfiff"),
        GOAL_MESSAGE ("Tor"),
        SELF_GOAL_MESSAGE ("Eigentor"),
        PENALTY_SHOOTING_GOAL_MESSAGE ("Elfmetertor"),
        PENALTY_SHOOTING_MESSAGE ("Elfmeter"),
        YELLOW_MESSAGE ("Gelbe Karte"),
        YELLOW_RED_MESSAGE ("Gelb-rote Karte"),
        RED_MESSAGE ("Rote Karte"),
        CHANGE_MESSAGE ("Auswechslung"),
        HURT_MESSAGE ("Verletzung"),
        ANALYTICS_MESSAGE ("Analyse"),
        CONLUSIONS_MESSAGE ("Fazit");

        private String mLabel;

        MessageTypes(final String label) {
            this.mLabel = label;
        }

        public String getLabel() {
            return mLabel;
        }

        /**
         * Looks up a constant by its name, not by its label. A null or unknown name makes valueOf
         * throw; the exception is swallowed, so the result is null.
         */
        public static MessageTypes getByName(final String name) {
            MessageTypes messageTypes = null;
            try {
                messageTypes = MessageTypes.valueOf(name);
            } catch (final Exception e) {
                /* ignore */
            }
            return messageTypes;
        }
    }

    public String getMinute();

    public String getText();

    public String getTypeLabel();

    public MessageTypes getType();

    public String getPlayer();

    public String getTeamId();

}
