package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.resource.SportLiveTypes;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.Game;

/**
 * A ticker with subscriptions turned off.
 */
public class WmQualiTickerFragment extends BaseFootballTickerFragment {
    @Override
    protected SportLiveTypes getSportLiveType() {
        return SportLiveTypes.WM_QUALI;
    }

    @Override
    protected AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(Game game, int round){
        // Unlike the match day item, this one passes false and a null ticker base URL.
        return new FootballLiveResultView.Item(game, round, false, getAdditionalInformation(game), null);
    }

    private String getAdditionalInformation(Game game) {
        // Builds "<group label> <group> - <status label>". Either part may be missing. With
        // neither, the result is an empty string, never null.
        StringBuilder stringBuilder = new StringBuilder();

        if (game.getGroup() != null) {
            stringBuilder.append(getResources().getString(R.string.wm_quali_group));
            stringBuilder.append(" ");
            stringBuilder.append(game.getGroup());
        }

        if (game.getStatus() != null && game.getStatus().getLabel() != null) {

            // The separator is added only when a group part comes before it.
            if (stringBuilder.length() != 0) {
                stringBuilder.append(" - ");
            }

            stringBuilder.append(game.getStatus().getLabel());
        }

        return stringBuilder.toString();
    }
}
