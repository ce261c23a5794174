/*
 * Provides a Spinner whose entries come from the bundesligas string array, plus a listener that
 * turns a selection into navigation. Choosing entry 0 or 1 opens the matching league activity and
 * finishes the current one. The listener receives the current activity and both target classes, so
 * the same spinner serves the main screens and the match-day screens. Picking the entry whose
 * class is already showing does nothing, which keeps the setup-time setSelection from restarting
 * the screen.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;

public class BundesligaSpinner extends Spinner {

    public BundesligaSpinner(Context context) {
        this(context, null);
    }

    public BundesligaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The closed spinner and its drop-down use separate item layouts, but both take their
        // labels from the same array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.bundesligas, R.layout.bundesliga_spinner_item);
        adapter.setDropDownViewResource(R.layout.bundesliga_spinner_dropdown_item);

        setAdapter(adapter);
    }

    static class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private final AppCompatActivity activeActivity;
        private final Class<? extends AppCompatActivity> bundesligaActivityClass;
        private final Class<? extends AppCompatActivity> bundesliga2ActivityClass;

        public OnItemSelectedListener(final AppCompatActivity activeActivity, final Class<? extends AppCompatActivity> bundesligaActivityClass, final Class<? extends AppCompatActivity> bundesliga2ActivityClass) {
            this.activeActivity = activeActivity;
            this.bundesligaActivityClass = bundesligaActivityClass;
            this.bundesliga2ActivityClass = bundesliga2ActivityClass;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Example: on a Bundesliga2MatchDaysActivity, picking position 0 starts
            // bundesligaActivityClass and finishes the current screen. Picking position 1 there
            // does nothing. Any position other than 0 or 1 is ignored.
            if ((position == 0) && (activeActivity.getClass() != bundesligaActivityClass)) {
                IntentUtils.startActivity(activeActivity, new Intent(activeActivity, bundesligaActivityClass), true, true);
                // The current screen is finished so that switching leagues replaces it instead of
                // stacking a new screen on top.
                activeActivity.finish();
            } else if ((position == 1) && (activeActivity.getClass() != bundesliga2ActivityClass)) {
                IntentUtils.startActivity(activeActivity, new Intent(activeActivity, bundesliga2ActivityClass), true, true);
                activeActivity.finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
