/*
 * Holds the article author's first name, last name and email for the summary screen. onUpdateModel
 * overwrites all three from the result of a user lookup, and the setters let the screen store what
 * a guest types in. Whichever of these runs last decides the values.
 */
package de.obvovan.focus.regio.ugc.summary;

import de.obvovan.focus.user.BaseUserViewModel;
import de.obvovan.focus.user.request.GetUserByIdRequest;

/**
 * The author of a reader article: the logged-in user's name and email, or what a guest types in.
 */
public class UgcSummaryAuthorUserViewModel extends BaseUserViewModel {
    private String firstName;
    private String lastName;
    private String email;

    /**
     * Replaces all three fields, with null where the result carries none, so values typed in
     * earlier are lost.
     */
    @Override
    public void onUpdateModel(GetUserByIdRequest.ResultBean resultBean) {
        firstName = resultBean.getFirstname();
        lastName = resultBean.getLastname();
        email = resultBean.getEmail();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
