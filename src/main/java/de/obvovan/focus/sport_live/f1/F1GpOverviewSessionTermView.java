/*
 * A grand prix overview row for one session. It shows the session's name, short name and start-end
 * time, colours the short-name badge by the session's time status, and opens a standings or ticker
 * screen on tap. handle hides the row when the item has no grand prix info. A missing session term
 * gives empty texts, leaves the badge background unchanged and sets no click listener. The tap
 * handler builds an intent whose extras carry the grand prix number, the raw session type and a
 * title combining the session name and the track name.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.SessionTickerType;
import de.obvovan.focus.sport_live.f1.model.TimeStatus;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.sport_live.f1.model.gp_overview.SessionTermEntity;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.TextViewUtils;

public class F1GpOverviewSessionTermView extends LinearLayout implements RecyclerItemView<F1GpOverviewSessionTermView.Item> {

    private TextView sessionTermNameTextView;
    private TextView sessionTermStartEndTimeTextView;
    private TextView sessionTermNameShort;

    public F1GpOverviewSessionTermView(final Context context) {
        this(context, null);
    }

    public F1GpOverviewSessionTermView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1GpOverviewSessionTermView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.view_f1_gp_overview_session_term, this);
        // The default selector gives the row visible touch feedback, since the row is clickable.
        BackgroundCompat.setDefaultSelector(this);

        sessionTermNameTextView = (TextView) findViewById(R.id.f1_overview_session_term_name);
        sessionTermStartEndTimeTextView = (TextView) findViewById(R.id.f1_overview_session_term_start_end_time);
        sessionTermNameShort = (TextView) findViewById(R.id.f1_overview_session_term_name_short);
    }

    @Override
    public void onMovedToScrapHeap() {

    }

    @Override
    public void handle(Item item) {
        // The early return leaves the texts and the listener from any earlier bind in place; the
        // row is GONE, so none of them are shown.
        if (item.gpInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        // A null session term turns each text into an empty string rather than skipping the set,
        // so a reused row shows no old values.
        TextViewUtils.trySetToSetText(sessionTermNameTextView, item.sessionTerm != null ? item.sessionTerm.getSessionName() : "");
        TextViewUtils.trySetToSetText(sessionTermStartEndTimeTextView, item.sessionTerm != null ? item.sessionTerm.getStartEndTime() : "");
        TextViewUtils.trySetToSetText(sessionTermNameShort, item.sessionTerm != null ? item.sessionTerm.getSessionNameShort() : "");

        // A null time status leaves the badge background as it was.
        setSquareBackgroundColor(item.sessionTerm != null ? item.sessionTerm.getTimeStatus() : null);

        // createOnClickListener may return null, and passing null here replaces the listener from
        // an earlier bind.
        setOnClickListener(createOnClickListener(item.sessionTerm, item.gpInfo));

        setVisibility(View.VISIBLE);
    }

    private void setSquareBackgroundColor(TimeStatus timeStatus) {
        if (timeStatus == null) {
            return;
        }

        // The switch covers exactly three statuses: past, present and future; any other constant
        // leaves the badge background unchanged.
        switch (timeStatus) {
            case PAST:
                sessionTermNameShort.setBackgroundResource(R.drawable.bg_rounded_corner_blue);
                break;
            case PRESENT:
                sessionTermNameShort.setBackgroundResource(R.drawable.bg_rounded_corner_red);
                break;
            case FUTURE:
                sessionTermNameShort.setBackgroundResource(R.drawable.bg_rounded_corner_grey);
                break;
        }
    }

    private OnClickListener createOnClickListener(final SessionTermEntity sessionTerm, final GpInfoEntity gpInfo) {
        // With no session term there is nothing to open, so no listener is created.
        if (sessionTerm == null) {
            return null;
        }

        // The raw session name must match a SessionTickerType constant name exactly, case
        // included; any other value gives a null type and therefore no listener.
        SessionTickerType sessionType = getSessionType(sessionTerm.getSessionRaw());
        if (sessionType == null) {
            return null;
        }

        return (view) -> {
            Intent intent;
            // FP1, FP2 and FP3 open F1StandingActivity, while QUALI, RACE and SPRINTQUALI open
            // F1SessionTickerActivity. Any other constant makes the tap do nothing, because the
            // default branch returns before an intent is used.
            switch (sessionType) {
                case FP1: {
                    intent = new Intent(getContext(), F1StandingActivity.class);
                    break;
                }
                case FP2: {
                    intent = new Intent(getContext(), F1StandingActivity.class);
                    break;
                }
                case FP3: {
                    intent = new Intent(getContext(), F1StandingActivity.class);
                    break;
                }
                case QUALI: {
                    intent = new Intent(getContext(), F1SessionTickerActivity.class);
                    break;
                }
                case RACE: {
                    intent = new Intent(getContext(), F1SessionTickerActivity.class);
                    break;
                }
                case SPRINTQUALI: {
                    intent = new Intent(getContext(), F1SessionTickerActivity.class);
                    break;
                }
                default:
                    return;
            }
            // These keys match the ones BaseF1SessionTickerFragment reads for its grand prix
            // number and its standings title.
            intent.putExtra("de.obvovan.focus.extra.INSTANCE_STATE_F1_GRAND_PRIX_NUMBER", gpInfo.getGpNumber());
            intent.putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_TYPE",
                    sessionTerm.getSessionRaw());
            // For a session name Q and a track name T, the title becomes "Q - Platzierungen, T".
            intent.putExtra("de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_HEAD",
                    sessionTerm.getSessionName() + " - Platzierungen, " + gpInfo.getTrackName());
            IntentUtils.startActivity(getContext(), intent);
        };
    }

    private SessionTickerType getSessionType(String sessionRaw) {
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for null. Both are caught, so the method returns null for
            // either.
            return SessionTickerType.valueOf(sessionRaw);
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    public static class Item implements RecyclerItem<F1GpOverviewSessionTermView> {

        /**
         * May be null; handle then binds empty texts and sets no click target.
         */
        private SessionTermEntity sessionTerm;
        /**
         * A null value makes handle hide the whole row.
         */
        private GpInfoEntity gpInfo;

        public Item(SessionTermEntity sessionTerm, GpInfoEntity gpInfo) {
            this.sessionTerm = sessionTerm;
            this.gpInfo = gpInfo;
        }

        @Override
        public F1GpOverviewSessionTermView createView(Context context) {
            return new F1GpOverviewSessionTermView(context);
        }
    }
}
