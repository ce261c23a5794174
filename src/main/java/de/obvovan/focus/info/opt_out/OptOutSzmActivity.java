package de.obvovan.focus.info.opt_out;

import android.os.Bundle;
import android.preference.PreferenceManager;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.OptOutEvent;
import de.obvovan.focus.tracking.ivw.IvwTracker;

/**
 * Opt-out screen for SZM measurement, switched through IvwTracker.
 */
public class OptOutSzmActivity extends BaseOptOutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.opt_out_szm_title);
	}

	/**
	 * With no stored preference, SZM counts as enabled, so a fresh install is not opted out.
	 */
	@Override
	protected boolean isOptOut() {
		// SZM is enabled when NOT opted-out
        return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_KEY_SZM_ENABLED", true);
	}

	@Override
	protected int getOptOutStringId() {
		return R.string.opt_out_szm;
	}

	@Override
	protected int getOptOutButtonTextStringId() {
		return R.string.enable_tracking_szm;
	}

	@Override
	protected void setTracking(boolean enabled) {
		// The GA event carries the opt-out flag, the inverse of enabled, labelled "SZM".
		// The choice is stored where isOptOut reads it.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("PREF_KEY_SZM_ENABLED", enabled).apply();
		IvwTracker.INSTANCE.setTrackingEnabled(enabled);
		AnalyticsTracker.trackGaEvent(new OptOutEvent(!enabled, "SZM"));
	}
}
