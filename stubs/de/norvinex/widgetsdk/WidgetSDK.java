// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// the SDK's facade, only its image loading: Picasso loads an image URL into a view.
package de.norvinex.widgetsdk;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class WidgetSDK {

    private static final WidgetSDK INSTANCE = new WidgetSDK();

    public static WidgetSDK getInstance() {
        return INSTANCE;
    }

    /** Shows the image at url in imageView. */
    public void loadWidgetImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }
}
