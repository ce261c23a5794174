/*
 * Carries a list's scroll position through state saving. It holds the scroll ids of the first
 * visible items and the top of the first child view, read from the layout manager when the state
 * is made. writeToParcel writes the parent state, then the list, then the offset, and the parcel
 * constructor reads them back in that same order. CREATOR is what the platform uses to rebuild it,
 * with or without a class loader.
 */
package de.obvovan.focus.layout.recycler_view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The saved state of a BaseRecyclerView: the scroll ids of the first visible items and how far
 * the first visible view was scrolled out at the top.
 */
public class RecyclerViewScrollState extends AbsSavedState {

    private final ArrayList<Integer> scrollIds;
    private final int firstViewOffset;

    public RecyclerViewScrollState(Parcelable superState, ArrayList<Integer> scrollIds, RecyclerView.LayoutManager layoutManager) {
        // A null parent state is replaced by EMPTY_STATE, because AbsSavedState does not accept
        // null.
        super(superState != null ? superState : EMPTY_STATE);
        this.scrollIds = scrollIds;
        View firstView = layoutManager != null && layoutManager.getChildCount() > 0 ? layoutManager.getChildAt(0) : null;
        // The top of the first child is negative when the child is partly scrolled out; with 40
        // pixels above the edge it is -40. With no layout manager or no children the offset is 0.
        this.firstViewOffset = firstView != null ? firstView.getTop() : 0;
    }

    protected RecyclerViewScrollState(Parcel in, ClassLoader loader) {
        super(in, loader);
        scrollIds = new ArrayList<>();
        // Integer's class loader is enough, because only Integers are written into this list.
        in.readList(scrollIds, Integer.class.getClassLoader());
        firstViewOffset = in.readInt();
    }

    public ArrayList<Integer> getScrollIds() {
        return scrollIds;
    }

    public int getFirstViewOffset() {
        return firstViewOffset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(scrollIds);
        dest.writeInt(firstViewOffset);
    }

    public static final Creator<RecyclerViewScrollState> CREATOR = new ClassLoaderCreator<RecyclerViewScrollState>() {
        @Override
        public RecyclerViewScrollState createFromParcel(Parcel in, ClassLoader loader) {
            return new RecyclerViewScrollState(in, loader);
        }

        @Override
        public RecyclerViewScrollState createFromParcel(Parcel in) {
            return new RecyclerViewScrollState(in, null);
        }

        @Override
        public RecyclerViewScrollState[] newArray(int size) {
            return new RecyclerViewScrollState[size];
        }
    };
}
