/*
 * A share button that stays hidden until article data is supplied, then shares that article
 * through Sharenator when tapped. It sets its own icon, elevation, translation Z and content
 * description in code.
 */
package de.obvovan.focus.article;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.Sharenator;
import de.obvovan.focus.article.model.ArticleData;

/**
 * Floating Action Button for sharing an article.
 */
public class ArticleShareFab extends FloatingActionButton {

    private ArticleData articleData;

    public ArticleShareFab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleShareFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.ic_share_white_36dp);
        // Starts hidden; setArticleData is what makes it visible.
        hide();

        // The same pixel size drives both elevation and translation Z, so the shadow depth follows
        // the default spacing dimension.
        float elevation = getResources().getDimensionPixelSize(R.dimen.spacing_default);
        ViewCompat.setElevation(this, elevation);
        ViewCompat.setTranslationZ(this, elevation);

        // articleData is read at tap time, so the most recently set article is the one shared.
        setOnClickListener(view -> new Sharenator(articleData).fireAndTrack(getContext()));
        setContentDescription("Artikel teilen");
    }

    public void setArticleData(ArticleData articleData) {
        this.articleData = articleData;
        this.show();
    }

}
