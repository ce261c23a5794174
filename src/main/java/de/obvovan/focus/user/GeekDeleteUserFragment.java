/*
 * Debug dialog that deletes the account in three independent ways: the stored sign-in credentials,
 * the user on the UGC backend, and the current Firebase Auth user. Each click method starts its
 * own asynchronous work and reports the outcome with a short toast. Only the backend path also
 * resets the shared user state held by UserAccessProvider.
 */
package de.obvovan.focus.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.obvovan.focus.databinding.FragmentGeekDeleteUserBinding;
import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.register_login.credential.smartlock.DeleteCredentialFragment;
import de.obvovan.focus.user.request.DeleteUserRequest;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

public class GeekDeleteUserFragment extends DialogFragment
    implements DeleteCredentialFragment.OnCredentialDeleteListener {
	
	public static final String FRAGMENT_TAG = Utils.getFragmentTagString(GeekDeleteUserFragment.class);
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A plain Dialog gets a data-binding layout, and the binding receives this fragment as a
		// variable.
		Dialog dialog = new Dialog(getContext());
		dialog.setTitle("Delete User");
		FragmentGeekDeleteUserBinding binding = FragmentGeekDeleteUserBinding.inflate(LayoutInflater.from(getContext()));
		binding.setFragment(this);
		dialog.setContentView(binding.getRoot());
		return dialog;
	}
	
	public void onClickDeleteCredential() {
		// Passing every ProviderType asks DeleteCredentialFragment to remove credentials of all
		// provider kinds. The result comes back through the two listener callbacks below.
		DeleteCredentialFragment.deleteCredential(this, ProviderType.values());
	}
	
	@Override
	public void onCredentialDeleteSuccess(Credential deletedCredential) {
		Toast.makeText(getActivity(), "Credential erfolgreich gelöscht", Toast.LENGTH_SHORT)
		     .show();
	}
	
	@Override
	public void onCredentialDeleteError() {
		Toast.makeText(getActivity(), "!! Credential NICHT gelöscht !!", Toast.LENGTH_SHORT)
		     .show();
	}
	
	public void onClickDeleteUgcUser() {
		
		UserViewModelManager userViewManager  = UserAccessProvider.getInstance().getUserViewModelManager();
		UserAuthHolder       userAuthHolder   = UserAccessProvider.getInstance().getUserAuthHolder();
		
		// The request is sent only while UserAuthHolder holds a token, and the request is given
		// the holder itself.
		if (userAuthHolder.isLoggedIn()) {
			DeleteUserRequest.Request deleteRequest = new DeleteUserRequest.Request(
			    userAuthHolder,
			    response -> {
				    if (response.isSuccess()) {
					    // On success the logged-out state is broadcast to all registered view
					    // models first. Then the cached user result and the stored token are
					    // dropped, and clearing the token also marks analytics as logged out.
					    userViewManager.onUpdateLoadingState(UserDataState.NOT_REGISTERED_LOGGED_IN);
					    userViewManager.cleanUser();
					    userAuthHolder.clear();
					    Toast.makeText(getActivity(), "Delete request erfolgreich", Toast.LENGTH_SHORT)
					         .show();
				    }
				    else {
					    Toast.makeText(getActivity(), "Delete request NICHT erfolgreich", Toast.LENGTH_SHORT)
					         .show();
				    }
			    },
			    (error) -> {
				    // Failures of the request itself arrive here rather than in the response
				    // callback, and the error is logged before the toast.
				    VolleyUtils.logVolleyError(GeekDeleteUserFragment.this, error);
				    Toast.makeText(getActivity(), "Delete request NICHT erfolgreich", Toast.LENGTH_SHORT)
				         .show();
			    }
			);
			deleteRequest.start();
		}
		else {
			Toast.makeText(getActivity(), "User NICHT eingeloggt", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onClickDeleteFirebaseUser() {
		FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
		// getCurrentUser returns null when no Firebase user is signed in, so deletion is attempted
		// only for an existing user.
		if (firebaseUser != null) {
			firebaseUser.delete()
			            .addOnSuccessListener((aVoid) -> {
				            Toast.makeText(getActivity(), "Firebase User erfolgreich gelöscht", Toast.LENGTH_SHORT)
				                 .show();
			            })
			            .addOnFailureListener((exception) -> {
				            if (String.valueOf(exception.getMessage())
				                      .contains("CREDENTIAL_TOO_OLD_LOGIN_AGAIN")) {
					            // TODO: Show relogin activity
				            }
				            Toast.makeText(getActivity(), "Firebase User konnte nicht gelöscht werden", Toast.LENGTH_SHORT)
				                 .show();
			            });
		}
		else {
			Toast.makeText(getActivity(), "Firebase User nicht vorhanden", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onClickClose() {
		dismiss();
	}
}
