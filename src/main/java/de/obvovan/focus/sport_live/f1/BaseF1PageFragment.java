package de.obvovan.focus.sport_live.f1;

/**
 * A page of the Formula 1 screens (calendar, standings, the current grand prix).
 */
public abstract class BaseF1PageFragment extends BaseF1ListViewFragment {
}
