/*
 * Hosts a single crop fragment and turns its outcome into an activity result. A caller builds the
 * launch intent with the static getIntent factory. onCreate passes the source URI, target URI and
 * starting rectangle from those extras to the fragment. When a crop has been written, the fragment
 * calls onImageCropped, which returns RESULT_OK with the rectangle used and the file size. Back
 * presses are handed to the fragment, which decides whether to close.
 */
package de.obvovan.focus.regio.ugc.crop_image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseActivity;
import de.obvovan.focus.regio.ugc.UgcConfiguration;

public class UgcCropImageActivity extends BaseActivity implements UgcCropImageFragment.RegioUgcCropImageResultListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ugc_crop_image;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UgcConfiguration regioUgcConfig = new UgcConfiguration();
        setTitle(regioUgcConfig.getPreviewImageTitle());

        Intent intent = getIntent();
        Uri sourceImageUri = intent.getParcelableExtra("sourceImageUri");
        Uri croppedImageUri = intent.getParcelableExtra("croppedImageUri");
        Rect cropRect = intent.getParcelableExtra("cropRect");

        UgcCropImageFragment fragment = UgcCropImageFragment.build(sourceImageUri, croppedImageUri, cropRect);

        // Only the first creation adds the fragment, because after recreation the fragment manager
        // restores the existing one; adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_fragmentContainer, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the fragment either
        // finishes the activity or asks whether to discard changes.
        UgcCropImageFragment currentFragment = (UgcCropImageFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        if (currentFragment != null) {
            currentFragment.onNavigateUp();
        }
    }

    @Override
    public void onImageCropped(Uri sourceUri, Uri croppedUri, Rect cropRect, long croppedImageSize) {
        Intent result = new Intent();
        // Copying the launch extras returns tag and both URIs to the caller unchanged, while
        // cropRect is replaced with the rectangle actually used and croppedSize is added.
        result.putExtras(getIntent())
                .putExtra("cropRect", cropRect)
                .putExtra("croppedSize", croppedImageSize);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * The extra keys here are the ones onCreate reads, apart from tag, which only travels back in
     * the result.
     */
    public static Intent getIntent(final Context context, final String categoryName, Uri sourceImageUri, final Uri croppedImageUri, Rect cropRect) {
        Intent intent = new Intent(context, UgcCropImageActivity.class);
        intent.putExtra("tag", categoryName);
        intent.putExtra("sourceImageUri", sourceImageUri);
        intent.putExtra("croppedImageUri", croppedImageUri);
        intent.putExtra("cropRect", cropRect);
        return intent;
    }
}
