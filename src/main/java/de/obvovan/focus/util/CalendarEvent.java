/*
 * Holds a calendar entry (title, start and duration) built from a football game and hands it to
 * the device calendar app through an insert intent. createCalendarEvent falls back to a generic
 * half-hour entry starting now when the game or a team is missing. The nested dialog fragment
 * receives the event as a parcelable argument, keeps it across recreation via saved state, and
 * adds it when the user confirms. Parcelable support lets the event travel inside Bundles.
 */
package de.obvovan.focus.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.SportLiveCalenderEntryClickFAEvent;

public class CalendarEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CalendarEvent createFromParcel(Parcel parcel) {
            return new CalendarEvent(parcel);
        }

        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };

    /**
     * Example: competition Cup, teams A and B and timestamp 0 give the title "Cup: A - B",
     * starting now and lasting 120 minutes. A null game or a missing team leaves the default
     * event.
     */
    public static CalendarEvent createCalendarEvent(GameEntity game) {
        CalendarEvent calendarEvent = new CalendarEvent();

        if (game != null) {
            String competitionName = game.getCompetitionName();
            TeamEntity teamHome = game.getTeamHome();
            TeamEntity teamAway = game.getTeamAway();
            long dateTimeInMillis = game.getTimestamp();

            if (teamHome != null && teamAway != null) {
                String title = competitionName + ": " + teamHome.getName() + " - " + teamAway.getName();
                // Non-positive timestamps are replaced by the current time.
                long startDateTimeInMillis = dateTimeInMillis > 0 ? dateTimeInMillis : System.currentTimeMillis();
                int durationInMinutes = 120; // 2 hours = 120 minutes

                calendarEvent = new CalendarEvent(title, startDateTimeInMillis, durationInMinutes);
            }
        }
        return calendarEvent;

    }

    /**
     * Precondition: the arguments Bundle must hold the event under ARGUMENT_KEY_CALENDAR_EVENT,
     * since onCreateDialog calls getTitle on it without a null check.
     */
    public static class AddMeDialogFragment extends DialogFragment {

        private CalendarEvent calendarEvent;

        public static AddMeDialogFragment newInstance(Bundle arguments) {
            AddMeDialogFragment fragment = new AddMeDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saving the event lets onCreateDialog restore it after recreation without relying on
            // the arguments.
            outState.putParcelable(ARGUMENT_KEY_CALENDAR_EVENT, calendarEvent);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Saved state takes precedence over the original arguments.
            if (savedInstanceState != null) {
                calendarEvent = savedInstanceState.getParcelable(ARGUMENT_KEY_CALENDAR_EVENT);
            } else {
                calendarEvent = getArguments().getParcelable(ARGUMENT_KEY_CALENDAR_EVENT);
            }

            FragmentActivity activity = getActivity();
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            // The icon and string arguments are resource ids. Only the positive button acts,
            // starting the calendar insert with the hosting activity; the empty negative listener
            // just lets the dialog close.
            builder.setIcon(2131755008)
                    .setTitle(calendarEvent.getTitle())
                    .setMessage(activity.getString(2132017431))
                    .setPositiveButton(activity.getString(2132017430), (dialog, which) -> calendarEvent.addToCalendar(activity))
                    .setNegativeButton(activity.getString(2132017429), (dialog, which) -> {
                    });
            return builder.create();
        }
    }

    private static final String ARGUMENT_KEY_CALENDAR_EVENT = "ARGUMENT_KEY_CALENDAR_EVENT";

    private String title;
    private long startDateTimeInMillis;
    private int durationInMinutes;

    /**
     * Default event used when createCalendarEvent lacks game data: it starts now and lasts 30
     * minutes.
     */
    private CalendarEvent() {
        title = "Neues Ereignis";
        startDateTimeInMillis = System.currentTimeMillis();
        durationInMinutes = 30;
    }

    private CalendarEvent(String title, long startDateTimeInMillis, int durationInMinutes) {
        this.title = title;
        this.startDateTimeInMillis = startDateTimeInMillis;
        this.durationInMinutes = durationInMinutes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one requires
     * changing the other.
     */
    private CalendarEvent(Parcel source) {
        title = source.readString();
        startDateTimeInMillis = source.readLong();
        durationInMinutes = source.readInt();
    }

    public String getTitle(){
        return title;
    }

    /**
     * A null context does nothing. The analytics event is logged only after startActivity returns,
     * and a missing calendar app produces a long toast instead of a crash.
     */
    public void addToCalendar(Context context) {
        if (context != null) {
            try {
                Intent intent = createCalendarIntent();
                context.startActivity(intent);
                AnalyticsTracker.logFaEvent(new SportLiveCalenderEntryClickFAEvent(title));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Auf diesem Gerät ist keine (kompatible) Kalender-App installiert.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private Intent createCalendarIntent() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(Events.CONTENT_URI);
        intent.putExtra(Events.TITLE, title);
        // The duration is converted to milliseconds; for example, 120 minutes adds 7,200,000 ms to
        // the start.
        long endDateTimeInMillis = startDateTimeInMillis + durationInMinutes * 60 * 1000;
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTimeInMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDateTimeInMillis);

        return intent;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(startDateTimeInMillis);
        dest.writeInt(durationInMinutes);
    }

}
