package de.obvovan.focus.my_news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import de.obvovan.focus.R;

/**
 * The "delete all" bar of the push notification list. It spans the part of the screen's width
 * between the given fractions (0..1), e.g. the right half where the list sits beside the
 * favorites.
 */
public class DeleteAllView extends LinearLayout {

    private final View button;

    public DeleteAllView(Context context) {
        this(context, 0f, 1f);
    }

    public DeleteAllView(Context context, float startFraction, float endFraction) {
        super(context);
        setOrientation(HORIZONTAL);
        addView(new Space(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, startFraction));
        View bar = LayoutInflater.from(context).inflate(R.layout.view_my_news_delete_all, this, false);
        addView(bar, new LayoutParams(0, LayoutParams.MATCH_PARENT, endFraction - startFraction));
        addView(new Space(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f - endFraction));
        button = bar.findViewById(R.id.my_news_delete_all_button);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
