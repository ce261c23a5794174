/*
 * Loads the constructors' championship standings with a Gson request and shows one table row per
 * team in the recycler view. onResponse first reports the response to the base class. Then, if the
 * data is non-null and its standings list is not empty, it wraps each entry in a standings item,
 * hands the items to the fragment's adapter and attaches that adapter to the recycler view. The
 * layout and the container id are fixed here.
 */
package de.obvovan.focus.sport_live.f1;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.f1.model.standings.ConstructorStandingsEntity;
import de.obvovan.focus.sport_live.f1.model.standings.ConstructorsChampionshipData;

import java.util.ArrayList;
import java.util.List;

public class F1ConstructorsChampionshipFragment extends BaseF1PageFragment implements Response.Listener<ConstructorsChampionshipData> {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        // The resource text is lower-cased, so the view type stays lower case whatever the
        // capitalisation of the string resource.
        return getString(R.string.f1_gp_constructors_champion_ship_fragment).toLowerCase();
    }

    @Override
    protected GsonRequest<ConstructorsChampionshipData> createRequest() {
        // This fragment is passed as both constructor arguments of the request.
        return new ConstructorsChampionshipData.Request(this, this);
    }

    @Override
    public void onResponse(final ConstructorsChampionshipData data) {
        // This runs before the null check, so the base class learns about every response,
        // including one with an empty body.
        super.onResponseReceived();

        if (data == null) {
            return;
        }

        addLiveTable(data);
    }

    private void addLiveTable(final ConstructorsChampionshipData driversChampionship) {
        List<ConstructorStandingsEntity> standings = driversChampionship.getStandings();
        // The standings list is dereferenced without a null check. An empty list returns before
        // the adapter is touched, so no rows are added.
        if (standings.isEmpty()) {
            return;
        }

        ItemRecyclerAdapter adapter = getAdapter();
        if (adapter != null) {
            List<RecyclerItem> items = new ArrayList<>();
            for (ConstructorStandingsEntity standingsEntity : standings) {
                // Items keep the order of the standings list, so the table shows teams in the
                // order the server sends them.
                items.add(new F1ConstructorsChampionshipTableEntryView.F1ConstructorsStandingItem(standingsEntity));
            }
            adapter.addItems(items);


            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                // The adapter is attached only after its items were added, and only when both the
                // adapter and the recycler view exist.
                recyclerView.setAdapter(adapter);
            }
        }


    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_f1_constructors_championship;
    }

    @Override
    protected int getListViewId() {
        return R.id.constructorsChampionShipContainer;
    }
}
