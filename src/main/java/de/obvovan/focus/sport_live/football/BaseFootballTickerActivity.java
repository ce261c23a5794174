package de.obvovan.focus.sport_live.football;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The live ticker screen of one football match (its event id in {@link #INTENT_EXTRA_EVENT_ID}),
 * one subclass per competition.
 */
public abstract class BaseFootballTickerActivity extends AppCompatActivity {

    public static final String INTENT_EXTRA_EVENT_ID = "INTENT_EXTRA_EVENT_ID";
    public static final String INTENT_EXTRA_CALENDAR_EVENT = "INTENT_EXTRA_CALENDAR_EVENT";
    public static final String INTENT_EXTRA_ROUND = "INTENT_EXTRA_ROUND";
    public static final String INTENT_FLAG_OPENED_FROM_BANNER_FLAG = "INTENT_FLAG_OPENED_FROM_BANNER_FLAG";
}
