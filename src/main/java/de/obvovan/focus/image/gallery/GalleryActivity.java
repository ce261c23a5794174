/*
 * Shows one or more images in a swipeable, zoomable pager, fed either by a gallery teaser or by a
 * single image passed in the starting intent. onCreate reads the extra, restores the saved page
 * and builds the adapter and the pager. Each page change then updates the title counter, the
 * caption and the credit, and records a page view; a page view is also recorded on every resume.
 * Zoom events from the pages decide whether the pager consumes drags, and showing or hiding the
 * surrounding UI fades the caption box and resets zoom on the pages the pager keeps alive.
 */
package de.obvovan.focus.image.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseDarkShowRoomActivity;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.gallery.zoom.ZoomEvent;
import de.obvovan.focus.image.gallery.zoom.ZoomEventListener;
import de.obvovan.focus.image.gallery.zoom.ZoomableViewPager;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.FragmentUtils;
import de.obvovan.focus.util.Utils;

public class GalleryActivity extends BaseDarkShowRoomActivity implements ZoomEventListener {

    /**
     * Key for the gallery teaser extra; retrieveIntentExtra checks it before the single-image key.
     */
    public static final String EXTRA_GALLERY_TEASER = "de.obvovan.focus.extra.DATA_GALLERY_TEASER";

    /**
     * Shows the images of the gallery, starting with the first.
     */
    public static Intent createIntent(Context context, GalleryTeaserEntity galleryTeaserEntity) {
        return new Intent(context, GalleryActivity.class).putExtra(EXTRA_GALLERY_TEASER, galleryTeaserEntity);
    }

