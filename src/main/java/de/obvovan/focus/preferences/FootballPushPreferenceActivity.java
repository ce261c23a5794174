/*
 * Football push settings screen: it adds the push and alias preferences to the simple screen and,
 * on each pause, asks the subscription provider to synchronize. A static builder fills a
 * preference category with one checkbox per team of the chosen competitions. It keeps the team
 * filter entry, shows a loading entry, requests the competition participants from the sport host
 * through the shared request queue, and turns the "teams" array of the response into checkboxes.
 * Each checkbox subscribes or unsubscribes its team when clicked, and a failed call flips it back
 * and shows a toast.
 */
package de.obvovan.focus.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.push.football.subscription.team.FootballTeamIdRequest;
import de.obvovan.focus.sport_live.football.model.Team;
import de.obvovan.focus.sport_live.football.model.TeamJsonHelper;
import de.obvovan.focus.util.AsyncCallback;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.FolRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This shows the preferences for the Football Push feature.
 */
public class FootballPushPreferenceActivity extends BaseSettingsActivity {
    @Override
    protected void setupSimplePreferencesScreen() {
        // Super first, so the favorites entries from the base class appear before the football
        // entries.
        super.setupSimplePreferencesScreen();
        addPreferencesFromResource(R.xml.pref_football_push);
        addPreferencesFromResource(R.xml.pref_football_aliases);

        SettingsUtils.initVibratorPreference(findPreference(getString(R.string.pref_football_push_vibrate_key)));

        // Bind the summaries of EditText/List/Dialog/Ringtone preferences
        // to their values. When their values change, their summaries are
        // updated to reflect the new value, per the Android Design
        // guidelines.
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_enabled_key)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_alias_key)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.key_football_push_team_filter_version)));
        SettingsUtils.bindPreferenceActionToValue(findPreference(getString(R.string.pref_football_push_notification_interval_key)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        final PushProvider pushProvider = PushProvider.getInstance();
        // Asks the subscription provider to synchronize each time the screen pauses, after the
        // base class has paused its trackers.
        pushProvider.getFootballPushSubscriptionProvider().synchronizeEnforced();
    }

    @TargetApi(11)
    static void buildFootballPushSubscriptionsPreferences(final PreferenceCategory subscriptionHeader,
                                                          final Set<String> competitions) {
        final Context context = subscriptionHeader.getContext();

        // The team filter entry is looked up before removeAll and added back, so it survives the
        // rebuild and still serves as the place where error summaries are written.
        final Preference teamFilterPreference = subscriptionHeader.findPreference(context.getString(R.string
                .key_football_push_team_filter_version));
        subscriptionHeader.removeAll();
        subscriptionHeader.addPreference(teamFilterPreference);

        // With no competitions, no request is made and only the error summary is shown.
        if (competitions.isEmpty()) {
            setErrorSummary(context, subscriptionHeader, context.getString(R.string.football_push_subscriptions_empty_error_msg));
        } else {
            final Preference loadingDummyPref = new Preference(context);
            subscriptionHeader.addPreference(loadingDummyPref);
            // The placeholder takes the category's dependency, so it is enabled and disabled
            // together with the category's other entries; the dependency is set after adding, once
            // the entry is attached to the hierarchy.
            loadingDummyPref.setDependency(subscriptionHeader.getDependency());
            loadingDummyPref.setSummary("Lade Vereine...");
            // Both listeners run later, when the request queue delivers the result; on a network
            // error the summary shows a failure text and the placeholder is removed.
            final Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setErrorSummary(context, subscriptionHeader, "Netzwerkproblem - konnte Liste der Vereine nicht laden. Versuchen Sie es sp\u00e4ter wieder.");
                    subscriptionHeader.removePreference(loadingDummyPref);
                }
            };
            final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject json) {
                    // A null body or an empty team list only sets the empty-list summary; the
                    // placeholder is removed only when at least one team arrives.
                    if (json == null) {
                        setErrorSummary(context, subscriptionHeader, context.getString(R.string.football_push_subscriptions_empty_error_msg));
                    } else {
                        final List<Team> teams = buildTeamsList(json);
                        final int numberOfTeams = teams.size();
                        if (numberOfTeams > 0) {
                            subscriptionHeader.removePreference(loadingDummyPref);
                            addTeamPreferences(subscriptionHeader, teams);
                        } else {
                            setErrorSummary(context, subscriptionHeader, context.getString(R.string
                                    .football_push_subscriptions_empty_error_msg));
                        }
                    }
                }
            };
            final FolRequest.RequestFactory requestFactory = new FolRequest.RequestFactory();
            // GET request with no body, built by the sport request factory; its result comes back
            // through the two listeners above.
            final FolRequest request = requestFactory.createSportRequest(Request.Method.GET, buildCompetitionParticipantsUrl(competitions), null, listener, errorListener);
            DataProvider.getInstance().getDefaultRequestQueue().add(request);
        } // if !competitions.isEmpty()
    } // buildFootballPushSubscriptionsPreferences

    private static void addTeamPreferences(final PreferenceCategory subscriptionHeader, final List<Team> teams) {
        final Context context = subscriptionHeader.getContext();

        // One checkbox per team, in response order. Its checked state comes from whether the
        // subscription provider currently holds the team id, and its click listener carries the id
        // and long name for the subscribe call.
        for (int i = 0; i < teams.size(); i++) {
            final Team team = teams.get(i);
            final String teamNameLong = team.getNameLong();
            final String teamId = team.getId();
            final String iconCode = team.getIconCode();
            FootballTeamIdRequest footballTeamIdRequest = new FootballTeamIdRequest(teamId, teamNameLong);

            final CheckBoxPreference preference = new CheckBoxPreference(context);
            preference.setTitle(teamNameLong);
            preference.setChecked(PushProvider.getInstance().getFootballPushSubscriptionProvider().isTeamIdSubscribed
                    (teamId));
            // Icons are loaded only on Honeycomb or later, by a file name built from the icon code
            // (icon code abc gives ic_football_abc.png), with a default football drawable passed
            // along.
            if (Utils.isHoneycombOrAbove()) {
                DataProvider.getInstance().getStaticImageProvider().setPreferenceIcon("ic_football_" + iconCode + ".png", preference, R.drawable.ic_football_default);
            }
            subscriptionHeader.addPreference(preference);
            preference.setEnabled(true);
            // The dependency is set after adding, so the dependency key is looked up in the
            // hierarchy the checkbox now belongs to.
            preference.setDependency(subscriptionHeader.getDependency());
            preference.setOnPreferenceClickListener(new FootballPushOnPreferenceClickListener(footballTeamIdRequest));
        }
    }

    private static void setErrorSummary(Context context, PreferenceCategory subscriptionHeader, String errorText) {
        // Writes onto the team filter entry, which buildFootballPushSubscriptionsPreferences keeps
        // in the category for this purpose.
        final Preference preference = subscriptionHeader.findPreference(context.getString(R.string.key_football_push_team_filter_version));
        preference.setSummary(errorText);
    }

    /**
     * Builds the URL listing the participants of the given competitions.
     */
    private static String buildCompetitionParticipantsUrl(final Set<String> competitions) {
        // <host>/football/competition-participants.json?COMPETITIONS=...
        final String bannerBaseUrl = HostPreferenceConfig.fetchCurrentHostOnly(R.array.sport_live_host_pref);
        // The host string is parsed as a base URI and the two path segments are appended to it.
        Uri.Builder uriBuilder = Uri.parse(bannerBaseUrl).buildUpon();
        uriBuilder.appendPath("football")
                .appendPath("competition-participants.json");

        // The entries and values arrays are parallel: each competition name in the set is looked
        // up in the entries array, and the value at the same index becomes a parameter. For
        // example, if the set contains the entry at index 2, the value at index 2 is added. The
        // HashSet drops repeated values, and names not in the entries array are ignored.
        final Set<String> params = new HashSet<String>(competitions.size());
        final Resources resources = FolApplication.getInstance().getResources();
        final String[] competitionIdentifiers = resources.getStringArray(R.array.pref_football_theme_entries);
        final String[] competitionParams = resources.getStringArray(R.array.pref_football_theme_values);
        for (int i = 0; i < competitionIdentifiers.length; i++) {
            if (competitions.contains(competitionIdentifiers[i])) {
                params.add(competitionParams[i]);
            }
        }
        // StringUtils joins the collected values into one comma separated, upper-case parameter
        // value.
        final String competitionsParam = StringUtils.createCommaSeparatedListAllCaps(params);
        uriBuilder.appendQueryParameter("COMPETITIONS", competitionsParam);
        return uriBuilder.build().toString();
    }

    /**
     * Builds the list of teams from the "teams" array of the response.
     */
    private static List<Team> buildTeamsList(final JSONObject json) {
        final List<Team> teams;
        // A missing or non-array teams field gives length 0 and so an empty list; each element is
        // wrapped in a TeamJsonHelper, which receives whatever optJSONObject returns for that
        // index.
        final JSONArray teamsJsonArray = json.optJSONArray("teams");
        final int jsonArraytLength;
        if (teamsJsonArray == null) {
            jsonArraytLength = 0;
        } else {
            jsonArraytLength = teamsJsonArray.length();
        }
        teams = new ArrayList<>(jsonArraytLength);
        for (int i = 0; i < jsonArraytLength; i++) {
            teams.add(new TeamJsonHelper(teamsJsonArray.optJSONObject(i)));
        }
        return teams;
    }

    /**
     * Holds the team request for one checkbox.
     */
    private static class FootballPushOnPreferenceClickListener implements Preference.OnPreferenceClickListener {
        private final FootballTeamIdRequest footballTeamIdRequest;

        private FootballPushOnPreferenceClickListener(final FootballTeamIdRequest footballTeamIdRequest) {
            this.footballTeamIdRequest = footballTeamIdRequest;
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // By the time the click listener runs, the checkbox has already toggled, so checked
            // means the user has just selected the team and a subscribe call follows, while
            // unchecked leads to an unsubscribe call. Returning true marks the click as handled.
            if (preference instanceof CheckBoxPreference) {
                final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                if (checkBoxPreference.isChecked()) {
                    PushProvider.getInstance()
                            .getFootballPushSubscriptionProvider()
                            .subscribeTeam(footballTeamIdRequest, new TeamSubscriptionCallBack(checkBoxPreference));
                } else {
                    PushProvider.getInstance()
                            .getFootballPushSubscriptionProvider()
                            .unsubscribeTeam(footballTeamIdRequest, new TeamSubscriptionCallBack(checkBoxPreference));
                }
            }
            return true;
        }
    }

    /**
     * Ties a subscribe or unsubscribe call to its checkbox so that a failure can undo the toggle.
     */
    private static class TeamSubscriptionCallBack implements AsyncCallback<Void> {
        private final CheckBoxPreference preference;

        private TeamSubscriptionCallBack(final CheckBoxPreference preference) {
            this.preference = preference;
        }

        @Override
        public void onSuccess(final Void result) {
            // we don't have to do anything here
        }

        @Override
        public void onFailure(final Throwable throwable) {
            if (preference != null) {
                // Flips the checkbox back to its state before the click and shows an error toast;
                // on success the toggled state stays as it is.
                preference.setChecked(!preference.isChecked());
                Toast.makeText(preference.getContext(), R.string.football_push_subscriptions_error_msg, Toast.LENGTH_LONG).show();
            }
        }


    }

}
