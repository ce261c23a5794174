/*
 * Builds the banner page for one football game by inflating a single layout and binding an
 * AbstractItem to it through handle. Items made by subclasses supply the game, the competition
 * name resource and the ticker activity to open. The view reads the teams, score and status from
 * the game, and a tap starts that activity with the game's event id and the banner flag. handle
 * rewrites all five texts and the click listener, so a reused view keeps nothing from its previous
 * item.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameStatus;
import de.obvovan.focus.sport_live.football.model.ticker.TeamScoreEntity;

/**
 * A page of the sport banner for one football game: the competition, both teams, the score (the
 * kick-off before the game) and its state. A tap opens the game's live ticker, marked as opened
 * from the banner.
 */
public abstract class BaseFootballPagerView extends LinearLayout implements RecyclerItemView<BaseFootballPagerView.AbstractItem> {

    private final TextView competitionTextView;
    private final TextView teamHomeTextView;
    private final TextView scoreTextView;
    private final TextView teamAwayTextView;
    private final TextView statusTextView;

    public BaseFootballPagerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates with this view as the parent and attaches the result, so the lookups below find
        // the text views inside this vertical LinearLayout. Those fields are therefore set once,
        // in the constructor.
        LayoutInflater.from(context).inflate(R.layout.view_sport_live_pager_page, this, true);
        competitionTextView = findViewById(R.id.text_view_sport_pager_competition);
        teamHomeTextView = findViewById(R.id.text_view_sport_pager_home);
        scoreTextView = findViewById(R.id.text_view_sport_pager_score);
        teamAwayTextView = findViewById(R.id.text_view_sport_pager_away);
        statusTextView = findViewById(R.id.text_view_sport_pager_status);
    }

    @Override
    public void handle(AbstractItem item) {
        GameEntity game = item.game;
        competitionTextView.setText(item.competitionNameResId);
        teamHomeTextView.setText(teamName(game.getTeamHome()));
        teamAwayTextView.setText(teamName(game.getTeamAway()));
        GameStatus status = game.getGameStatus();
        // Before kick-off the score slot shows game.getTime(); otherwise it shows the home and
        // away totals. Example: totals "2" and null give "2:-". A null status also takes the score
        // branch.
        scoreTextView.setText(status == GameStatus.PRE_MATCH ? game.getTime() : score(game.getTeamHome()) + ":" + score(game.getTeamAway()));
        // A null status clears the text instead of calling getLabel on null.
        statusTextView.setText(status != null ? status.getLabel() : null);
        // The listener captures this item's game and activity class. Setting it again on each
        // handle replaces the previous item's listener.
        setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), item.tickerActivityClass);
            intent.putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, game.getEventId());
            // Both extras use keys from BaseFootballTickerActivity, so the ticker can read the
            // event id and know it was opened from the banner.
            intent.putExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG, true);
            getContext().startActivity(intent);
        });
    }

    private static String teamName(TeamEntity team) {
        return team != null ? team.getName() : null;
    }

    /**
     * Falls back to "-" when the team, its score or its total is missing, so a half-filled game
     * still renders as, for example, "1:-".
     */
    private static String score(TeamEntity team) {
        TeamScoreEntity score = team != null ? team.getScore() : null;
        return score != null && score.getTotal() != null ? score.getTotal() : "-";
    }

    /**
     * Left empty: the next handle call overwrites all bound state, so there is nothing to reset
     * when the view is scrapped.
     */
    @Override
    public void onMovedToScrapHeap() {
    }

    /**
     * A game of one competition; each competition's item is built from the game alone.
     */
    public abstract static class AbstractItem implements RecyclerItem<BaseFootballPagerView> {

        /**
         * These fields are private to AbstractItem, yet handle in the enclosing view reads them
         * directly, which Java allows between a nested class and its outer class.
         */
        private final GameEntity game;
        private final int competitionNameResId;
        private final Class<? extends BaseFootballTickerActivity> tickerActivityClass;

        /**
         * The constructor is protected, so only subclasses create items; each subclass fixes the
         * competition name resource and the ticker activity for its competition.
         */
        protected AbstractItem(GameEntity game, int competitionNameResId, Class<? extends BaseFootballTickerActivity> tickerActivityClass) {
            this.game = game;
            this.competitionNameResId = competitionNameResId;
            this.tickerActivityClass = tickerActivityClass;
        }
    }
}
