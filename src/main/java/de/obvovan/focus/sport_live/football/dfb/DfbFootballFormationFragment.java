/*
 * Binds the shared formation fragment to the DFB cup. It reports DFB_POKAL as its sport type and
 * SPORT_DFB as its ad keyword, with no behaviour of its own.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class DfbFootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_DFB;
    }
}
