package de.obvovan.focus.sport_live.football;

/**
 * A live table of one league, not of groups.
 */
public abstract class BaseFootballLiveTableNormalFragment extends BaseFootballLiveTableFragment {

    @Override
    protected boolean hasGroupedTable() {
        return false;
    }
}
