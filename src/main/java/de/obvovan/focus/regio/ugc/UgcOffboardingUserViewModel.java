/*
 * Keeps the email and verification flag copied from each user result, and exposes them to the
 * offboarding screen's binding and resend link.
 */
package de.obvovan.focus.regio.ugc;

import de.obvovan.focus.user.BaseUserViewModel;
import de.obvovan.focus.user.request.GetUserByIdRequest;

public class UgcOffboardingUserViewModel extends BaseUserViewModel {
    private boolean verified;
    private String email;

    @Override
    public void onUpdateModel(GetUserByIdRequest.ResultBean resultBean) {
        email = resultBean.getEmail();
        verified = resultBean.isVerified();
    }

    public boolean isVerified() {
        return verified;
    }

    public String getEmail() {
        return email;
    }


}
