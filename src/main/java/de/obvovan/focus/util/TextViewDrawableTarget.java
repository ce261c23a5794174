/*
 * Picasso target that puts a placeholder, the loaded image or an error image into one
 * compound-drawable slot of a TextView, chosen by the position given at construction. The
 * placeholder shows while loading and is replaced by the bitmap, optionally with a fade-in. Each
 * update clears the other three slots.
 */
package de.obvovan.focus.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.obvovan.focus.R;
import de.obvovan.focus.image.ImageUtils;

public class TextViewDrawableTarget implements Target {

    private final TextView textView;
    private final boolean fadeIn;
    private final CompoundDrawablePosition position;

    public TextViewDrawableTarget(TextView textView,
                                  boolean fadeIn,
                                  CompoundDrawablePosition position) {
        this.textView = textView;
        this.fadeIn = fadeIn;
        this.position = position;
        // Picasso holds targets only weakly, so storing this object as a tag on the view keeps it
        // alive as long as the view; a newer target for the same view replaces the tag.
        textView.setTag(R.id.text_view_drawable_target_tag, this);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A null error drawable leaves the current drawables as they are.
        if (errorDrawable != null) {
            setCompoundDrawable(errorDrawable);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Drawable drawable;
        if (fadeIn) {
            TransitionDrawable fadeInDrawable = ImageUtils.createFadeInDrawable(textView.getContext(), bitmap);
            // The transition is started before the drawable is attached and runs for 1000 ms.
            fadeInDrawable.startTransition(1000);
            drawable = fadeInDrawable;
        } else {
            drawable = new BitmapDrawable(textView.getResources(), bitmap);
        }

        setCompoundDrawable(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder leaves whatever drawable the view already shows.
        if (placeHolderDrawable != null) {
            setCompoundDrawable(placeHolderDrawable);
        }
    }

    private void setCompoundDrawable(Drawable drawable) {
        // setCompoundDrawablesWithIntrinsicBounds sets all four slots, so other drawables on the
        // view are removed; a position without a case does nothing.
        switch (position) {
            case LEFT:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case TOP:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

}
