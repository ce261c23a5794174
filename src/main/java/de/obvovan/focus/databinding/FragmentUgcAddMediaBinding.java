/*
 * Declares the views of a media-adding screen together with two bound variables, a
 * UgcAddMediaFragment handler and a UgcConfiguration. A subclass passes the five views to the
 * constructor, which stores them in public final fields, and implements setHandler and
 * setConfiguration.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment;

public abstract class FragmentUgcAddMediaBinding extends ViewDataBinding {

	/**
	 * Protected so that subclass binding code can read the bound variables; both hold null until a
	 * subclass assigns them.
	 */
	@Nullable
	protected UgcAddMediaFragment mHandler;
	@Nullable
	protected UgcConfiguration mConfiguration;
	@NonNull
	public final TextView instructions;
	@NonNull
	public final FrameLayout mainMediaContainer;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final CheckBox showOnBoardingCheckBox;
	@NonNull
	public final LinearLayout ugcAddMediaContainer;

	/**
	 * localFieldCount is handed unchanged to ViewDataBinding; the views must be passed in the
	 * declared parameter order, because each one is stored into the field of the same name.
	 */
	@SuppressWarnings("unchecked")
	protected FragmentUgcAddMediaBinding(@Nullable final java.lang.Object bindingComponent, @NonNull final View root,
			final int localFieldCount, final TextView instructions, final FrameLayout mainMediaContainer,
			final RecyclerView recyclerView, final CheckBox showOnBoardingCheckBox,
			final LinearLayout ugcAddMediaContainer) {
		super(bindingComponent, root, localFieldCount);
		this.instructions = instructions;
		this.mainMediaContainer = mainMediaContainer;
		this.recyclerView = recyclerView;
		this.showOnBoardingCheckBox = showOnBoardingCheckBox;
		this.ugcAddMediaContainer = ugcAddMediaContainer;
	}

	public abstract void setHandler(@Nullable de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment Handler);

	public abstract void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration);

}
