/*
 * Loads, off the main thread, the file uris of up to 20 of the most recently modified images and
 * videos from the media store. It always queries the internal image and video tables, and queries
 * the external ones only with read permission. From each cursor it reads path, mime type and
 * modification date, and keeps entries whose file exists. It then merges the entries newest first
 * and caches the list, so a restarted loader redelivers it without querying again.
 */
package de.obvovan.focus.regio.ugc.add_media.media_preview;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.util.Pair;
import androidx.loader.content.AsyncTaskLoader;

import de.obvovan.focus.util.permission.PermissionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class UgcMediaPreviewStripLoader extends AsyncTaskLoader<List<Uri>> {
	/**
	 * Null means not loaded yet; onStartLoading uses this to choose between forceLoad and
	 * redelivering.
	 */
	private List<Uri> mediaUris = null;

	UgcMediaPreviewStripLoader(Context context) {
		super(context);
	}

	@Override
	public List<Uri> loadInBackground() {
		String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATE_MODIFIED};
		boolean isStoragePermissionGranted = new PermissionHandler(getContext()).isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);

		// Each query is ordered by date taken, so the per-cursor cap of 20 picks rows in that
		// order. The merged list is later ordered by modification date instead.
		String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		Cursor cursorInternalImages = getContext().getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, sortOrder);
		Cursor cursorInternalVideos = getContext().getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, sortOrder);

		Cursor cursorExternalImages = isStoragePermissionGranted
			? getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)
			: null;
		Cursor cursorExternalVideos = isStoragePermissionGranted
			? getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)
			: null;

		List<Cursor> cursors = new ArrayList<>(Arrays.asList(cursorInternalImages, cursorInternalVideos, cursorExternalImages, cursorExternalVideos));
		// Drops null cursors: the skipped external queries and any query that returned null.
		cursors.removeAll(Collections.singleton(null));

		mediaUris = cursors.isEmpty() ? new ArrayList<Uri>() : fetchDatedMediaUris(cursors);
		return mediaUris;
	}

	private List<Uri> fetchDatedMediaUris(List<Cursor> mediaStoreCursors) {
		List<Pair<Uri, Long>> allDatedUris = new ArrayList<>();
		for (Cursor cursor : mediaStoreCursors) {
			allDatedUris.addAll(fetchDatedMediaUris(cursor));
		}
		List<Uri> sortedUris = sortUrisByDate(allDatedUris);
		// Each cursor contributes at most 20 entries, so up to 80 are merged before trimming to
		// the newest 20. For example, 15 internal images and 30 external images give 15 + 20 = 35
		// candidates, cut to 20.
		return sortedUris.size() > 0 ? sortedUris.subList(0, Math.min(20, sortedUris.size())) : sortedUris;
	}

	private List<Pair<Uri, Long>> fetchDatedMediaUris(Cursor cursor) {
		List<Pair<Uri, Long>> result = new ArrayList<>();
		int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
		int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
		int modifiedIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

		int retrieveCount = 0;
		// Only rows that pass the uri and mime type checks count toward the per-cursor cap of 20.
		while (cursor.moveToNext() && retrieveCount < 20) {
			String mediaPath = cursor.getString(pathIndex);
			String mimeType = cursor.getString(mimeTypeIndex);
			long modifiedDate = cursor.getLong(modifiedIndex);
			Uri mediaUri = determineUri(mediaPath);
			// Rows without an existing file or without a mime type are skipped and do not count.
			if (mediaUri == null || mimeType == null) {
				continue;
			}
			if (mimeType.contains("image") || mimeType.contains("video")) {
				result.add(new Pair<>(mediaUri, modifiedDate));
				retrieveCount++;
			}
		}
		cursor.close();
		return result;
	}

	private List<Uri> sortUrisByDate(List<Pair<Uri, Long>> datedMediaUris) {
		List<Uri> uris = new ArrayList<>(datedMediaUris.size());
		// Sorts descending by modification date. Equal dates compare as 0, and Collections.sort is
		// stable, so ties keep their cursor order.
		Collections.sort(datedMediaUris, (uriDate1, uriDate2) -> uriDate1.second > uriDate2.second ? -1 : (uriDate1.second.longValue() == uriDate2.second.longValue() ? 0 : 1));
		for (Pair<Uri, Long> uriDate : datedMediaUris) {
			uris.add(uriDate.first);
		}
		return uris;
	}

	private Uri determineUri(String mediaPath) {
		Uri mediaUri = mediaPath != null ? Uri.parse(mediaPath) : null;
		if (mediaUri != null) {
			// A plain path such as /storage/a.jpg has no scheme, so it gets file: to become a file
			// uri; the existence check then uses its path.
			if (mediaUri.getScheme() == null) {
				mediaUri = mediaUri.buildUpon().scheme("file").build();
			}
			File file = mediaUri.getPath() != null ? new File(mediaUri.getPath()) : null;
			if (file != null && file.exists()) {
				return mediaUri;
			}
			return null;
		}
		return null;
	}

	@Override
	protected void onStartLoading() {
		if (mediaUris == null) {
			forceLoad();
		} else {
			deliverResult(mediaUris);
		}
	}

}
