/* Stand-in for the Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served):
 * an image view with a crop rectangle in bitmap pixels that saves the cropped part as JPEG. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.view.View;

public class CropOverlayView extends View {
    public CropOverlayView(Context context) {
        super(context);
    }
}
