/*
 * A debug screen that shows the push registration state and lets the user pick one of three push
 * server base URLs. The radio button labels are the URLs themselves. The selected label is saved
 * through PushUrlBuilder, and both subscription providers are then forced to resynchronize against
 * the new server. The URL is read back on every resume to check the matching button.
 */
package de.obvovan.focus.push;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseMiscActivity;
import de.obvovan.focus.push.football.subscription.FootballPushSubscriptionProvider;
import de.obvovan.focus.push.news.subscription.NewsPushSubscriptionProvider;

public class PushDebugActivity extends BaseMiscActivity {
    private PushUrlBuilder pushUrlBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder must exist before bindListeners, because the listener reads the current URL
        // from it.
        this.pushUrlBuilder = new PushUrlBuilder(this);
        getSupportActionBar().setTitle(R.string.settings_push_debug);
        bindListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_debug;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking the buttons on every resume reflects URL changes made while the screen was
        // hidden. The listener bound in onCreate fires on these programmatic checks, but finds the
        // URL unchanged and does nothing.
        syncRadioButtons();
    }

    /**
     * Takes a View so it matches a click-handler signature. It builds a snapshot of the push state
     * each time it is called.
     */
    public void onClickRefresh(final View v) {
        final PushProvider pushProvider = PushProvider.getInstance();
        final NewsPushSubscriptionProvider newsSubscriptionProvider = pushProvider.getNewsSubscriptionProvider();
        final FootballPushSubscriptionProvider footballPushSubscriptionProvider = pushProvider.getFootballPushSubscriptionProvider();

        final TextView pushInfo = ((TextView) findViewById(R.id.push_info));
        // Uses HTML line breaks because the text is rendered through Html.fromHtml, where plain
        // newlines would collapse.
        final String infoHtml = "Registration ID: " + pushProvider.getRegistrationId()
                + "<br><br>Registration ID expired: " + pushProvider.isRegistrationExpired()
                + "<br><br>Subscribed ressorts: " + newsSubscriptionProvider.fetchCurrentUserSubscriptions()
                + "<br><br>Subscribed team IDs: " + footballPushSubscriptionProvider.getTeamIds()
                + "<br><br>Subscribed event IDs: " + footballPushSubscriptionProvider.getMatchIds()
                + "<br><br>";
        pushInfo.setText(Html.fromHtml(infoHtml));
    }

    private void bindListeners() {
        ((RadioGroup) findViewById(R.id.push_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // The checked button's label is the URL, because syncRadioButtons sets each label
                // to its server address.
                final String newPushServerBaseUrl = ((RadioButton) findViewById(checkedId)).getText().toString();
                final String oldPushServerBaseUrl = pushUrlBuilder.getServerBaseUrl();
                // The equality check keeps programmatic re-checks, and taps on the already
                // selected server, from triggering a forced synchronization.
                if (!oldPushServerBaseUrl.equals(newPushServerBaseUrl)) {
                    pushUrlBuilder.setServerBaseUrl(newPushServerBaseUrl);
                    final PushProvider pushProvider = PushProvider.getInstance();
                    pushProvider.getNewsSubscriptionProvider().synchronizeEnforced();
                    pushProvider.getFootballPushSubscriptionProvider().synchronizeEnforced();
                }
            }
        });
    }

    private void syncRadioButtons() {
        final RadioButton radioButtonDev = (RadioButton) findViewById(R.id.push_radio_dev);
        radioButtonDev.setText("http://push-dev.example:8080");
        final RadioButton radioButtonStage = (RadioButton) findViewById(R.id.push_radio_stage);
        radioButtonStage.setText("http://push-stage.example");
        final RadioButton radioButtonLive = (RadioButton) findViewById(R.id.push_radio_live);
        radioButtonLive.setText("http://push-live.example");
        final String currentServerBaseUrl = pushUrlBuilder.getServerBaseUrl();
        // A stored URL that matches none of the three labels leaves the buttons in their previous
        // state.
        switch (currentServerBaseUrl) {
            case "http://push-dev.example:8080":
                radioButtonDev.setChecked(true);
                break;
            case "http://push-stage.example":
                radioButtonStage.setChecked(true);
                break;
            case "http://push-live.example":
                radioButtonLive.setChecked(true);
                break;
        }
    }
}
