/*
 * A list row holding one centred, blue, rounded button that opens FootballFormationActivity for a
 * match. The Item carries the match id, sport type, both team names and an optional flag key.
 * handle binds these to the click listener, which validates the id and type only when tapped. A
 * valid tap starts the activity with those values as extras; otherwise a toast says the content is
 * not available.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.view.ViewUtils;

public class FootballFormationButton extends LinearLayout implements RecyclerItemView<FootballFormationButton.Item>
{
    /**
     * Created once in the constructor; handle only replaces its click listener, so one view can be
     * bound to several items in turn.
     */
    AppCompatButton buttonView;

    public static class Item implements UnrecyclableItem<FootballFormationButton>
    {
        private String eventId;
        private SportLiveType sportLiveType;
        private String firstTeam;
        private String secondTeam;
        /**
         * Used as an extra key whose value is always true, so the target can test it with
         * hasExtra; null adds no flag.
         */
        private String intentExtra;

        public Item(final String eventId, final SportLiveType sportLiveType, final String firstTeam, final String secondTeam, final String intentExtra)
        {
            this.eventId = eventId;
            this.sportLiveType = sportLiveType;
            this.firstTeam = firstTeam;
            this.secondTeam = secondTeam;
            this.intentExtra = intentExtra;
        }

        @Override
        public FootballFormationButton createView(Context context)
        {
            return new FootballFormationButton(context);
        }
    }

    public FootballFormationButton(Context context)
    {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params;

        setGravity(Gravity.CENTER);

        buttonView = new AppCompatButton(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // 16 dp above and below the button, converted to pixels.
        params.topMargin = ViewUtils.calcPixelsFromDp(16);
        params.bottomMargin = ViewUtils.calcPixelsFromDp(16);

        buttonView.setGravity(Gravity.CENTER);
        buttonView.setClickable(true);
        buttonView.setFocusable(true);
        buttonView.setContentDescription(context.getString(R.string.football_formation_button_text));
        ViewCompat.setBackgroundTintList(buttonView, AppCompatResources.getColorStateList(context, R.color.focus_blue));
        buttonView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        buttonView.setText(R.string.football_formation_button_text);
        // The size is already in pixels, so the pixel unit keeps the platform from scaling it a
        // second time.
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.calcPixelsFromSp(14));
        buttonView.setTypeface(null, Typeface.BOLD);
        buttonView.setBackground(BackgroundCompat.getSelectorDrawable(context, R.drawable.bg_rounded_corner_blue));

        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.spacing_double_default);
        // Horizontal padding only; the vertical space comes from the margins set above.
        buttonView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        addView(buttonView, params);
    }

    @Override
    public void handle(FootballFormationButton.Item item)
    {
        buttonView.setOnClickListener(view -> {
            // Checked at tap time: an empty id or a null type shows the toast instead. Team names
            // are not checked, and the activity falls back to its default names when they are
            // empty.
            if (!StringUtils.isNullOrEmpty(item.eventId) && item.sportLiveType != null)
            {
                Intent intent = new Intent(getContext(), FootballFormationActivity.class);
                intent.putExtra(FootballFormationActivity.EXTRA_MATCH_ID, item.eventId);
                intent.putExtra(FootballFormationActivity.EXTRA_SPORT_LIVE_TYPE, item.sportLiveType);
                intent.putExtra(FootballFormationActivity.EXTRA_TEAM_HOME_NAME, item.firstTeam);
                intent.putExtra(FootballFormationActivity.EXTRA_TEAM_AWAY_NAME, item.secondTeam);
                if (item.intentExtra != null)
                {
                    intent.putExtra(item.intentExtra, true);
                }
                IntentUtils.startActivity(getContext(), intent);
                return;
            }
            Toast.makeText(getContext(), "Dieser Inhalt ist momentan nicht verfügbar", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onMovedToScrapHeap()
    {
    }
}
