/*
 * Picasso Target that forwards each load stage to a held ImageView: the placeholder while loading,
 * the bitmap on success and the error drawable on failure.
 */
package de.obvovan.focus.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoTargetAdapter implements Target {

    /**
     * Every callback checks for null, so while no view is held, load results are dropped.
     */
    private ImageView imageView;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        if (this.imageView != null) {
            this.imageView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (this.imageView != null) {
            this.imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
