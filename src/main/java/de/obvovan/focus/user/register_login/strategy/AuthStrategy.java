/*
 * Contract for an authentication step that can report whether it may run silently, run silently as
 * a Task, or start an interactive activity for a result.
 */
package de.obvovan.focus.user.register_login.strategy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;

@Deprecated
public interface AuthStrategy {
    @Deprecated
    boolean canBeAppliedSilently();

    @Deprecated
    Task<AuthResult> applySilently(FragmentActivity callbackActivity);

    void startAuthActivity(Fragment callbackFragment, int requestCode);
}
