/*
 * Holds the views of a scrolling overview screen: twelve competition item views and a grid layout
 * under a nested scroll root. inflate creates the layout detached, optionally adds it to a parent,
 * then hands it to bind. bind looks up each view by id in a fixed order and stops at the first one
 * absent. A complete set yields the binding; otherwise the resource name of the missing id goes
 * into a NullPointerException.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import de.obvovan.focus.R;
import de.obvovan.focus.view.CompetitionItemView;

public final class FragmentSportLiveOverviewBinding {
  /**
   * Returned by getRoot typed as the scroll view; bind casts the root passed in, so a root of
   * another type throws ClassCastException there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CompetitionItemView btnBundesliga;

  @NonNull
  public final CompetitionItemView btnBundesliga2;

  @NonNull
  public final CompetitionItemView btnChampionship;

  @NonNull
  public final CompetitionItemView btnChampionsleague;

  @NonNull
  public final CompetitionItemView btnClubWorldCup;

  @NonNull
  public final CompetitionItemView btnDfbPokal;

  @NonNull
  public final CompetitionItemView btnEuropaLeague;

  @NonNull
  public final CompetitionItemView btnGoalAlarm;

  @NonNull
  public final CompetitionItemView btnInternationalFriendlyMatches;

  @NonNull
  public final CompetitionItemView btnInternationalWcEuroQualifiers;

  @NonNull
  public final CompetitionItemView btnNationsLeague;

  @NonNull
  public final CompetitionItemView btnWomenEuropeanChampionship;

  /**
   * The grid is looked up last, so it is reported only when all twelve item views were found.
   */
  @NonNull
  public final GridLayout gridLayout;

  private FragmentSportLiveOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull CompetitionItemView btnBundesliga, @NonNull CompetitionItemView btnBundesliga2,
      @NonNull CompetitionItemView btnChampionship,
      @NonNull CompetitionItemView btnChampionsleague,
      @NonNull CompetitionItemView btnClubWorldCup, @NonNull CompetitionItemView btnDfbPokal,
      @NonNull CompetitionItemView btnEuropaLeague, @NonNull CompetitionItemView btnGoalAlarm,
      @NonNull CompetitionItemView btnInternationalFriendlyMatches,
      @NonNull CompetitionItemView btnInternationalWcEuroQualifiers,
      @NonNull CompetitionItemView btnNationsLeague,
      @NonNull CompetitionItemView btnWomenEuropeanChampionship,
      @NonNull GridLayout gridLayout) {
    this.rootView = rootView;
    this.btnBundesliga = btnBundesliga;
    this.btnBundesliga2 = btnBundesliga2;
    this.btnChampionship = btnChampionship;
    this.btnChampionsleague = btnChampionsleague;
    this.btnClubWorldCup = btnClubWorldCup;
    this.btnDfbPokal = btnDfbPokal;
    this.btnEuropaLeague = btnEuropaLeague;
    this.btnGoalAlarm = btnGoalAlarm;
    this.btnInternationalFriendlyMatches = btnInternationalFriendlyMatches;
    this.btnInternationalWcEuroQualifiers = btnInternationalWcEuroQualifiers;
    this.btnNationsLeague = btnNationsLeague;
    this.btnWomenEuropeanChampionship = btnWomenEuropeanChampionship;
    this.gridLayout = gridLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportLiveOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent, which bind
    // needs; the manual addView then attaches it. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sport_live_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportLiveOverviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each search, after a break
    // it names the first missing view.
    int id;
    // Leaving this labelled block by break skips the constructor and falls through to the error
    // below; finishing normally never reaches the error, since the block ends in return.
    missingId: {
      id = R.id.btn_bundesliga;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; the result is cast to the variable's type, so a view of another class fails with
      // ClassCastException.
      CompetitionItemView btnBundesliga = ViewBindings.findChildViewById(rootView, id);
      if (btnBundesliga == null) {
        break missingId;
      }

      id = R.id.btn_bundesliga2;
      CompetitionItemView btnBundesliga2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBundesliga2 == null) {
        break missingId;
      }

      id = R.id.btn_championship;
      CompetitionItemView btnChampionship = ViewBindings.findChildViewById(rootView, id);
      if (btnChampionship == null) {
        break missingId;
      }

      id = R.id.btn_championsleague;
      CompetitionItemView btnChampionsleague = ViewBindings.findChildViewById(rootView, id);
      if (btnChampionsleague == null) {
        break missingId;
      }

      id = R.id.btn_club_world_cup;
      CompetitionItemView btnClubWorldCup = ViewBindings.findChildViewById(rootView, id);
      if (btnClubWorldCup == null) {
        break missingId;
      }

      id = R.id.btn_dfb_pokal;
      CompetitionItemView btnDfbPokal = ViewBindings.findChildViewById(rootView, id);
      if (btnDfbPokal == null) {
        break missingId;
      }

      id = R.id.btn_europa_league;
      CompetitionItemView btnEuropaLeague = ViewBindings.findChildViewById(rootView, id);
      if (btnEuropaLeague == null) {
        break missingId;
      }

      id = R.id.btn_goal_alarm;
      CompetitionItemView btnGoalAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalAlarm == null) {
        break missingId;
      }

      id = R.id.btn_international_friendly_matches;
      CompetitionItemView btnInternationalFriendlyMatches = ViewBindings.findChildViewById(rootView, id);
      if (btnInternationalFriendlyMatches == null) {
        break missingId;
      }

      id = R.id.btn_international_wc_euro_qualifiers;
      CompetitionItemView btnInternationalWcEuroQualifiers = ViewBindings.findChildViewById(rootView, id);
      if (btnInternationalWcEuroQualifiers == null) {
        break missingId;
      }

      id = R.id.btn_nations_league;
      CompetitionItemView btnNationsLeague = ViewBindings.findChildViewById(rootView, id);
      if (btnNationsLeague == null) {
        break missingId;
      }

      id = R.id.btn_women_european_championship;
      CompetitionItemView btnWomenEuropeanChampionship = ViewBindings.findChildViewById(rootView, id);
      if (btnWomenEuropeanChampionship == null) {
        break missingId;
      }

      // Example: if every item view is present but the grid is not, twelve lookups succeed, this
      // one returns null and id stays R.id.grid_layout for the message.
      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // Every variable here is assigned and non-null; reordering the checks would only change
      // which id is reported when several are missing.
      return new FragmentSportLiveOverviewBinding((NestedScrollView) rootView, btnBundesliga,
          btnBundesliga2, btnChampionship, btnChampionsleague, btnClubWorldCup, btnDfbPokal,
          btnEuropaLeague, btnGoalAlarm, btnInternationalFriendlyMatches,
          btnInternationalWcEuroQualifiers, btnNationsLeague, btnWomenEuropeanChampionship,
          gridLayout);
    }
    // Turns the numeric id into its resource name, for example
    // "de.obvovan.focus:id/btn_goal_alarm", so the error is readable. An unknown id would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // When inflate was asked to attach, the root is already in parent by the time this throws, so
    // it stays attached after the failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
