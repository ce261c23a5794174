/*
 * A card view that rewrites margin layout params whenever they are set: the width becomes the menu
 * width minus twice the layout margin, and the top margin becomes the sum of the two header bar
 * heights.
 */
package de.obvovan.focus.regio.ugc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;

public class UgcMainFrameLayout extends MaterialCardView {

    public UgcMainFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcMainFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Layout params without margins are passed through unchanged.
        if (params instanceof MarginLayoutParams) {
            int menuWidth = getResources().getDimensionPixelSize(R.dimen.mainActivityMenuWidth);
            MarginLayoutParams marginParams = (MarginLayoutParams) params;
            int logoHeight = getResources().getDimensionPixelSize(R.dimen.articleActivityHeaderBarHeight);
            int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.ugcActivityHeaderBarHeight);
            int margin = getResources().getDimensionPixelSize(R.dimen.UgcLayoutMargin);
            // For example, a 360 px menu width with a 16 px margin gives a 328 px wide card.
            marginParams.width = menuWidth - 2 * margin;
            marginParams.topMargin = logoHeight + actionBarHeight;

        }
        super.setLayoutParams(params);
    }
}
