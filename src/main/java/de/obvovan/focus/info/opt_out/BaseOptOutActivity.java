/*
 * Provides the shared screen for a tracking opt-out: subclasses give the statement text, button
 * label, current opt-out state and how to apply a choice. onCreate shows the statement as HTML,
 * sets the toggle to on when not opted out, and on each click passes the toggle's new state to
 * setTracking and shows a toast with the label plus "aktiviert" or "deaktiviert".
 */
package de.obvovan.focus.info.opt_out;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseMiscActivity;

public abstract class BaseOptOutActivity extends BaseMiscActivity {

	protected abstract int getOptOutStringId();

	protected abstract int getOptOutButtonTextStringId();

	protected abstract boolean isOptOut();

	protected abstract void setTracking(boolean enabled);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String html = getString(getOptOutStringId());

		TextView statementTextView = (TextView) findViewById(R.id.text_statement);
		statementTextView.setText(Html.fromHtml(html));

		TextView buttonTextView = (TextView) findViewById(R.id.text_button);
		buttonTextView.setText(getOptOutButtonTextStringId());

		final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.optout_tracking_enable_button);
		// On means tracking is enabled, the inverse of the opt-out flag.
		toggleButton.setChecked(!isOptOut());
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle has already flipped when the listener runs, so isChecked is the
				// user's new choice.
				if (toggleButton.isChecked()) {
					setTracking(true);
					Toast toast = Toast.makeText(BaseOptOutActivity.this, getString(getOptOutButtonTextStringId()) + " aktiviert.", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					setTracking(false);
					Toast toast = Toast.makeText(BaseOptOutActivity.this, getString(getOptOutButtonTextStringId()) + " deaktiviert.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
	}

	@Override
	protected void navigateUp() {
		finish();
	}

	@Override
	protected final int getLayoutResId() {
		// Final because onCreate looks up views by id that must exist in this layout.
		return R.layout.activity_opt_out;
	}
}
