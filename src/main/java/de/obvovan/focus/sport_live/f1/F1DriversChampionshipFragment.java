/*
 * Loads the drivers' championship standings with a Gson request and shows one table row per
 * driver. onResponse reports each response to the base class, then drops null data and empty
 * standings. Otherwise it turns every standings entry into a row item, hands the items to the
 * adapter and attaches that adapter to the recycler view.
 */
package de.obvovan.focus.sport_live.f1;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;
import de.obvovan.focus.sport_live.f1.model.standings.DriversChampionshipData;

import java.util.ArrayList;
import java.util.List;

public class F1DriversChampionshipFragment extends BaseF1PageFragment implements Response.Listener<DriversChampionshipData> {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        // The resource text is lower-cased to form the view type for this screen.
        return getString(R.string.f1_gp_drivers_champion_ship_fragment).toLowerCase();
    }

    @Override
    protected GsonRequest<DriversChampionshipData> createRequest() {
        return new DriversChampionshipData.Request(this, this);
    }

    @Override
    public void onResponse(final DriversChampionshipData data) {
        // This runs before the null check, so the base class is told even when the response body
        // is null.
        super.onResponseReceived();

        if (data == null) {
            return;
        }

        addLiveTable(data);
    }

    private void addLiveTable(final DriversChampionshipData driversChampionship) {
        List<DriverStandingsEntity> standings = driversChampionship.getStandings();
        // The standings list is used without a null check; an empty list leaves the adapter and
        // the recycler view untouched.
        if (standings.isEmpty()) {
            return;
        }

        ItemRecyclerAdapter adapter = getAdapter();
        if (adapter != null) {
            List<RecyclerItem> items = new ArrayList<>();
            for (DriverStandingsEntity standingsEntity : standings) {
                // Each item wraps one entry, so the rows follow the order of the standings list.
                items.add(new F1DriversChampionshipTableEntryView.Item(
                        standingsEntity
                ));
            }
            adapter.addItems(items);


            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                // The adapter is attached only after the items are in it, and only when the
                // recycler view exists.
                recyclerView.setAdapter(adapter);
            }
        }


    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_f1_drivers_championship;
    }

    @Override
    protected int getListViewId() {
        return R.id.driversChampionShipContainer;
    }
}
