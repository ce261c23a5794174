/*
 * An ImageView that sizes itself from a stored width/height ratio and ImageUtils' maximum image
 * dimension, so space is reserved before the bitmap arrives. setRatio only stores the value;
 * onMeasure reads it on the next measure pass and ignores the height spec.
 */
package de.obvovan.focus.article.image_box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import de.obvovan.focus.image.ImageUtils;

/**
 * ImageView which fakes the correct dimension before the image has arrived.
 */
public class ArticleImageView extends ImageView {

    private float imageRatio;

    public ArticleImageView(Context context) {
        this(context, null);
    }

    public ArticleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxhdp = ImageUtils.determineMaxImageDimension();

        int finalWidth, finalHeight;
        int usedWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Landscape uses full width with the height from the ratio, capped at the maximum with the
        // width reduced to match. For example, 1080 wide at 1.5 gives 720 high, or 900 by 600 with
        // a maximum of 600. Portrait and square use the maximum height with the width from the
        // ratio.
        if (imageRatio > 0) {
            boolean landscape = imageRatio > 1;
            if (landscape) {
                finalHeight = (int) (usedWidth / imageRatio);
                if (finalHeight > maxhdp) {
                    finalHeight = maxhdp;
                    finalWidth = (int) (finalHeight * imageRatio);
                } else {
                    finalWidth = usedWidth;
                }
            } else {
                finalHeight = maxhdp;
                finalWidth = (int) (finalHeight * imageRatio);
            }
        } else {
            finalHeight = maxhdp;
            finalWidth = usedWidth;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    public void setRatio(float ratio) {
        imageRatio = ratio;
    }
}
