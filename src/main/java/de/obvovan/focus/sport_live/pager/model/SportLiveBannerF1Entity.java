package de.obvovan.focus.sport_live.pager.model;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.sport_live.f1.model.gp_overview.SessionTermEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerStandingsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Formula 1 in the sport banner: the current grand prix, the standings of its last session (once
 * there is one) or its coming sessions.
 */
public class SportLiveBannerF1Entity {

    @SerializedName("gpInfo")
    private GpInfoEntity gpInfo;

    @SerializedName("standings")
    private TickerStandingsEntity standings;

    @SerializedName("sessions")
    private List<SessionTermEntity> events = new ArrayList<>();

    public GpInfoEntity getGpInfos() {
        return gpInfo;
    }

    public TickerStandingsEntity getStandings() {
        return standings;
    }

    public List<SessionTermEntity> getEvents() {
        return events;
    }
}
