/*
 * Shows a non-cancelable, indeterminate progress dialog while a UgcMediaImportAsyncTaskLoader
 * imports the media URIs passed in its arguments. The static importMedia packs URIs and start ID
 * into the arguments and shows the dialog. onCreateDialog validates them and starts the loader.
 * When loading finishes, the results go to the hosting activity if it implements
 * OnMediaImportListener. The dialog then closes at once, or after the snackbar for the last error
 * is dismissed when errors occurred.
 */
package de.obvovan.focus.regio.ugc.media_importer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.snackbar.Snackbar;

import de.obvovan.focus.R;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UgcMediaImportDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<List<MediaInfo>> {

    private static final String FRAGMENT_TAG = Utils.getFragmentTagString(UgcMediaImportDialogFragment.class);

    /**
     * The type bound requires the caller to be both a FragmentActivity, for its fragment manager,
     * and an OnMediaImportListener to receive the results.
     */
    public static <T extends FragmentActivity & OnMediaImportListener> void importMedia(T activity, long mediaInfoStartId, Uri... mediaUris) {
        UgcMediaImportDialogFragment fragment = new UgcMediaImportDialogFragment();

        Bundle args = new Bundle();
        args.putParcelableArray("MEDIA_URI_ARRAY_ARGUMENT_KEY", mediaUris);
        args.putLong("MEDIA_INFO_START_ID_KEY", mediaInfoStartId);
        fragment.setArguments(args);

        fragment.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.ugc_import_progress));

        // With missing or empty arguments no loader is started and the dialog closes again.
        if (hasValidArguments(getArguments())) {
            LoaderManager.getInstance(this).initLoader(0, getArguments(), this);
        } else {
            dismissWorkaround();
        }

        return dialog;
    }

    private static boolean hasValidArguments(Bundle args) {
        // -1 is the marker for a missing start ID, so a start ID of -1 is also rejected.
        return args != null
                && args.getParcelableArray("MEDIA_URI_ARRAY_ARGUMENT_KEY") != null
                && args.getParcelableArray("MEDIA_URI_ARRAY_ARGUMENT_KEY").length != 0
                && args.getLong("MEDIA_INFO_START_ID_KEY", -1) != -1;
    }

    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int id, Bundle args) {
        Uri[] mediaUris = args != null ? (Uri[]) args.getParcelableArray("MEDIA_URI_ARRAY_ARGUMENT_KEY") : null;
        long mediaInfoStartId = args != null ? args.getLong("MEDIA_INFO_START_ID_KEY", -1) : -1;
        // Repeats the argument checks in case the loader is created with other arguments. The
        // dialog is dismissed and no loader is returned.
        if (mediaUris == null || mediaUris.length == 0 || mediaInfoStartId == -1) {
            dismiss();
            return null;
        }
        return new UgcMediaImportAsyncTaskLoader(getContext(), Arrays.asList(mediaUris), mediaInfoStartId);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaInfo>> loader, List<MediaInfo> mediaInfos) {
        List<String> errors = determineErrors(loader);
        // The listener is called before any error handling, so partial results from a failed batch
        // are still delivered.
        callbackOnMediaImportListener(mediaInfos);
        if (errors.isEmpty()) {
            dismissWorkaround();
        } else {
            showErrorsAndDismiss(errors);
        }
    }

    private void dismissWorkaround() {
        // Posting to the main looper defers the dismiss until the current callback, such as
        // onCreateDialog, has returned.
        new Handler(Looper.getMainLooper()).post(this::dismiss);
    }

    private List<String> determineErrors(Loader<List<MediaInfo>> loader) {
        List<String> errors = new ArrayList<>();
        // Loaders of other types report no errors.
        if (loader instanceof UgcMediaImportAsyncTaskLoader) {
            errors = ((UgcMediaImportAsyncTaskLoader) loader).getErrors();
        }
        return errors;
    }

    private void showErrorsAndDismiss(List<String> errors) {
        Iterator<String> iterator = errors.iterator();
        while (iterator.hasNext()) {
            String error = iterator.next();
            // Only the snackbar for the last message closes the dialog when it is itself
            // dismissed.
            boolean lastError = !iterator.hasNext();
            // The activity must contain a view with ID container to anchor the snackbars.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.container), error, Snackbar.LENGTH_LONG);
            snackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    if (lastError) {
                        dismiss();
                    }
                }
            });
            snackbar.show();
        }
    }

    private void callbackOnMediaImportListener(List<MediaInfo> mediaInfos) {
        // Results are dropped if the hosting activity does not implement the listener.
        if (getActivity() instanceof OnMediaImportListener) {
            ((OnMediaImportListener) getActivity()).onMediaImported(mediaInfos);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<MediaInfo>> loader) {
        // nop
    }

    /**
     * Implemented by the hosting activity to receive imported media, which may be an empty list
     * when every URI failed.
     */
    public interface OnMediaImportListener {
        void onMediaImported(List<MediaInfo> mediaInfos);
    }
}
