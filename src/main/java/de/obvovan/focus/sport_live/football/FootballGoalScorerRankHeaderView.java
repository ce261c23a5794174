/*
 * A list header text view that shows a goal-scorer rank, formatted through the
 * goal_scorer_rank_prefix string resource. Item.createView inflates a layout and casts its root,
 * so that layout's root must be this class; handle then writes the text.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

public class FootballGoalScorerRankHeaderView extends AppCompatTextView implements RecyclerItemView<FootballGoalScorerRankHeaderView.Item>
{
    public static class Item implements RecyclerItem<FootballGoalScorerRankHeaderView>
    {
        private final String rank;

        public Item(String rank)
        {
            this.rank = rank;
        }

        @Override
        public FootballGoalScorerRankHeaderView createView(Context context)
        {
            // Inflated without a parent, so root layout params are not resolved until the list
            // adds the view.
            return (FootballGoalScorerRankHeaderView) LayoutInflater.from(context).inflate(R.layout.view_football_goal_scorer_rank_header, null);
        }
    }

    public FootballGoalScorerRankHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void handle(Item item)
    {
        setText(getResources().getString(R.string.goal_scorer_rank_prefix, item.rank));
    }

    @Override
    public void onMovedToScrapHeap()
    {
    }
}
