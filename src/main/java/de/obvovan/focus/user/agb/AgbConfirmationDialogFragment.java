/*
 * Shows a bottom sheet in which the user must turn on an agreement switch before confirming AGB
 * terms, and reports the choice to the parent fragment. confirm() passes the type through the
 * arguments bundle and shows the sheet in the target's child fragment manager, so
 * getParentFragment() later returns that target. onCreateDialog reads and normalizes the type,
 * builds the text from AgbRemoteConfig and binds the layout with this fragment. The switch enables
 * the confirm button, and the back key or the public callback methods notify the parent and
 * dismiss the sheet.
 */
package de.obvovan.focus.user.agb;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.obvovan.focus.databinding.FragmentAgbConfirmationDialogBinding;
import de.obvovan.focus.util.ClickableUrlSpanBuilder;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.view.BottomSheetToggler;

/**
 * Lets the user confirm the AGBs; the shown text depends on the AGB type.
 */
public class AgbConfirmationDialogFragment extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnKeyListener {

    public static final String FRAGMENT_TAG = Utils.getFragmentTagString(AgbConfirmationDialogFragment.class);

    private static final String ARGUMENT_KEY_AGB_TYPE = "ARGUMENT_KEY_AGB_TYPE";
    /**
     * Holds the normalized type: 0, 1 or 2, or 3 for anything invalid. It is set in onCreateDialog
     * and read by onKey and createConfirmationText.
     */
    private int agbType;

    private FragmentAgbConfirmationDialogBinding binding;

    public interface OnAgbConfirmListener {
        void onAgbConfirm();

        void onAgbConfirmCancel();
    }

    /**
     * The intersection bound makes the caller both a Fragment and a listener at compile time.
     * Showing the dialog through its child fragment manager makes the caller this dialog's parent
     * fragment, which both callbacks look up.
     */
    public static <T extends Fragment & OnAgbConfirmListener> void confirm(@NonNull T targetFragment, int agbType) {
        AgbConfirmationDialogFragment agbConfirmationDialogFragment = new AgbConfirmationDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_KEY_AGB_TYPE, agbType);
        agbConfirmationDialogFragment.setArguments(arguments);

        agbConfirmationDialogFragment.show(targetFragment.getChildFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Finds the sheet container by the Material design_bottom_sheet id and expands it, so the
        // content opens fully instead of in the collapsed state.
        BottomSheetToggler bottomSheetToggler = new BottomSheetToggler(getDialog().findViewById(R.id.design_bottom_sheet));
        bottomSheetToggler.expandBottomSheetView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Has to run before createConfirmationText below, which reads agbType.
        agbType = getAgbTypeFromArguments();
        if (agbType == 3) {
            dismissAllowingStateLoss(); // no valid agbType was given via arguments
        }

        // Because the dialog is not cancelable, the back key no longer dismisses it by itself; the
        // key listener set below decides what back does.
        setCancelable(false); // disables clicks outside the dialog to dismiss it

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Inflated without a parent, because setContentView makes the dialog its container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), de.obvovan.focus.R.layout.fragment_agb_confirmation_dialog, null, false);
        binding.setFragment(this);
        binding.setConfirmationText(createConfirmationText());
        binding.setConfiguration(new AgbRemoteConfig());
        // LinkMovementMethod makes clickable spans in the agreement text react to taps.
        binding.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // From here on the switch state decides through onCheckedChanged whether the confirm
        // button is enabled.
        binding.agbSwitch.setOnCheckedChangeListener(this);
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(this);

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the key release, so one press calls the cancel callback once. Every back
        // release is consumed, including for type 2, where nothing else happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // an AGB update can't be cancelled with the back key
            if (agbType != 2) {
                callbackOnAgbConfirmCancel();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.confirmationButton.setEnabled(isChecked);
    }

    /**
     * Handed to the bound layout for link spans; a tapped URL opens in a Chrome Custom Tab.
     */
    public ClickableUrlSpanBuilder.OnClickUrlListener createOnClickUrlListener() {
        return url -> IntentUtils.openInChromeCustomTab(getContext(), url, false);
    }

    public void callbackOnAgbConfirm() {
        Fragment parentFragment = getParentFragment();
        // The listener is called only while the parent is still added and implements it, but the
        // sheet is dismissed in every case.
        if (parentFragment.isAdded() && parentFragment instanceof OnAgbConfirmListener) {
            ((OnAgbConfirmListener) parentFragment).onAgbConfirm();
        }
        dismissAllowingStateLoss();
    }

    public void callbackOnAgbConfirmCancel() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment.isAdded() && parentFragment instanceof OnAgbConfirmListener) {
            ((OnAgbConfirmListener) parentFragment).onAgbConfirmCancel();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Examples: no arguments or no key gives -1, which becomes 3; a stored 5 also becomes 3; a
     * stored 1 stays 1.
     */
    private int getAgbTypeFromArguments() {
        int agbType = -1;

        Bundle arguments = getArguments();
        if (arguments != null) {
            agbType = arguments.getInt(ARGUMENT_KEY_AGB_TYPE, -1);
        }

        // 0, 1 and 2 are the valid types, anything else becomes 3
        if (agbType != 2 && agbType != 1 && agbType != 0) {
            agbType = 3;
        }

        return agbType;
    }

    /**
     * Worked cases: type 0 and type 3 show the AGB text alone; type 1 shows the AGB text followed
     * by the real-name text; type 2 shows the update text followed by the AGB text.
     */
    private String createConfirmationText() {
        AgbRemoteConfig agbRemoteConfig = new AgbRemoteConfig();

        String confirmationText = agbRemoteConfig.getAgbText();

        if (agbType == 1) {
            confirmationText += agbRemoteConfig.getAgbRealNameAgreementText();
        }

        if (agbType == 2) {
            confirmationText = agbRemoteConfig.getAgbUpdateText() + confirmationText;
        }

        return confirmationText;
    }

}
