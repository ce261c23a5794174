/*
 * Crops a bitmap to its top part on a background thread and hands the result to a callback. The
 * constructor stores the bitmap, and asyncBitmapAdjustment starts an AdjustmentTask with it. The
 * task's onPostExecute, which AsyncTask runs on the main thread, forwards the cropped bitmap. With
 * no bitmap the callback fires at once, synchronously, with null.
 */
package de.obvovan.focus.article;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import de.obvovan.focus.util.Utils;

/**
 * Adjust the bottom space of the bitmap in an {@link AsyncTask}.
 */
class AsyncSpecialHeaderBitmapAdjustment {


    interface AdjustmentCompleteCallback {
        void onAdjustmentComplete(Bitmap adjustedBitmap);
    }

    private static class AdjustmentTask extends AsyncTask<Object, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Object... objects) {
            // A first argument that is not a Bitmap yields null for the callback.
            if (objects[0] instanceof Bitmap) {
                return adjustSpecialImage((Bitmap) objects[0]);
            }
            return null;
        }

        /**
         * Crops the bottom of the image; returns the original bitmap if cropping fails.
         */
        private Bitmap adjustSpecialImage(Bitmap bitmap) {
            Bitmap result = bitmap;
            int width  = bitmap.getWidth();
            float factor = 0.7017544f;
            // The cast truncates toward zero, so a 1000-pixel-tall bitmap keeps 701 rows. A
            // 1-pixel-tall one gives 0 rows, which createBitmap rejects, so the catch below leaves
            // the uncropped bitmap as the result.
            int height = (int) (bitmap.getHeight() * factor);
            try {
                result = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            } catch (IllegalArgumentException e) {
                String logTag = Utils.getLogTag(this, "adjustSpecialImage");
                Log.e(logTag, "Unable to adjust special image", e);
            }
            return result;
        }

    }

    private final Bitmap bitmapToAdjust;

    AsyncSpecialHeaderBitmapAdjustment(Bitmap bitmapToAdjust) {
        this.bitmapToAdjust = bitmapToAdjust;
    }

    void asyncBitmapAdjustment(final AdjustmentCompleteCallback callback) {
        if (bitmapToAdjust != null) {
            new AdjustmentTask() {
                @Override
                protected void onPostExecute(Bitmap adjustedBitmap) {
                    super.onPostExecute(adjustedBitmap);
                    callback.onAdjustmentComplete(adjustedBitmap);
                }

            }.execute(bitmapToAdjust);
        } else {
            callback.onAdjustmentComplete(null);
        }
    }
}
