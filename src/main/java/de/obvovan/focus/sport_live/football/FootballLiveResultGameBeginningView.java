/*
 * A list row showing a match's kick-off date and time and, if known, the current game minute. An
 * Item either formats a Date with fixed German-locale patterns or takes ready-made strings. handle
 * hides the row when all three values are empty and otherwise fills each text view through
 * TextViewUtils.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.util.TextViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootballLiveResultGameBeginningView extends LinearLayout implements RecyclerItemView<FootballLiveResultGameBeginningView.Item>
{
    private TextView dateTextView;
    private TextView timeTextView;

    public TextView gameMinuteTextView;

    public FootballLiveResultGameBeginningView(Context context)
    {
        this(context, null);
    }

    public FootballLiveResultGameBeginningView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FootballLiveResultGameBeginningView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.view_football_live_result_game_beginning, this, true);
        setOrientation(LinearLayout.HORIZONTAL);

        dateTextView = findViewById(R.id.text_view_football_game_date);
        timeTextView = findViewById(R.id.text_view_football_game_time);
        gameMinuteTextView = findViewById(R.id.text_view_football_additional_information);
    }

    @Override
    public void handle(Item item)
    {
        // The row is hidden only when all three values are empty. VISIBLE is set again below
        // because a reused view may have been hidden by an earlier item.
        if (TextUtils.isEmpty(item.date) && TextUtils.isEmpty(item.time) && TextUtils.isEmpty(item.gameMinute))
        {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Null or empty drops the prefix: minute "12" becomes "Spielminute 12".
        String gameMinute = TextUtils.isEmpty(item.gameMinute) ? null : "Spielminute " + item.gameMinute;
        TextViewUtils.setText(gameMinuteTextView, gameMinute);
        TextViewUtils.setText(dateTextView, item.date);
        TextViewUtils.setText(timeTextView, item.time);
    }

    @Override
    public void onMovedToScrapHeap()
    {
    }

    public static class Item implements RecyclerItem<FootballLiveResultGameBeginningView>
    {
        /**
         * Locale.GERMANY gives German day and month names, and the time is in 24-hour form, so
         * 3:05 pm gives 15:05.
         */
        private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.GERMANY);
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("E d. MMMM", Locale.GERMANY);

        private String date;
        private String time;
        private String gameMinute;

        /**
         * date must be non-null because both formatters read it; a null gameMinute is treated like
         * an empty one by handle.
         */
        public Item(Date date, @Nullable String gameMinute)
        {
            this(DATE_FORMAT.format(date), TIME_FORMAT.format(date), gameMinute);
        }

        public Item(String date, String time, String gameMinute)
        {
            this.date = date;
            this.time = time;
            this.gameMinute = gameMinute;
        }

        @Override
        public FootballLiveResultGameBeginningView createView(Context context)
        {
            return new FootballLiveResultGameBeginningView(context);
        }

        /**
         * The setters change only the stored strings; the view shows them at the next handle call.
         */
        public void setDate(String date)
        {
            this.date = date;
        }

        public void setTime(String time)
        {
            this.time = time;
        }
    }
}
