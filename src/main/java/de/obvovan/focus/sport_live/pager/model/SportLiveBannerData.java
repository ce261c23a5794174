/*
 * Holds the sport banner response that Gson parses. It has one field per competition, keyed by its
 * JSON name: eight football competitions plus Formula 1. Request fetches and parses the body from
 * a given URL through GsonRequest. getNumberOfCompetitions counts the entries that are present, so
 * a key missing from the response simply lowers the count.
 */
package de.obvovan.focus.sport_live.pager.model;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * The sport banner of the overview: per competition its current games (Formula 1: its grand
 * prix); a competition without an entry is not shown.
 */
@FolJson
public class SportLiveBannerData {

    /**
     * Gson leaves a field null when its key is absent from the JSON, so every getter below can
     * return null and callers must check before use.
     */
    @SerializedName("championship")
    private SportLiveBannerFootballEntity championship;

    @SerializedName("formel_1")
    private SportLiveBannerF1Entity formula1;

    @SerializedName("champions_league")
    private SportLiveBannerFootballEntity championsLeague;

    @SerializedName("bundesliga")
    private SportLiveBannerFootballEntity bundesliga;

    @SerializedName("dfb_pokal")
    private SportLiveBannerFootballEntity dfbPokal;

    @SerializedName("europa_league")
    private SportLiveBannerFootballEntity europaLeague;

    @SerializedName("premier_league")
    private SportLiveBannerFootballEntity premierLeague;

    @SerializedName("primera_division")
    private SportLiveBannerFootballEntity primeraDivision;

    @SerializedName("bundesliga_2")
    private SportLiveBannerFootballEntity bundesliga2;

    public SportLiveBannerFootballEntity getChampionship() {
        return championship;
    }

    public SportLiveBannerF1Entity getFormula1() {
        return formula1;
    }

    public SportLiveBannerFootballEntity getChampionsLeague() {
        return championsLeague;
    }

    public SportLiveBannerFootballEntity getBundesliga() {
        return bundesliga;
    }

    public SportLiveBannerFootballEntity getDfbPokal() {
        return dfbPokal;
    }

    public SportLiveBannerFootballEntity getEuropaLeague() {
        return europaLeague;
    }

    public SportLiveBannerFootballEntity getPremierLeague() {
        return premierLeague;
    }

    public SportLiveBannerFootballEntity getPrimeraDivision() {
        return primeraDivision;
    }

    public SportLiveBannerFootballEntity getBundesliga2() {
        return bundesliga2;
    }

    /**
     * How many competitions the banner has.
     */
    public int getNumberOfCompetitions() {
        int count = 0;
        // Counts non-null entries only; an entry whose games list is empty still counts. Example:
        // a response holding only bundesliga and formel_1 yields 2. A new competition field must
        // also be added to this array, or it is never counted.
        for (Object competition : new Object[]{championship, formula1, championsLeague, bundesliga, dfbPokal, europaLeague, premierLeague, primeraDivision, bundesliga2}) {
            if (competition != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Binds the response type to SportLiveBannerData, so Gson parses the whole body into one
     * instance. Volley then delivers that instance to responseListener, or any failure to
     * errorListener.
     */
    public static class Request extends GsonRequest<SportLiveBannerData> {

        public Request(String url, Response.Listener<SportLiveBannerData> responseListener, Response.ErrorListener errorListener) {
            super(url, SportLiveBannerData.class, responseListener, errorListener);
        }
    }
}
