/*
 * Shows a horizontal strip of recent gallery images and videos and reports a tapped one to the
 * parent fragment. The root view starts hidden. The strip loads through a LoaderManager loader
 * only once the external storage read permission is granted, either at view creation or after the
 * permission switch triggers a request and onPermissionResult sees a grant. Each loaded uri
 * becomes a UgcMediaPreviewView.Item whose click goes through callbackParentFragment to the
 * parent's OnClickMediaPreviewStripListener.
 */
package de.obvovan.focus.regio.ugc.add_media.media_preview;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcMediaPreviewStripBinding;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.util.permission.PermissionHandler;
import de.obvovan.focus.util.permission.PermissionRequestListener;
import de.obvovan.focus.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

public class UgcMediaPreviewStripFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<Uri>>,
	PermissionRequestListener,
	CompoundButton.OnCheckedChangeListener {

	/**
	 * The type bound requires the parent to implement the listener, because taps are delivered
	 * through getParentFragment(). The strip replaces whatever sits in the given container of the
	 * parent's child fragment manager.
	 */
	public static <T extends Fragment & OnClickMediaPreviewStripListener> void showGalleryPreviewImages(T parent, int fragmentContainer) {
		UgcMediaPreviewStripFragment mediaPreviewFragment = new UgcMediaPreviewStripFragment();
		parent.getChildFragmentManager().beginTransaction().replace(fragmentContainer, mediaPreviewFragment).commit();
	}

	private FragmentUgcMediaPreviewStripBinding binding;
	private PermissionHandler permissionHandler;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_media_preview_strip, container, false);
		binding.getRoot().setVisibility(View.GONE);
		binding.setFragment(this);
		binding.setConfiguration(new UgcConfiguration());
		binding.requestPermissionSwitch.setOnCheckedChangeListener(this);

		permissionHandler = new PermissionHandler(getContext());
		if (isExternalStoragePermissionGranted()) {
			// Loader id 0 is shared with onPermissionResult; initLoader reuses an existing loader
			// with that id instead of starting a second one.
			LoaderManager.getInstance(this).initLoader(0, null, this);
		}
		return binding.getRoot();
	}

	public boolean isExternalStoragePermissionDeniedPermanently() {
		return permissionHandler.isPermissionDeniedPermanently(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	public boolean isExternalStoragePermissionGranted() {
		return permissionHandler.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	public void onClickReadExternalStoragePermissionNote() {
		permissionHandler.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@Override
	public void onPermissionResult(List<PermissionResult> permissionResults) {
		// There are three outcomes. A grant hides the permission widget and starts loading. A
		// permanent denial only hides the widget. Otherwise the switch is reset so the user can
		// toggle it to ask again.
		if (isExternalStoragePermissionGranted()) {
			binding.requestPermissionWidget.setVisibility(View.GONE);
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} else if (isExternalStoragePermissionDeniedPermanently()) {
			binding.requestPermissionWidget.setVisibility(View.GONE);
		} else {
			binding.requestPermissionSwitch.setChecked(false);
		}
	}

	public Loader<List<Uri>> onCreateLoader(int id, Bundle args) {
		return new UgcMediaPreviewStripLoader(getContext());
	}

	public void onLoadFinished(Loader<List<Uri>> loader, List<Uri> mediaUris) {
		// An empty result hides the list instead of showing an empty strip.
		if (!mediaUris.isEmpty()) {
			binding.recyclerView.setVisibility(View.VISIBLE);
			showGalleryPreviewImages(mediaUris);
		} else {
			binding.recyclerView.setVisibility(View.GONE);
		}
	}

	public void onLoaderReset(Loader<List<Uri>> loader) {
		// do nothing
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only switching on requests the permission. When onPermissionResult resets the switch
		// after a denial, this listener fires again with false and does nothing.
		if (isChecked) {
			onClickReadExternalStoragePermissionNote();
		}
	}

	private void showGalleryPreviewImages(List<Uri> mediaUris) {
		OnClickMediaPreviewStripListener listener = this::callbackParentFragment;
		List<RecyclerItem> recyclerItems = new ArrayList<>();
		for (Uri mediaUri : mediaUris) {
			recyclerItems.add(new UgcMediaPreviewView.Item(listener, mediaUri));
		}
		// A new layout manager and adapter are set on every load result. The count check keeps
		// repeated loads from stacking divider decorations.
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerView.setAdapter(new ItemRecyclerAdapter(recyclerItems));
		if (binding.recyclerView.getItemDecorationCount() == 0) {
			binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
		}
	}

	private void callbackParentFragment(Uri uri) {
		Fragment parentFragment = getParentFragment();
		// Does nothing if the parent does not implement the listener, for example when this
		// fragment was added without showGalleryPreviewImages.
		if (parentFragment instanceof OnClickMediaPreviewStripListener) {
			((OnClickMediaPreviewStripListener) parentFragment).onClickMediaPreviewStrip(uri);
		}
	}

	public interface OnClickMediaPreviewStripListener {
		void onClickMediaPreviewStrip(Uri uri);
	}

}
