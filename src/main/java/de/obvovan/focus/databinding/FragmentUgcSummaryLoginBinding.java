/*
 * Abstract holder for the login summary layout. It exposes the email, Facebook and Google buttons
 * and the title text as final view fields, and keeps a configuration and a handler variable that
 * an implementation binds. The constructor only stores views that the implementation has already
 * looked up from the inflated layout.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.firebase.ui.auth.util.ui.SupportVectorDrawablesButton;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryLoginFragment;

public abstract class FragmentUgcSummaryLoginBinding extends ViewDataBinding {
    /**
     * Supplies the three button labels and the title text, which are read when bindings execute
     * after setConfiguration.
     */
    protected UgcConfiguration mConfiguration;
    /**
     * Receives button clicks; the implementation calls its logIn with the provider type of the
     * clicked button.
     */
    protected UgcSummaryLoginFragment mHandler;
    @NonNull
    public final SupportVectorDrawablesButton loginEmail;
    @NonNull
    public final SupportVectorDrawablesButton loginFacebook;
    @NonNull
    public final SupportVectorDrawablesButton loginGoogle;
    @NonNull
    public final TextView userDataTitle;

    /**
     * The implementation supplies the views in its bindings array order: title at 1, buttons at 2
     * to 4, container at 5.
     */
    protected FragmentUgcSummaryLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull LinearLayout buttonContainer, @NonNull SupportVectorDrawablesButton loginEmail, @NonNull SupportVectorDrawablesButton loginFacebook, @NonNull SupportVectorDrawablesButton loginGoogle, @NonNull TextView userDataTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginEmail = loginEmail;
        this.loginFacebook = loginFacebook;
        this.loginGoogle = loginGoogle;
        this.userDataTitle = userDataTitle;
    }

    /**
     * The implementation stores the handler, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setHandler(@Nullable UgcSummaryLoginFragment handler);

    /**
     * The implementation stores the configuration, sets dirty bit 0x2 and requests a rebind.
     */
    public abstract void setConfiguration(@Nullable UgcConfiguration configuration);
}
