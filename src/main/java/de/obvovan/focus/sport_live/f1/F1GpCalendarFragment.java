/*
 * Loads the grand prix schedule and shows one day view per event in the recycler view. After
 * reporting the response to the base class, it skips null data and an empty event list. For every
 * event it creates an item that gets the event's index together with the whole event list, then
 * passes these items to the adapter and attaches that adapter to the recycler view.
 */
package de.obvovan.focus.sport_live.f1;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.f1.model.schedule.EventEntity;
import de.obvovan.focus.sport_live.f1.model.schedule.ScheduleData;

import java.util.ArrayList;
import java.util.List;

public class F1GpCalendarFragment extends BaseF1PageFragment implements Response.Listener<ScheduleData> {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        return getString(R.string.f1_gp_calendar_fragment).toLowerCase();
    }

    @Override
    protected GsonRequest<ScheduleData> createRequest() {
        return new ScheduleData.Request(this, this);
    }

    @Override
    public void onResponse(final ScheduleData data) {

        // This is called before the null check, so the base class sees every response, even one
        // without data.
        super.onResponseReceived();

        if (data == null) {
            return;
        }

        addGpDays(data);
    }

    private void addGpDays(final ScheduleData calendar) {

        List<EventEntity> events = calendar.getEvents();
        // An empty event list returns early, so the adapter gets no items and is not attached.
        if (events.isEmpty()) {
            return;
        }

        List<RecyclerItem> grandPrixDay = new ArrayList<>();
        // Every item gets its own index and the full list. For three events the items are (0,
        // events), (1, events) and (2, events), so a day view can look at the neighbouring events.
        // The size is read once, before the loop.
        for (int i = 0, eventCount = events.size(); i < eventCount; i++) {
            grandPrixDay.add(new F1GpDayView.Item(i, events));
        }

        // The items are built before the adapter check; if there is no adapter, they are dropped.
        ItemRecyclerAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.addItems(grandPrixDay);

            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_f1_gp_calendar;
    }

    @Override
    protected int getListViewId() {
        return R.id.f1CalendarContainer;
    }
}
