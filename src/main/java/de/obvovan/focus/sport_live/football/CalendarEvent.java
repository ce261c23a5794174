/*
 * Holds a calendar entry as a title, a start time in milliseconds and a duration in minutes, and
 * is Parcelable so it can travel in bundles and saved state. The factories build it from a
 * football game or from a sport event model. addToCalendar turns it into an ACTION_INSERT intent
 * on CalendarContract events for the device's calendar app. The nested dialog asks for
 * confirmation before doing so.
 */
package de.obvovan.focus.sport_live.football;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.firebase.SportLiveCalenderEntryClickFAEvent;
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel;

public class CalendarEvent implements Parcelable
{
  private String title;
  private long startDateTimeInMillis;
  private int durationInMinutes;

  /**
   * Returns the default entry when the game or either team is missing. Otherwise the title is
   * "competition: home - away", the start is the game timestamp (or now when that is not
   * positive), and the duration is 120 minutes.
   */
  public static CalendarEvent createCalendarEvent(GameEntity gameEntity)
  {
    CalendarEvent calendarEvent = new CalendarEvent();
    if (gameEntity != null)
    {
      String competitionName = gameEntity.getCompetitionName();
      TeamEntity homeTeam = gameEntity.getTeamHome();
      TeamEntity awayTeam = gameEntity.getTeamAway();
      long timestampInMillis = gameEntity.getTimestamp();
      if (homeTeam != null && awayTeam != null)
      {
        String title = competitionName + ": " +
            homeTeam.getName() + " - " +
            awayTeam.getName();
        timestampInMillis = timestampInMillis > 0 ? timestampInMillis : System.currentTimeMillis();
        calendarEvent = new CalendarEvent(title, timestampInMillis, 120);
      }
    }

    return calendarEvent;
  }

  /**
   * Returns null, not a default entry, when the model has no start time; otherwise it returns a
   * 120-minute entry.
   */
  @Nullable
  public static Parcelable createCalendarEvent(@NonNull SportEventUiModel sportEvent)
  {
    Long startTimeMillis = sportEvent.getCalendarEventStartTimeMillis();
    if (startTimeMillis == null)
    {
      return null;
    }
    return new CalendarEvent(sportEvent.getCalendarEventName(), startTimeMillis, 120);
  }

  /**
   * Placeholder used when a game lacks data: it starts now and lasts 30 minutes.
   */
  private CalendarEvent()
  {
    title = "Neues Ereignis";
    startDateTimeInMillis = System.currentTimeMillis();
    durationInMinutes = 30;
  }

  private CalendarEvent(String title, long startDateTimeInMillis, int durationInMinutes)
  {
    this.title = title;
    this.startDateTimeInMillis = startDateTimeInMillis;
    this.durationInMinutes = durationInMinutes;
  }

  /**
   * Reads fields in the order writeToParcel writes them (string, long, int); changing one side
   * alone breaks unparcelling.
   */
  private CalendarEvent(Parcel in)
  {
    title = in.readString();
    startDateTimeInMillis = in.readLong();
    durationInMinutes = in.readInt();
  }

  public String getTitle()
  {
    return title;
  }

  /**
   * A null context does nothing. The analytics event is logged only after the activity has
   * started; when no app handles the intent, a toast is shown and nothing is logged.
   */
  public void addToCalendar(Context context)
  {
    if (context != null)
    {
      try
      {
        Intent calendarIntent = createCalendarIntent();
        context.startActivity(calendarIntent);
        AnalyticsTracker.logFaEvent(new SportLiveCalenderEntryClickFAEvent(title));
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(context, "Auf Ihrem Gerät ist keine Kalender-App installiert.", Toast.LENGTH_LONG).show();
      }
    }
  }

  private Intent createCalendarIntent()
  {
    Intent intent = new Intent(Intent.ACTION_INSERT);
    intent.setData(CalendarContract.Events.CONTENT_URI);
    intent.putExtra(CalendarContract.Events.TITLE, title);
    long beginTimeInMillis = startDateTimeInMillis;
    // The end is the start plus the duration in milliseconds: 120 minutes adds 120 * 60 * 1000 =
    // 7,200,000 ms.
    long endTimeInMillis = beginTimeInMillis + durationInMinutes * 60 * 1000;
    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTimeInMillis);
    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeInMillis);
    return intent;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(title);
    dest.writeLong(startDateTimeInMillis);
    dest.writeInt(durationInMinutes);
  }

  public static final Creator CREATOR = new Creator()
  {
    @Override
    public CalendarEvent createFromParcel(Parcel source)
    {
      return new CalendarEvent(source);
    }

    @Override
    public CalendarEvent[] newArray(int size)
    {
      return new CalendarEvent[size];
    }
  };

  /**
   * Confirmation dialog; the bundle given to newInstance must hold the event under
   * ARGUMENT_KEY_CALENDAR_EVENT.
   */
  public static class AddMeDialogFragment extends DialogFragment
  {
    private static final String ARGUMENT_KEY_CALENDAR_EVENT = "ARGUMENT_KEY_CALENDAR_EVENT";
    private CalendarEvent calendarEvent;

    public static AddMeDialogFragment newInstance(Bundle bundle)
    {
      AddMeDialogFragment dialogFragment = new AddMeDialogFragment();
      dialogFragment.setArguments(bundle);
      return dialogFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
      super.onSaveInstanceState(outState);
      // Saving the event lets onCreateDialog rebuild the dialog after recreation without rereading
      // the arguments.
      outState.putParcelable(ARGUMENT_KEY_CALENDAR_EVENT, calendarEvent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
      // When saved state is present, it is used instead of the arguments.
      if (savedInstanceState != null)
      {
        calendarEvent = savedInstanceState.getParcelable(ARGUMENT_KEY_CALENDAR_EVENT);
      }
      else
      {
        calendarEvent = getArguments().getParcelable(ARGUMENT_KEY_CALENDAR_EVENT);
      }
      final FragmentActivity activity = getActivity();

      MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
      alertDialogBuilder.setIcon(R.mipmap.ic_launcher)
          .setTitle(calendarEvent.getTitle())
          .setMessage(activity.getString(R.string.dialog_calendar_add_message))
          .setPositiveButton(activity.getString(R.string.dialog_button_positive_text), (dialog, which) ->
          {
            // The positive button adds the entry; the negative button only closes the dialog.
            calendarEvent.addToCalendar(activity);
          })
          .setNegativeButton(activity.getString(R.string.dialog_button_negative_text), (dialog, which) ->
          {
          });

      return alertDialogBuilder.create();
    }
  }
}
