/*
 * Feeds a pager with one GalleryPageFragment per image. The images come either from a gallery
 * teaser's list or from a single image wrapped in a one-element list.
 */
package de.obvovan.focus.image.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;

/**
 * The pages of the gallery screen: one page per image of a gallery teaser, or the single image.
 */
public class GalleryAdapter extends FragmentPagerAdapter {

    private final List<ImageEntity> imageEntities;

    public GalleryAdapter(FragmentActivity activity, GalleryTeaserEntity galleryTeaserEntity) {
        // With this behavior only the page on screen is resumed, while the other pages stop at
        // started.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageEntities = galleryTeaserEntity.getImageEntities();
    }

    public GalleryAdapter(FragmentActivity activity, ImageEntity imageEntity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageEntities = Collections.singletonList(imageEntity);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the position; the adapter asks for one only when no fragment
        // exists yet for that position.
        return GalleryPageFragment.newInstance(imageEntities.get(position));
    }

    @Override
    public int getCount() {
        return imageEntities.size();
    }
}
