/*
 * Shows a bottom info bar with a message and an undo action, both taken from the fragment
 * arguments. Tapping undo reads a stored parcelable object or list from the arguments and passes
 * each one that is present to the target fragment when it implements OnUndoClickListener. The bar
 * then fades out at once.
 */
package de.obvovan.focus.fragment;

import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;

/**
 * Basic implementation for undo for example some deletion action.
 */
public class UndoInfoFragment extends BaseInfoBottomFragment {
    public static final String FRAGMENT_TAG = Utils.getFragmentTagString(UndoInfoFragment.class);

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.molecule_undo_info, container, true);

        final View undoTextView = view.findViewById(R.id.undo_action);
        undoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndoClicked();
            }
        });

        final TextView messageTextView = (TextView) view.findViewById(R.id.undo_message);
        // Arguments must be set before the view is created, or getArguments returns null here.
        String undoInfo = getArguments().getString("ARGUMENT_UNDO_MESSAGE");
        messageTextView.setText(undoInfo);
    }

    private void onUndoClicked() {
        Parcelable undoObject = getArguments().getParcelable("ARGUMENT_UNDO_OBJECT");
        ArrayList<Parcelable> undoObjects = getArguments().getParcelableArrayList("ARGUMENT_UNDO_OBJECTS");
        Fragment targetFragment = getTargetFragment();
        // If both the single object and the list are set, the listener is called twice, once for
        // each. A target of any other type is skipped, but the bar still fades out.
        if (targetFragment instanceof OnUndoClickListener) {
            if (undoObject != null) {
                ((OnUndoClickListener) targetFragment).onUndoClicked(undoObject);
            }
            if (undoObjects != null) {
                ((OnUndoClickListener) targetFragment).onUndoClicked(undoObjects);
            }
        }
        fadeOut(0);
    }

    public interface OnUndoClickListener {
        void onUndoClicked(Parcelable undoArgument);

        void onUndoClicked(ArrayList<Parcelable> undoArgument);
    }
}