    /**
     * Number of pages on each side of the current one that the pager keeps alive; hideUi and
     * showUi use the same value to find the fragments that can exist.
     */
    private int galleryOffscreenPageLimit = 1;
    private ZoomableViewPager galleryPager;
    private GalleryAdapter galleryAdapter;
    private TextView textViewImageSubtext;
    private TextView textViewImageCredit;
    private LinearLayout imageSubtextBox;
    private GalleryTeaserEntity galleryTeaserEntity = null;
    private ImageEntity imageEntity = null;
    /**
     * Zero-based index of the shown page, restored from saved state and updated by the page
     * listener.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageSubtextBox = (LinearLayout) findViewById(R.id.imageSubTextBox);
        this.textViewImageSubtext = (TextView) findViewById(R.id.galleryImageText);
        this.textViewImageCredit = (TextView) findViewById(R.id.galleryImageCredit);
        this.galleryOffscreenPageLimit = 1;

        retrieveIntentExtra();

        if (savedInstanceState != null) {
            // This must be read before initPager so that the pager opens on the restored page
            // instead of the first.
            currentPosition = savedInstanceState.getInt("CurrentPage", 0);
        }

        initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen records the current page again.
        trackPage(currentPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (galleryPager != null) {
            outState.putInt("CurrentPage", galleryPager.getCurrentItem());
        }
    }

    @Override
    public void hideUi() {
        super.hideUi();
        int currentItem = galleryPager != null ? galleryPager.getCurrentItem() : 0;
        // With a limit of 1 and five images, current item 0 visits pages 0 to 1 and current item 4
        // visits pages 3 to 4. galleryAdapter must already be set, which initPager ensures during
        // onCreate.
        int firstItem = Math.max(0, currentItem - galleryOffscreenPageLimit);
        int lastItem = Math.min(galleryAdapter.getCount() - 1, currentItem + galleryOffscreenPageLimit);

        for (int index = firstItem; index <= lastItem; index++) {
            GalleryPageFragment galleryPageFragment = (GalleryPageFragment) FragmentUtils.findFragmentPagerFragment(getSupportFragmentManager(), R.id.gallery_pager, index);
            // A page in the window may have no fragment, so nulls are skipped; the caption fade is
            // started once for each fragment found.
            if (galleryPageFragment != null) {
                hideSubText();
                galleryPageFragment.resetZoom();
            }
        }
    }

    @Override
    public void onZoomEvent(ZoomEvent event) {
        if (galleryPager != null) {

            boolean isZoomOutright = false;
            float zoomScale = event.getZoomScale();

            //detect zoom action
            if (zoomScale < 0.8f || zoomScale > 1.2f) {
                isZoomOutright = true;
            }

            //propagate page drag
            boolean hasEventConsumed;
            ZoomEvent.BoundaryHit boundaryHit = event.getBoundaryHit();
            boolean hasBoundaryHit = boundaryHit == ZoomEvent.BoundaryHit.LEFT_BOUNDARY || boundaryHit == ZoomEvent.BoundaryHit.RIGHT_BOUNDARY;

            // Traced: scale 1.0 gives true; scale 1.5 with a left or right boundary hit gives
            // true; scale 1.5 with no side boundary hit gives false.
            if (isZoomOutright && hasBoundaryHit) {
                hasEventConsumed = true;
            } else {
                hasEventConsumed = !isZoomOutright;
            }

            // enable/disable page drag
            galleryPager.setConsumeTouchEvent(hasEventConsumed);
        }
    }

    @Override
    public void showUi() {
        super.showUi();
        int currentItem = galleryPager != null ? galleryPager.getCurrentItem() : 0;
        int firstItem = Math.max(0, currentItem - galleryOffscreenPageLimit);
        int lastItem = Math.min(galleryAdapter.getCount() - 1, currentItem + galleryOffscreenPageLimit);

        for (int i = firstItem; i <= lastItem; i++) {
            GalleryPageFragment galleryPageFragment = (GalleryPageFragment) FragmentUtils.findFragmentPagerFragment(getSupportFragmentManager(), R.id.gallery_pager, i);
            if (galleryPageFragment != null) {
                showSubText();
                galleryPageFragment.resetZoom();
            }
        }
    }

    private void retrieveIntentExtra() {
        // The gallery extra wins. If it is present but not a GalleryTeaserEntity, the single-image
        // extra is never checked and both fields stay null.
        if (getIntent().hasExtra(EXTRA_GALLERY_TEASER)) {
            Parcelable extra = getIntent().getParcelableExtra(EXTRA_GALLERY_TEASER);
            if (extra instanceof GalleryTeaserEntity) {
                galleryTeaserEntity = (GalleryTeaserEntity) extra;
            }
        } else if (getIntent().hasExtra(ImageEntity.Companion.getINTENT_EXTRA_IMAGE_DATA())) {
            Parcelable extra = getIntent().getParcelableExtra(ImageEntity.Companion.getINTENT_EXTRA_IMAGE_DATA());
            if (extra instanceof ImageEntity) {
                imageEntity = (ImageEntity) extra;
            }
        }
    }

    private void setImageCount(int currentPage, int pagerCount) {
        if (pagerCount > 1) {
            StringBuilder builder = new StringBuilder();
            // Converts the zero-based page to a one-based label, so page 2 of 5 becomes "3/5".
            // With one image or none, the title is left as it was.
            builder.append(currentPage + 1).append("/").append(pagerCount);
            getSupportActionBar().setTitle(builder.toString());
        }
    }

    private void trackPage(int currentPosition) {
        PageViewTrackingData pageViewTrackingData = new PageViewTrackingData();
        pageViewTrackingData.setPageAppUrlWithUtmParamIfAvailable(this);
        if (galleryTeaserEntity != null) {
            // Only galleries report the page index; a single image is tracked under its own label.
            // If neither entity is set, the page view is still sent with only what the first
            // setter filled in.
            pageViewTrackingData.setDataFromTrackable(Utils.getClassOf(this), "bildergalerie", galleryTeaserEntity).putOptionalPageIndex(currentPosition);
        } else if (imageEntity != null) {
            pageViewTrackingData.setDataFromTrackable(Utils.getClassOf(this), "einzelfoto", imageEntity);
        }
        pageViewTrackingData.build().track();
    }

    private void initPager() {
        if (this.galleryTeaserEntity != null) {
            this.galleryAdapter = new GalleryAdapter(this, galleryTeaserEntity);
        } else if (this.imageEntity != null) {
            this.galleryAdapter = new GalleryAdapter(this, imageEntity);
        } else {
            // When neither extra is usable, an empty image still gives a non-null adapter for the
            // code below.
            this.galleryAdapter = new GalleryAdapter(this, ImageEntity.Companion.createEmpty());
        }

        // The count is captured once as a final value so that the page listener below sees the
        // same count.
        final int fragCount = galleryAdapter.getCount();

        galleryPager = (ZoomableViewPager) findViewById(R.id.gallery_pager);
        if (galleryPager != null) {
            galleryPager.setAdapter(galleryAdapter);
            galleryPager.setOffscreenPageLimit(galleryOffscreenPageLimit);
            // setCurrentItem needs the adapter in place, and the listener is added afterwards, so
            // restoring the page does not trigger it.
            galleryPager.setCurrentItem(currentPosition);
            galleryPager.setMaxNumberOfItems(fragCount);
            galleryPager.setVisibility(View.VISIBLE);
            galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int newSelectedPage) {
                    currentPosition = newSelectedPage;
                    setPageSelected(newSelectedPage, fragCount);
                    trackPage(newSelectedPage);
                }
            });
        }
        // Fills in the title and caption for the starting page, because the listener did not run
        // for it; this also runs when the pager view is missing.
        setPageSelected(currentPosition, fragCount);
    }

    private void setPageSelected(int newSelectedPage, int pagerCount) {
        setImageCount(newSelectedPage, pagerCount);
        setImageText(newSelectedPage);
    }

    private void setImageText(int currentPosition) {
        ImageEntity imageEntity = null;
        if (galleryTeaserEntity != null) {
            // For a gallery, the caption follows the image at the shown position; a single image
            // uses the same entity.
            imageEntity = galleryTeaserEntity.getImageEntities().get(currentPosition);
        } else if (this.imageEntity != null) {
            imageEntity = this.imageEntity;
        }

        if (imageEntity != null) {
            // The alpha is set directly, without animation, so that a new page's caption matches
            // whether the UI is currently shown.
            syncSubTextVisibility();
            String subtext = imageEntity.getSubtext();
            if (!TextUtils.isEmpty(subtext)) {
                textViewImageSubtext.setText(subtext);
                textViewImageSubtext.setVisibility(View.VISIBLE);
            } else {
                textViewImageSubtext.setVisibility(View.GONE);
            }
            String imageCredit = imageEntity.getCredit();
            if (!TextUtils.isEmpty(imageCredit)) {
                // The credit is inserted into the image_credit_gallery format string rather than
                // shown as it is.
                textViewImageCredit.setText(String.format(getString(R.string.image_credit_gallery), imageCredit));
                textViewImageCredit.setVisibility(View.VISIBLE);
            } else {
                textViewImageCredit.setVisibility(View.GONE);
            }
        }
    }

    private void syncSubTextVisibility() {
        if (isUiShown()) {
            imageSubtextBox.setAlpha(1f);
        } else {
            imageSubtextBox.setAlpha(0f);
        }
    }

    private void hideSubText() {
        // Only the box's alpha is animated; the texts and their visibility are kept, so
        // showSubText brings them back as they were.
        ViewCompat.animate(imageSubtextBox).alpha(0f);
    }

    private void showSubText() {
        ViewCompat.animate(imageSubtextBox).alpha(1f);
    }
}
