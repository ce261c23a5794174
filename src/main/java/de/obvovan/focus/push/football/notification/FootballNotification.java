package de.obvovan.focus.push.football.notification;

import android.text.TextUtils;

import de.obvovan.focus.sport_live.football.model.Competition;

/**
 * One football event push (a goal, a card, the final score ...) of a match: its texts, the match's
 * event and team ids, the competition and the server's time. Stored per match until published.
 */
public class FootballNotification {

    private long id;
    private String title;
    private String subTitle;
    private String eventId;
    private String teamHomeId;
    private String teamAwayId;
    private Competition competition = Competition.UNDEFINED;
    private String messageType;
    private long serverTimestampMillis = -1L;
    private boolean published;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTeamHomeId() {
        return teamHomeId;
    }

    public void setTeamHomeId(String teamHomeId) {
        this.teamHomeId = teamHomeId;
    }

    public String getTeamAwayId() {
        return teamAwayId;
    }

    public void setTeamAwayId(String teamAwayId) {
        this.teamAwayId = teamAwayId;
    }

    public Competition getCompetition() {
        return competition;
    }

    /**
     * Null becomes {@link Competition#UNDEFINED}.
     */
    public void setCompetition(Competition competition) {
        this.competition = competition != null ? competition : Competition.UNDEFINED;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public long getServerTimestampMillis() {
        return serverTimestampMillis;
    }

    public void setServerTimestampMillis(long serverTimestampMillis) {
        this.serverTimestampMillis = serverTimestampMillis;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * A notification can be shown and opened only with a title, the match's event id and a known
     * competition (its ticker screen).
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(eventId) && competition != Competition.UNDEFINED;
    }
}
