/*
 * Runs the multi-step flow for composing an article with media. It keeps one UgcArticleData
 * instance that fragments reach through getUgcArticleData and getMediaInfos, and it swaps screens
 * in a single container. The data is stored as JSON in private shared preferences on
 * instance-state save, on destroy and on clear, and it is read back on create and on every new
 * intent before any shared content is merged in. Imported media arrive through onMediaImported,
 * pass the size and duration limits in add, and then refresh tells the current fragment that the
 * content changed. Cropping runs in a separate activity, and its result updates the cropping of
 * the matching MediaInfo.
 */
package de.obvovan.focus.regio.ugc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.MainActivity;
import de.obvovan.focus.R;
import de.obvovan.focus.layout.BaseNavigationBarActivity;
import de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment;
import de.obvovan.focus.regio.ugc.crop_image.UgcCropImageActivity;
import de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment;
import de.obvovan.focus.regio.ugc.media_importer.UgcMediaImportDialogFragment;
import de.obvovan.focus.regio.ugc.media_info.ImageInfo;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaInfoManager;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.regio.ugc.media_info.VideoInfo;
import de.obvovan.focus.regio.ugc.service.UgcArticleUploadService;
import de.obvovan.focus.util.FragmentUtils;
import de.obvovan.focus.util.Utils;

import java.io.File;
import java.util.List;

public class UgcMainActivity extends BaseNavigationBarActivity implements UgcMediaImportDialogFragment.OnMediaImportListener {

