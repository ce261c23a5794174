/*
 * Binds one FootballLiveResultView.Item to a row: the team names, either the kick-off time or the
 * score, the status label and the round heading whose visibility the item sets. Because rows are
 * recycled, handle resets every field, the click listener included, on each call. The item's
 * optional ticker activity class decides whether a tap starts that activity with the game's event
 * id and the item's round, which BaseFootballTickerActivity passes on to its fragment.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameStatus;
import de.obvovan.focus.sport_live.football.model.ticker.TeamScoreEntity;

/**
 * One game: both teams with the score (the kick-off time before the game), its state and, when
 * shown, the match day. With a ticker activity class a tap opens the game's live ticker.
 */
public class FootballLiveResultView extends LinearLayout implements RecyclerItemView<FootballLiveResultView.Item> {

    private final TextView roundTextView;
    private final TextView teamHomeTextView;
    private final TextView scoreTextView;
    private final TextView teamAwayTextView;
    private final TextView statusTextView;

    public FootballLiveResultView(Context context) {
        this(context, null);
    }

    public FootballLiveResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_football_live_result, this, true);
        roundTextView = findViewById(R.id.text_view_football_round);
        teamHomeTextView = findViewById(R.id.text_view_football_team_home);
        scoreTextView = findViewById(R.id.text_view_football_score);
        teamAwayTextView = findViewById(R.id.text_view_football_team_away);
        statusTextView = findViewById(R.id.text_view_football_status);
    }

    @Override
    public void handle(Item item) {
        GameEntity game = item.game;
        // roundVisibility is a View visibility constant such as VISIBLE or GONE; the round text is
        // filled in either way.
        roundTextView.setVisibility(item.roundVisibility);
        roundTextView.setText(getResources().getString(R.string.football_round, item.round));
        teamHomeTextView.setText(teamName(game.getTeamHome()));
        teamAwayTextView.setText(teamName(game.getTeamAway()));
        GameStatus status = game.getGameStatus();
        // A game without a status counts as not started: it shows the kick-off time, or "-:-" when
        // there is none.
        if (status == null || status == GameStatus.PRE_MATCH) {
            scoreTextView.setText(game.getTime() != null ? game.getTime() : "-:-");
        } else {
            // Once started, each side shows its total, or "-" when the team, its score or the
            // total is missing; a home total of 2 with no away score gives "2:-".
            scoreTextView.setText(score(game.getTeamHome()) + ":" + score(game.getTeamAway()));
        }
        // A null status clears the label so a recycled row keeps no old state.
        statusTextView.setText(status != null ? status.getLabel() : null);
        // Both a ticker class and an event id are needed for a tap to open anything.
        if (item.tickerActivityClass != null && game.getEventId() != null) {
            setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), item.tickerActivityClass);
                intent.putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, game.getEventId());
                // The round always goes in, so the ticker activity finds INTENT_EXTRA_ROUND
                // present and passes it on.
                intent.putExtra(BaseFootballTickerActivity.INTENT_EXTRA_ROUND, item.round);
                getContext().startActivity(intent);
            });
        } else {
            // setOnClickListener marks the view clickable even with a null listener, so
            // clickability is switched off after it.
            setOnClickListener(null);
            setClickable(false);
        }
    }

    private static String teamName(TeamEntity team) {
        return team != null ? team.getName() : null;
    }

    private static String score(TeamEntity team) {
        TeamScoreEntity score = team != null ? team.getScore() : null;
        return score != null && score.getTotal() != null ? score.getTotal() : "-";
    }

    /**
     * Nothing to release: handle overwrites every field on the next bind.
     */
    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<FootballLiveResultView> {

        private final GameEntity game;
        private final int round;
        private final int roundVisibility;
        private final Class<? extends BaseFootballTickerActivity> tickerActivityClass;

        /**
         * A game that opens nothing on a tap (the ticker's own head row).
         */
        public Item(GameEntity game, int round, int roundVisibility) {
            this(game, round, roundVisibility, null);
        }

        /**
         * tickerActivityClass may be null; the row then opens nothing on a tap.
         */
        public Item(GameEntity game, int round, int roundVisibility, Class<? extends BaseFootballTickerActivity> tickerActivityClass) {
            this.game = game;
            this.round = round;
            this.roundVisibility = roundVisibility;
            this.tickerActivityClass = tickerActivityClass;
        }

        @Override
        public FootballLiveResultView createView(Context context) {
            return new FootballLiveResultView(context);
        }
    }
}
