/*
 * Connects the opt-out screen to AnalyticsTracker for its state and changes, supplies the
 * analytics texts, and sets the action bar title after the base setup.
 */
package de.obvovan.focus.info.opt_out;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.tracking.AnalyticsTracker;

public class OptOutGoogleAnalyticsActivity extends BaseOptOutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.informations);
	}

	@Override
	protected boolean isOptOut() {
		return AnalyticsTracker.isOptOut();
	}

	@Override
	protected int getOptOutStringId() {
		return R.string.opt_out_analytics;
	}

	@Override
	protected int getOptOutButtonTextStringId() {
		return R.string.enable_tracking_analytics;
	}

	@Override
	protected void setTracking(boolean enabled) {
		// The tracker takes an opt-out flag, so enabled is inverted: switching the toggle on
		// stores opt-out false.
		AnalyticsTracker.trackAndSetOptOut(OptOutGoogleAnalyticsActivity.this, !enabled);
	}
}