    /**
     * Request code for the crop activity; onActivityResult only handles results carrying this
     * code.
     */
    private static final int REQUEST_CROP_IMAGE = 1;
    private Toolbar toolbar;
    /**
     * Source of the ids passed to the import dialog; getNextId hands out the current value and
     * then increments it, and restorePersistedUgcArticleData recomputes it from the stored media.
     */
    private long nextId = 1;
    private UgcArticleData ugcArticleData = new UgcArticleData();
    private UgcMediaInfoManager mediaInfoManager;
    /**
     * Cache file created before the crop activity starts; it is kept in instance state so it can
     * still be deleted if cropping is cancelled or no media matches, and it is set to null once a
     * MediaInfo owns it.
     */
    private Uri croppedCacheFile;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ugc_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        mediaInfoManager = new UgcMediaInfoManager(this);
        setBackButtonText("Zurück");
        setNextButtonText("Weiter");
        // This also runs when the activity is recreated, so the persisted data replaces the
        // freshly constructed default each time.
        restorePersistedDataOrImportSharedArticleData(getIntent());
        // The initial fragment is added only on first creation; on recreation the FragmentManager
        // restores the fragments, and only the crop file Uri has to be read back.
        if (savedInstanceState == null) {
            showFragment(determineInitialFragmentClass(), false);
        } else {
            croppedCacheFile = savedInstanceState.getParcelable("cropCacheFile");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        restorePersistedDataOrImportSharedArticleData(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cropCacheFile", croppedCacheFile);
        // Persisting here as well as in onDestroy keeps the data when the process is killed
        // without onDestroy running.
        persistUgcArticleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        persistUgcArticleData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CROP_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The source Uri, compared as a string, picks which MediaInfo in the article was
                // cropped.
                Uri sourceImageUri = intent.getParcelableExtra("sourceImageUri");
                MediaInfo mediaInfo = UgcMediaUtils.findMediaInfo(ugcArticleData.media, sourceImageUri.toString());
                if (mediaInfo != null) {
                    if (mediaInfo.cropping == null) {
                        mediaInfo.cropping = new MediaInfo.Cropping();
                    }
                    mediaInfo.cropping.rect = intent.getParcelableExtra("cropRect");
                    mediaInfo.cropping.croppedFileSize = intent.getLongExtra("croppedSize", 0);

                    // A previous crop's cache file is deleted before its Uri is overwritten, so
                    // each MediaInfo keeps at most one cropped file.
                    Uri oldCroppedImageUri = mediaInfo.cropping.croppedImageUri;
                    if (oldCroppedImageUri != null) {
                        UgcMediaUtils.deleteCacheFile(this, oldCroppedImageUri);
                    }

                    mediaInfo.cropping.croppedImageUri = intent.getParcelableExtra("croppedImageUri");
                    // The new file now belongs to the MediaInfo, so the field is cleared to keep
                    // the cleanup paths below from deleting it.
                    croppedCacheFile = null;
                    refresh();

                } else if (croppedCacheFile != null) {
                    UgcMediaUtils.deleteCacheFile(this, croppedCacheFile);
                    croppedCacheFile = null;
                }
            } else {
                if (croppedCacheFile != null) {
                    UgcMediaUtils.deleteCacheFile(this, croppedCacheFile);
                    croppedCacheFile = null;
                }
            }
        }
    }

    @Override
    protected boolean navigateUp() {
        Utils.closeKeyboard(this);
        // With an empty back stack, up closes the flow; otherwise the whole back stack is cleared
        // back to the root fragment and the next button is enabled again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            FragmentUtils.clearBackStack(getSupportFragmentManager(), true);
            enableNextButton(true);

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // At the root, back finishes the flow; if nothing else is below this activity in its task,
        // MainActivity is started first.
        if (fragmentManager.getBackStackEntryCount() == 0) {

            /* If this activity is the root of its task, start MainActivity so that finishing this activity doesn't leave the app. */
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            List<Fragment> fragments = fragmentManager.getFragments();
            // The last fragment in the manager's list is taken as the visible one and gets the
            // back-tracking call before it is popped.
            Fragment lastFragment = fragments.get(fragments.size() - 1);
            if (lastFragment instanceof UgcFlowable) {
                ((UgcFlowable) lastFragment).onTrackBack();
            }

            fragmentManager.popBackStack();
            enableNextButton(true);
        }
    }

    @Override
    public void onMediaImported(List<MediaInfo> mediaInfoList) {
        // Each item goes through add on its own, so one item can fail a limit (and show its own
        // dialog) while the others are still added.
        for (MediaInfo mediaInfo : mediaInfoList) {
            add(mediaInfo);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The toolbar is kept in step with the activity title in both overloads.
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        toolbar.setTitle(titleId);
    }

    /* PUBLIC INTERFACE */

    public UgcArticleData getUgcArticleData() {
        return ugcArticleData;
    }

    /**
     * Only images can be cropped; other media return without any effect. A new .jpg cache file is
     * created and its Uri is remembered for cleanup, and an existing crop rectangle is passed on
     * so the crop screen can start from the earlier selection.
     */
    public void cropImage(MediaInfo mediaInfo) {
        if (!(mediaInfo instanceof ImageInfo)) {
            return;
        }

        File croppedCacheFile = UgcMediaUtils.createNewCacheFile(this, ".jpg");
        this.croppedCacheFile = Uri.fromFile(croppedCacheFile);
        if (this.croppedCacheFile != null) {
            Rect rect = mediaInfo.cropping == null ? null : mediaInfo.cropping.rect;
            Intent intent = UgcCropImageActivity.getIntent(this, mediaInfo.uri, mediaInfo.cacheUri, this.croppedCacheFile, rect);
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
        }
    }

    /**
     * The empty data is persisted at once, so a later restore on create or new intent does not
     * bring the old article back.
     */
    public void clearUgcArticleData() {
        ugcArticleData = new UgcArticleData();
        persistUgcArticleData();
    }

    public List<MediaInfo> getMediaInfos() {
        return ugcArticleData.media;
    }

    /**
     * Each import call takes a fresh id from the counter.
     */
    public void importMedia(Uri... extraUris) {
        UgcMediaImportDialogFragment.importMedia(this, getNextId(), extraUris);
    }

    public void showFragment(Class<? extends Fragment> clazz, boolean addToBackStack) {
        showFragment(clazz, R.id.ugc_main_replaceable_view, addToBackStack);
    }

    public void showFragment(Class<? extends Fragment> clazz, int containerId, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The class name serves as the fragment tag and as the back-stack entry name.
        String tag = clazz.getName();
        // If an entry with this name is already on the back stack, it and every entry above it are
        // popped instead. For example, with root A and then B and C pushed, showFragment(B) pops C
        // and B and leaves A showing.
        if (FragmentUtils.findBackStackEntry(getSupportFragmentManager(), tag) == null) { // follow the back stack paradigm - a fragment instance is unique (regarding the FragmentManager) in the back stack, i.e. there exits only one fragment for the back stack entry of the same type
            Fragment fragment = Fragment.instantiate(this, tag);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (addToBackStack) {
                transaction = transaction.addToBackStack(tag);
            }
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides
            // the other way.
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            transaction.replace(containerId, fragment, tag);
            transaction.commit();
        } else {
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void persistUgcArticleData() {
        SharedPreferences.Editor editor = getSharedPreferences("regio_ugc_editor", MODE_PRIVATE).edit();
        // apply writes asynchronously; the file name and key must match those read in
        // restorePersistedUgcArticleData.
        editor.putString("ugcArticleData", UgcMediaUtils.toJson(ugcArticleData)).apply();
    }

    /**
     * Stored data is always restored first. Shared content is then handled in one of three ways:
     * it is dropped with a toast while an upload is in flight, offered through a snackbar when
     * stored data existed, or applied directly otherwise. It is ignored if it carries no data.
     */
    private void restorePersistedDataOrImportSharedArticleData(Intent intent) {
        boolean restored = restorePersistedUgcArticleData();
        UgcShareIntentParser parser = new UgcShareIntentParser();
        UgcShareIntentParser.SharedArticleData sharedData = parser.parseShareIntent(intent);
        if (sharedData.containsData() && UgcArticleUploadService.isUgcArticleDataInFlight()) {
            Toast.makeText(this, new UgcConfiguration().getRequestInFlightBlockSharing(), Toast.LENGTH_LONG).show();
        } else if (sharedData.containsData()) {
            if (restored) {
                showShouldSharedContentReplaceArticleData(sharedData);
            } else {
                replaceArticleDataWithSharedContent(sharedData);
            }
        }
        refresh();
    }

    private void showShouldSharedContentReplaceArticleData(UgcShareIntentParser.SharedArticleData sharedData) {
        UgcConfiguration config = new UgcConfiguration();
        String msg = config.getShouldSharedContentReplaceCurrentArticleData();
        String actionTxt = config.getShouldSharedContentReplaceCurrentArticleDataAction();
        // The shared content replaces the article only if the snackbar action is tapped; if the
        // snackbar times out or is dismissed, the shared content is discarded.
        Snackbar.make(findViewById(R.id.ugc_main_snackbar_container), msg, Snackbar.LENGTH_LONG).setAction(actionTxt, v -> {
            replaceArticleDataWithSharedContent(sharedData);
            jumpToContentChangedFragment(sharedData);
            refresh();
        }).show();
    }

    private void jumpToContentChangedFragment(UgcShareIntentParser.SharedArticleData sharedData) {
        // Pending commits, such as the initial fragment from onCreate, are executed first so that
        // clearing the back stack works on the real state.
        getSupportFragmentManager().executePendingTransactions();
        FragmentUtils.clearBackStack(getSupportFragmentManager(), true);
        Class<? extends Fragment> initialFragmentClass = determineInitialFragmentClass();
        showFragment(initialFragmentClass, false);
        // The stack is rebuilt from the initial screen, with add-media pushed unless it is already
        // the root, and edit-article pushed when a title or text was shared. For example, a user
        // who has not seen onboarding and shares only text gets onboarding, then add-media, then
        // edit-article.
        if (initialFragmentClass != UgcAddMediaFragment.class) {
            showFragment(UgcAddMediaFragment.class, true);
        }
        if (sharedData.getText() != null || sharedData.getTitle() != null) {
            showFragment(UgcEditArticleFragment.class, true);
        }
    }

    private void replaceArticleDataWithSharedContent(UgcShareIntentParser.SharedArticleData sharedData) {
        ugcArticleData = new UgcArticleData();
        // Fields missing from the shared content keep the values of a new UgcArticleData.
        ugcArticleData.text = sharedData.getText() != null ? sharedData.getText() : ugcArticleData.text;
        ugcArticleData.title = sharedData.getTitle() != null ? sharedData.getTitle() : ugcArticleData.title;
        // Media are not added here; each Uri starts an import with its own id, and the results
        // reach the article later through onMediaImported and add.
        for (Uri mediaUri : sharedData.getMediaUris()) {
            importMedia(mediaUri);
        }
    }

    private long getNextId() {
        return nextId++;
    }

    private Class<? extends Fragment> determineInitialFragmentClass() {
        // While an upload is in flight, the flow opens directly on the offboarding screen.
        if (UgcArticleUploadService.isUgcArticleDataInFlight()) {
            return UgcOffboardingFragment.class;
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String key = getString(R.string.pref_ugc_onboarding_shown);
            // A stored true starts at add-media; false or no value shows onboarding first.
            boolean firstTimeUgcUser = preferences.getBoolean(key, false);
            return firstTimeUgcUser ? UgcAddMediaFragment.class : UgcOnboardingFragment.class;
        }
    }

    private void add(MediaInfo mediaInfo) {
        UgcConfiguration ugcConfig = new UgcConfiguration();
        // Videos are checked for file size, then maximum duration, then minimum duration. The
        // first failed check shows a dialog and the item is not added; a duration exactly at a
        // limit passes.
        if (mediaInfo instanceof VideoInfo) {
            if (isFileTooLarge(mediaInfo.fileSize, ugcConfig.getMaxVideoSizeMB())) {
                new MaterialAlertDialogBuilder(this).setMessage(ugcConfig.getAboveMaxVideoSizeMessage()).setPositiveButton(R.string.ok, null).show();
                return;
            }
            if (ugcConfig.getMaxVideoDurationSec() < ((VideoInfo) mediaInfo).duration) {
                new MaterialAlertDialogBuilder(this).setMessage(ugcConfig.getAboveMaxVideoDurationMessage()).setPositiveButton(R.string.ok, null).show();
                return;
            }
            if (ugcConfig.getMinVideoDurationSec() > ((VideoInfo) mediaInfo).duration) {
                new MaterialAlertDialogBuilder(this).setMessage(ugcConfig.getBelowMinVideoDurationMessage()).setPositiveButton(R.string.ok, null).show();
                return;
            }
        } else if (mediaInfo instanceof ImageInfo) {
            if (isFileTooLarge(mediaInfo.fileSize, ugcConfig.getMaxImageSizeMb())) {
                new MaterialAlertDialogBuilder(this).setMessage(ugcConfig.getAboveMaxImageSizeMessage()).setPositiveButton(R.string.ok, null).show();
                return;
            }
        }
        ugcArticleData.media.add(mediaInfo);
        refresh();
    }

    private void refresh() {
        // Only the fragment currently in the main container is notified, and only if it implements
        // the listener.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ugc_main_replaceable_view);
        if (fragment instanceof OnUgcArticleDataChangedListener) {
            ((OnUgcArticleDataChangedListener) fragment).onContentChanged();
        }
    }

    private boolean restorePersistedUgcArticleData() {
        SharedPreferences preferences = getSharedPreferences("regio_ugc_editor", MODE_PRIVATE);
        // When nothing is stored, the string is null; the in-memory data is replaced only when the
        // parsed result is non-null.
        String ugcArticleJson = preferences.getString("ugcArticleData", null);
        UgcArticleData ugcArticleDataRestored = UgcMediaUtils.fromJson(ugcArticleJson, UgcArticleData.class);
        if (ugcArticleDataRestored != null) {
            ugcArticleData = ugcArticleDataRestored;
            mediaInfoManager.removeUnreadableMediaInfos(ugcArticleData.media);
        }

        // intern counter fall back
        nextId = 0;
        for (MediaInfo mediaInfo : ugcArticleData.media) {
            nextId = Math.max(nextId, mediaInfo.getId()) + 1;
        }
        return ugcArticleDataRestored != null;
    }

    /**
     * The limit is converted with 1024×1024; for example, 50 MB allows up to 52,428,800 bytes, and
     * only sizes strictly above that count as too large.
     */
    private boolean isFileTooLarge(long fileSize, long permittedMaxFileSizeMb) {
        long maxSizeBytes = permittedMaxFileSizeMb * 1024 * 1024;
        return fileSize > maxSizeBytes;
    }

    /**
     * Implemented by the flow's fragments that must redraw when refresh is called after media or
     * shared content change.
     */
    public interface OnUgcArticleDataChangedListener {
        void onContentChanged();
    }
}
