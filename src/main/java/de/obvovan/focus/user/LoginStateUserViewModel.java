package de.obvovan.focus.user;

import de.obvovan.focus.user.request.GetUserByIdRequest;

// represents a generic ViewModel which only stores loading type state informations
public class LoginStateUserViewModel extends BaseUserViewModel {
	
	/**
	 * Empty: only the inherited state flags are used, and the user result is ignored.
	 */
	@Override
	public void onUpdateModel(GetUserByIdRequest.ResultBean userResultBean) {
		
	}
}
