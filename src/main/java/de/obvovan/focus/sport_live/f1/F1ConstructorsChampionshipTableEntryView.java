/*
 * A table row that shows one constructor's position, victories, team name and points. The row
 * inflates its own layout into itself and looks up its four text views on the first bind. It
 * caches them in a holder kept as the view tag and refills them each time the recycler hands it a
 * standings item. The nested item type only carries one standings entity and creates a fresh row
 * view when asked.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.standings.ConstructorStandingsEntity;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.TextViewUtils;

public class F1ConstructorsChampionshipTableEntryView extends LinearLayout implements RecyclerItemView<F1ConstructorsChampionshipTableEntryView.F1ConstructorsStandingItem>{

    /**
     * Holds the four text views so that findViewById runs only on the first bind; later binds
     * reuse it through the view tag.
     */
    private static class ViewHolder {
        TextView teamNameTextView;
        private TextView victoriesTextView;
        private TextView positionTextView;
        TextView pointsTextView;
    }

    public F1ConstructorsChampionshipTableEntryView(final Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onMovedToScrapHeap() {

    }

    @Override
    public void handle(final F1ConstructorsStandingItem adapter) {
        handle(adapter.standings);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater service nothing is inflated. The holder lookups then return null views,
        // and binding depends on how TextViewUtils treats a null target.
        if(inflater != null){
            inflater.inflate(R.layout.view_f1_constructors_championship_table_entry, this);
            // The default selector is applied only together with the inflated layout.
            BackgroundCompat.setDefaultSelector(this);
        }
    }

    public void handle(final ConstructorStandingsEntity standings) {
        ViewHolder viewHolder = getViewHolder();

        TextViewUtils.trySetToSetText(viewHolder.positionTextView, standings.getPosition());
        TextViewUtils.trySetToSetText(viewHolder.victoriesTextView, standings.getVictories());
        TextViewUtils.trySetToSetText(viewHolder.teamNameTextView, standings.getTeamName());
        TextViewUtils.trySetToSetText(viewHolder.pointsTextView, standings.getPoints());

        // The row is made visible only after all four fields were set.
        setVisibility(VISIBLE);
    }

    private ViewHolder getViewHolder(){
        // The tag must be either null or this holder; storing any other object as this view's tag
        // would make the cast throw.
        ViewHolder viewHolder = (ViewHolder) getTag();
        if(viewHolder == null){
            viewHolder = new ViewHolder();
            viewHolder.teamNameTextView = findViewById(R.id.f1_constructors_championship_table_entry_team_name);
            viewHolder.positionTextView = findViewById(R.id.f1_constructors_championship_table_entry_position);
            viewHolder.victoriesTextView = findViewById(R.id.f1_constructors_championship_table_entry_victories);
            viewHolder.pointsTextView = findViewById(R.id.f1_constructors_championship_table_entry_points);

            // The holder is cached only after all four lookups, so later calls skip the lookups
            // entirely.
            setTag(viewHolder);
        }

        return viewHolder;
    }

    static class F1ConstructorsStandingItem implements RecyclerItem<F1ConstructorsChampionshipTableEntryView> {

        /**
         * The item holds only the entity; views are created fresh by createView and filled by
         * handle.
         */
        private ConstructorStandingsEntity standings;

        F1ConstructorsStandingItem(ConstructorStandingsEntity standings) {
            this.standings = standings;
        }

        @Override
        public F1ConstructorsChampionshipTableEntryView createView(final Context context) {
            return new F1ConstructorsChampionshipTableEntryView(context);
        }
    }
}
