/*
 * Moves a child view inside a CoordinatorLayout vertically in step with how far an AppBarLayout
 * has collapsed. The first layout that finds an AppBarLayout as the child's first dependency reads
 * its total scroll range and registers a listener that keeps scrolledRange current. It also seeds
 * scrolledRange from the app bar's own behaviour. After that, every layout and every dependency
 * change places the child at its laid-out top plus startOffset plus the share of offsetDelta that
 * matches the collapsed share of the range.
 */
package de.obvovan.focus.user.profile_management;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import de.obvovan.focus.R;

import java.util.List;

public class TopOffsetBehaviour extends CoordinatorLayout.Behavior<View> {

	private boolean initialized;
	/**
	 * scrolledRange is the number of pixels the app bar has collapsed, made non-negative by
	 * negating the offset. totalScrollRange is read once, at first initialisation.
	 */
	private int scrolledRange, totalScrollRange;
	private int startOffset;
	private int endOffset;
	private int offsetDelta;
	private int layoutTop;

	/**
	 * The app bar reports vertical offsets of zero or less as it collapses, so negating gives a
	 * positive collapsed distance.
	 */
	private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = (appBarLayout, verticalOffset) -> scrolledRange = -verticalOffset;

	public TopOffsetBehaviour() {
	}

	@SuppressWarnings("unused")
	public TopOffsetBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopOffsetBehavior_Params);
		// Missing attributes default to 0 px, so with neither set offsetDelta is 0 and the child
		// never moves with scrolling.
		startOffset = a.getDimensionPixelSize(1, 0);
		endOffset = a.getDimensionPixelSize(0, 0);

		// Example: startOffset 20 and endOffset 120 give a delta of 100 px, covered over the full
		// collapse.
		offsetDelta = endOffset - startOffset;
		a.recycle();
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		updateOffset(child);
		return false;
	}

	private void updateOffset(View child) {
		// Example: 50 px collapsed of a 200 px range gives fraction 0.25, and a 100 px delta gives
		// an offset of 25. The child is then placed 20 + 25 px below its laid-out top.
		float fraction = (float) scrolledRange / (float) totalScrollRange;
		int offset = (int) (offsetDelta * fraction);
		// offsetTopAndBottom shifts relative to the child's current top, not to an absolute
		// position, so the shift is measured from the top the last layout gave the child.
		ViewCompat.offsetTopAndBottom(child, layoutTop + startOffset + offset - child.getTop());
	}

	@Override
	public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
		super.onDependentViewRemoved(parent, child, dependency);
		// Only AppBarLayout dependencies had the listener added, which matches layoutDependsOn.
		if (dependency instanceof AppBarLayout) {
			((AppBarLayout) dependency).removeOnOffsetChangedListener(onOffsetChangedListener);
		}
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		// The guard registers the listener only once. If the first dependency is not an
		// AppBarLayout, setup is tried again on the next layout.
		if (!initialized) {
			List<View> dependencies = parent.getDependencies(child);

			if (dependencies.size() > 0) {
				View dependentView = dependencies.get(0);

				if (dependentView instanceof AppBarLayout) {
					final AppBarLayout appBarLayout = (AppBarLayout) dependentView;

					totalScrollRange = appBarLayout.getTotalScrollRange();
					appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

					ViewGroup.LayoutParams lp = appBarLayout.getLayoutParams();
					if (lp instanceof CoordinatorLayout.LayoutParams) {
						CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
						if (behavior instanceof AppBarLayout.Behavior) {
							// This reads a collapse that already exists when layout first runs,
							// because the listener has not reported it yet.
							scrolledRange = -((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
						}
					}

					updateOffset(child);
					initialized = true;
				}
			}
		}

		parent.onLayoutChild(child, layoutDirection);
		// The layout puts the child back at its top without the offset; true keeps the parent from
		// laying it out once more.
		layoutTop = child.getTop();
		updateOffset(child);
		return true;
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		return dependency instanceof AppBarLayout;
	}
}
