package de.obvovan.focus.sport_live.pager.model;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one football competition in the sport banner.
 */
public class SportLiveBannerFootballEntity {

    @SerializedName("games")
    private List<GameEntity> games = new ArrayList<>();

    public List<GameEntity> getGames() {
        return games;
    }
}
