/*
 * Declares the summary-author form binding. It exposes the three text inputs with their layouts,
 * plus a title and a description text view, as public final fields. It also holds the user view
 * model, handler and configuration variables, whose abstract setters the implementation fills in.
 * The constructor only stores the views it receives; all binding logic is in the subclass.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryAuthorFragment;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryAuthorUserViewModel;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

public abstract class FragmentUgcSummaryAuthorBinding extends ViewDataBinding
{

    // variables
  protected UgcSummaryAuthorUserViewModel mUserViewModel;
  protected UgcSummaryAuthorFragment mHandler;
  protected UgcConfiguration mConfiguration;
    public final TextInputEditText emailEditText;
    public final FocusSavingTextInputLayout emailInputLayout;
    public final TextInputEditText firstnameEditText;
    public final FocusSavingTextInputLayout firstnameInputLayout;
    public final TextInputEditText lastnameEditText;
    public final FocusSavingTextInputLayout lastnameInputLayout;
    public final TextView userDataDescription;
    public final TextView userDataTitle;

    /**
     * localFieldCount sizes the observer slots in ViewDataBinding; the implementation passes 1,
     * for the user view model.
     */
    protected FragmentUgcSummaryAuthorBinding(Object bindingComponent, View root, int localFieldCount
        , TextInputEditText emailEditText
        , FocusSavingTextInputLayout emailInputLayout
        , TextInputEditText firstnameEditText
        , FocusSavingTextInputLayout firstnameInputLayout
        , TextInputEditText lastnameEditText
        , FocusSavingTextInputLayout lastnameInputLayout
        , TextView userDataDescription
        , TextView userDataTitle
        )
        {
        super(bindingComponent, root, localFieldCount);
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.firstnameEditText = firstnameEditText;
        this.firstnameInputLayout = firstnameInputLayout;
        this.lastnameEditText = lastnameEditText;
        this.lastnameInputLayout = lastnameInputLayout;
        this.userDataDescription = userDataDescription;
        this.userDataTitle = userDataTitle;
        }
    public abstract void setUserViewModel(UgcSummaryAuthorUserViewModel UserViewModel);

    public abstract void setHandler(UgcSummaryAuthorFragment Handler);

    public abstract void setConfiguration(UgcConfiguration Configuration);

}
