/*
 * Shows the starting formations of one football match's home and away teams, either as two tabs in
 * a pager or, when the layout has no pager, as two fragment containers side by side. onCreate
 * reads the match id, competition type and team names from the intent and builds two fragments of
 * a competition-specific class. It then asks FootballFormationViewModel to load the formation, and
 * each LiveData result is split into home and away parts for the two fragments. Team names start
 * from the intent and are replaced by names from the loaded data when those are non-empty. In
 * side-by-side mode the activity also builds page-view tracking and keeps it in the view model.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPager;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerAdapter;
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.push.football.notification.FootballNotificationDelegationIntentService;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaFootballFormationFragment;
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2FootballFormationFragment;
import de.obvovan.focus.sport_live.football.championship.ChampionshipFootballFormationFragment;
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueFootballFormationFragment;
import de.obvovan.focus.sport_live.football.dfb.DfbFootballFormationFragment;
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueFootballFormationFragment;
import de.obvovan.focus.sport_live.football.model.formation.FormationEntity;
import de.obvovan.focus.sport_live.football.premier_league.PremierLeagueFootballFormationFragment;
import de.obvovan.focus.sport_live.football.primera_division.PrimeraDivisionFootballFormationFragment;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.Utils;

import java.util.Arrays;
import de.obvovan.focus.util.StringUtils;

public class FootballFormationActivity extends BaseNavDrawerActivity
{
    /**
     * Extra keys are built by IntentUtils from this class plus a suffix, so callers such as
     * FootballFormationButton must use these constants rather than literal keys.
     */
    public static final String EXTRA_MATCH_ID = IntentUtils.getIntentExtraString(FootballFormationActivity.class, "EXTRA_MATCH_ID");
    public static final String EXTRA_SPORT_LIVE_TYPE = IntentUtils.getIntentExtraString(FootballFormationActivity.class, "EXTRA_SPORT_LIVE_TYPE");
    public static final String EXTRA_TEAM_HOME_NAME = IntentUtils.getIntentExtraString(FootballFormationActivity.class, "EXTRA_TEAM_HOME_NAME");
    public static final String EXTRA_TEAM_AWAY_NAME = IntentUtils.getIntentExtraString(FootballFormationActivity.class, "EXTRA_TEAM_AWAY_NAME");

    /**
     * Never null after onCreate, because a missing extra becomes UNDEFINED; this keeps the switch
     * in getFootballFormationFragmentClass from receiving null.
     */
    private SportLiveType sportLiveType;

    /**
     * Stays null when the sport type maps to no fragment class; onChangeFormationEntity then
     * ignores every result.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Written both by the intent readers and by setTeamHomeName, and used as tab title, header
     * text and the name handed to the home fragment.
     */
    private String teamHomeName;

    private String teamAwayName;

    private FootballFormationViewModel viewModel;

    /**
     * True when the layout has no pager view; decides whether tab titles or header views are
     * updated and whether this activity forwards lifecycle calls to tracking.
     */
    private boolean sideBySide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before initFragments, which picks the fragment class from this value.
        sportLiveType = fetchSportLiveTypeFromIntent();

        viewModel = new ViewModelProvider(this).get(FootballFormationViewModel.class);

        initFragments();

        // setup navigation stuff
        disableHamburgerAndEnableUpNavigation();
        expandToolbar();
        String matchId = fetchMatchIdFromIntent();

        // With no match id or an unknown type no request is started here.
        if (matchId != null && sportLiveType != SportLiveType.UNDEFINED)
        {
            viewModel.load(matchId, sportLiveType);
        }

        // Registering after load still works because LiveData hands its latest value to a new
        // observer, so a formation already held by the view model reaches the fragments.
        viewModel.getFormationEntity().observe(this, this::onChangeFormationEntity);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageViewTrackingData pageViewTrackingData = getPageViewTrackingData();
        // Tracking data is built by this activity only in side-by-side mode, so lifecycle events
        // are forwarded only then.
        if (sideBySide && pageViewTrackingData != null)
        {
            pageViewTrackingData.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageViewTrackingData pageViewTrackingData = getPageViewTrackingData();
        if (sideBySide && pageViewTrackingData != null)
        {
            pageViewTrackingData.onPause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PageViewTrackingData pageViewTrackingData = getPageViewTrackingData();
        if (sideBySide && pageViewTrackingData != null)
        {
            pageViewTrackingData.onDestroy();
        }
    }

    /**
     * The up target is the match's live ticker; null when there is no match id.
     */
    @Override
    public Intent getParentActivityIntent()
    {
        String matchId = fetchMatchIdFromIntent();
        if (!StringUtils.isNullOrEmpty(matchId))
        {
            Intent intent = IntentUtils.createLiveTickerIntent(this, sportLiveType, matchId);

            // The banner flag takes precedence: when it is present the push flag is not copied,
            // even if it is also set.
            if (getIntent().hasExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG))
            {
                intent.putExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG, true);
                return intent;
            }
            if (getIntent().hasExtra(FootballNotificationDelegationIntentService.INTENT_FLAG_OPENED_FROM_PUSH))
            {
                intent.putExtra(FootballNotificationDelegationIntentService.INTENT_FLAG_OPENED_FROM_PUSH, true);
            }
            return intent;
        }

        return null;
    }

    @Override
    protected boolean navigateUp()
    {
        // Up simply finishes this activity and reports the event as handled.
        finish();
        return true;
    }

    @Override
    public CharSequence getActionBarTitle()
    {
        return getString(R.string.football_formation_title);
    }

    public SportLiveType getSportLiveType()
    {
        return sportLiveType;
    }

    @Override
    protected int getMenuResId()
    {
        return R.menu.activity_default;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_football_formation;
    }

    private PageViewTrackingData getPageViewTrackingData()
    {
        return viewModel.getPageViewTrackingData();
    }

    /**
     * Runs for every posted formation. Pages 0 and 1 are home and away, matching the order set in
     * initFragments. If either fragment is not created yet, or the entity is null, the value is
     * dropped.
     */
    private void onChangeFormationEntity(FormationEntity formationEntity)
    {
        if (fragmentPagerAdapter == null)
        {
            return;
        }
        BaseFootballFormationFragment fragmentHome = (BaseFootballFormationFragment) fragmentPagerAdapter.getPageFragment(0);
        BaseFootballFormationFragment fragmentAway = (BaseFootballFormationFragment) fragmentPagerAdapter.getPageFragment(1);

        if (fragmentHome == null || fragmentAway == null || formationEntity == null)
        {
            return;
        }

        // Titles are updated first so the names passed to handle already reflect the loaded team
        // names.
        setTabTitles(formationEntity);

        fragmentHome.handle(formationEntity.getTeamHomeEntity(), teamHomeName);
        fragmentAway.handle(formationEntity.getTeamAwayEntity(), teamAwayName);
    }

    /**
     * Loaded team names override the intent names, and an empty loaded name keeps the current one.
     * In pager mode the adapter gets a new page list with the same fragment class so the tab
     * labels change. In side-by-side mode the header views are rewritten in upper case.
     */
    private void setTabTitles(FormationEntity formationEntity)
    {
        if (formationEntity.getTeamHomeEntity() != null)
        {
            setTeamHomeName(formationEntity.getTeamHomeEntity().getTeamName());
        }
        if (formationEntity.getTeamAwayEntity() != null)
        {
            setTeamAwayName(formationEntity.getTeamAwayEntity().getTeamName());
        }

        if (!sideBySide)
        {
            Class<? extends BaseFootballFormationFragment> formationFragmentClass = getFootballFormationFragmentClass();
            fragmentPagerAdapter.setViewPagerFragments(Arrays.asList(new FragmentPagerInstanceInfo(formationFragmentClass, teamHomeName),
                new FragmentPagerInstanceInfo(formationFragmentClass, teamAwayName)));
        }
        else
        {
            TextView headerHome = findViewById(R.id.team_home_header);
            TextView headerAway = findViewById(R.id.team_away_header);
            headerHome.setText(teamHomeName.toUpperCase());
            headerAway.setText(teamAwayName.toUpperCase());
        }
    }

    /**
     * Builds the adapter with two pages, home first and away second, titled with the intent names.
     * It returns early for UNDEFINED or an unmapped type, leaving the adapter null.
     */
    private void initFragments()
    {
        Class<? extends BaseFootballFormationFragment> formationFragmentClass = getFootballFormationFragmentClass();
        if (formationFragmentClass == null)
        {
            return;
        }

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        fragmentPagerAdapter.setViewPagerFragments(Arrays.asList(new FragmentPagerInstanceInfo(formationFragmentClass, fetchTeamHomeNameFromIntent()),
            new FragmentPagerInstanceInfo(formationFragmentClass, fetchTeamAwayNameFromIntent())));

        FragmentPager pager = findViewById(R.id.pager);

        // the layout without a pager shows both teams side by side
        if (pager != null)
        {
            initFragmentsWithPager(pager);
            sideBySide = false;
        }
        else
        {
            initFragmentsSideBySide();
            sideBySide = true;
        }
    }

    /**
     * Three competitions share the championship fragment. UNDEFINED and any type not listed yield
     * null, which disables fragment setup.
     */
    private Class<? extends BaseFootballFormationFragment> getFootballFormationFragmentClass()
    {
        switch (getSportLiveType())
        {
            case BUNDESLIGA:
                return BundesligaFootballFormationFragment.class;
            case BUNDESLIGA2:
                return Bundesliga2FootballFormationFragment.class;
            case CHAMPIONS_LEAGUE:
                return ChampionsLeagueFootballFormationFragment.class;
            case DFB_POKAL:
                return DfbFootballFormationFragment.class;
            case EUROPA_LEAGUE:
                return EuropaLeagueFootballFormationFragment.class;
            case PREMIER_LEAGUE:
                return PremierLeagueFootballFormationFragment.class;
            case PRIMERA_DIVISION:
                return PrimeraDivisionFootballFormationFragment.class;

            case CHAMPIONSHIP: // fall through
            case CLUB_WORLD_CUP: // fall through
            case WOMEN_EUROPEAN_CHAMPIONSHIP:
                return ChampionshipFootballFormationFragment.class;

            case UNDEFINED: // fall through
            default:
                return null;
        }
    }

    /**
     * Uses the pager adapter without a pager. Each page is instantiated into its own container and
     * finishUpdate is called for both, so the fragments are attached even though no ViewPager
     * drives the adapter.
     */
    private void initFragmentsSideBySide()
    {
        // update headers first
        TextView headerHome = findViewById(R.id.team_home_header);
        TextView headerAway = findViewById(R.id.team_away_header);
        headerHome.setText(fetchTeamHomeNameFromIntent().toUpperCase());
        headerAway.setText(fetchTeamAwayNameFromIntent().toUpperCase());

        ViewGroup containerHome = findViewById(R.id.team_home_fragment_container);
        ViewGroup containerAway = findViewById(R.id.team_away_fragment_container);

        if (containerHome != null && containerAway != null)
        {
            Fragment pageFragmentHome = (Fragment) fragmentPagerAdapter.instantiateItem(containerHome, 0);
            Fragment pageFragmentAway = (Fragment) fragmentPagerAdapter.instantiateItem(containerAway, 1);
            // With no pager to mark a current page, both fragments are flagged as visible and as
            // contributing menu items.
            initFragmentVisibleFlags(pageFragmentHome);
            initFragmentVisibleFlags(pageFragmentAway);
            fragmentPagerAdapter.finishUpdate(containerHome);
            fragmentPagerAdapter.finishUpdate(containerAway);

            // Tracking is built from the home fragment's view type only.
            setAndBuildOnCreatePageViewTrackingData((BaseFootballFormationFragment) pageFragmentHome);
        }
    }

    /**
     * Builds only once: tracking data already held by the view model is reused. The content path
     * is the category, a slash and the fragment's view type, so category x with view type y gives
     * x/y.
     */
    private void setAndBuildOnCreatePageViewTrackingData(BaseFootballFormationFragment footballFormationFragment)
    {
        if (getPageViewTrackingData() == null)
        {
            PageViewTrackingData pageViewTrackingData = new PageViewTrackingData();
            pageViewTrackingData.setPageAppUrlWithUtmParamIfAvailable(this);
            String category = getSportLiveType().getCategory();
            pageViewTrackingData.setSportLiveData(Utils.getClassOf(this), category, category + "/" + footballFormationFragment.getViewType()).build();
            viewModel.setPageViewTrackingData(pageViewTrackingData);
        }
    }

    private void initFragmentVisibleFlags(Fragment pageFragment)
    {
        pageFragment.setMenuVisibility(true);
        pageFragment.setUserVisibleHint(true);
    }

    private void initFragmentsWithPager(final FragmentPager viewPager)
    {
        // Keeps the page beside the current one created, which with two pages means both, so
        // getPageFragment can find home and away when a formation arrives.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        if (tabLayout != null)
        {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private String fetchMatchIdFromIntent()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            return intent.getStringExtra(EXTRA_MATCH_ID);
        }
        else
        {
            return null;
        }
    }

    private SportLiveType fetchSportLiveTypeFromIntent()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            // The extra is a serialized enum value; an absent extra or a missing intent maps to
            // UNDEFINED.
            SportLiveType type = (SportLiveType) intent.getSerializableExtra(EXTRA_SPORT_LIVE_TYPE);
            return type != null ? type : SportLiveType.UNDEFINED;
        }
        else
        {
            return SportLiveType.UNDEFINED;
        }
    }

    /**
     * Also stores its result in teamHomeName, so calling it resets any name set from loaded data.
     * It defaults to "Heim" when the extra is missing or empty.
     */
    private String fetchTeamHomeNameFromIntent()
    {
        Intent intent = getIntent();
        teamHomeName = "Heim";

        if (intent != null && !StringUtils.isNullOrEmpty(intent.getStringExtra(EXTRA_TEAM_HOME_NAME)))
        {
            teamHomeName = intent.getStringExtra(EXTRA_TEAM_HOME_NAME);
        }

        return teamHomeName;
    }

    /**
     * Same as the home variant, with "Auswärts" as the default, and it likewise overwrites
     * teamAwayName.
     */
    private String fetchTeamAwayNameFromIntent()
    {
        Intent intent = getIntent();
        teamAwayName = "Auswärts";

        if (intent != null && !StringUtils.isNullOrEmpty(intent.getStringExtra(EXTRA_TEAM_AWAY_NAME)))
        {
            teamAwayName = intent.getStringExtra(EXTRA_TEAM_AWAY_NAME);
        }

        return teamAwayName;
    }

    /**
     * An empty new name never overwrites a non-empty current one; the default applies only when
     * both are empty.
     */
    private void setTeamHomeName(String teamHomeName)
    {
        if (!StringUtils.isNullOrEmpty(teamHomeName))
        {
            this.teamHomeName = teamHomeName;
        }
        else if (StringUtils.isNullOrEmpty(this.teamHomeName))
        {
            this.teamHomeName = "Heim";
        }
    }

    private void setTeamAwayName(String teamAwayName)
    {
        if (!StringUtils.isNullOrEmpty(teamAwayName))
        {
            this.teamAwayName = teamAwayName;
        }
        else if (StringUtils.isNullOrEmpty(this.teamAwayName))
        {
            this.teamAwayName = "Auswärts";
        }
    }
}
