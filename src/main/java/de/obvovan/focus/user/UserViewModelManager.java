/*
 * Fans user data and loading state out to every registered BaseUserViewModel. It remembers the
 * latest result and state, so a view model registered later starts in sync. View models are held
 * only through weak references. Each broadcast first collects the live ones and drops references
 * whose view model was garbage-collected, so registration needs no matching unregister.
 */
package de.obvovan.focus.user;

import de.obvovan.focus.BR;
import de.obvovan.focus.user.request.GetUserByIdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserViewModelManager {
	// holds references to all view models
	private List<WeakReference<BaseUserViewModel>> userViewModelReferences = new ArrayList<>();
	
	// remember result and state for initialization of new view models
	private GetUserByIdRequest.ResultBean userResultBean;
	private UserDataState currentUserDataState = UserDataState.NOT_INITIALIZED;
	
	/**
	 * Package-private, so only classes in this package, such as UserAccessProvider, can create it.
	 */
	UserViewModelManager() {
	}
	
	// internal state updating from main user request
	public void onInitModelProperties(GetUserByIdRequest.ResultBean result) {
		userResultBean = result;
		
		for (BaseUserViewModel viewModel : getAvailableUserViewModels()) {
			viewModel.onUpdateModel(result);
			// BR._all tells bindings to refresh every property, since a new result can change any
			// of them.
			viewModel.notifyPropertyChanged(BR._all);
		}
	}
	
	// extra request update
	public void onUpdateModelProperties(int... propertyIds) {
		// Without an earlier result there is nothing to re-apply, so the call does nothing.
		if (userResultBean != null) {
			for (BaseUserViewModel viewModel : getAvailableUserViewModels()) {
				viewModel.onUpdateModel(userResultBean);
				for (int propertyId : propertyIds) {
					viewModel.notifyPropertyChanged(propertyId);
				}
			}
		}
	}
	
	public void onUpdateLoadingState(UserDataState loadingState) {
		currentUserDataState = loadingState;
		for (BaseUserViewModel viewModel : getAvailableUserViewModels()) {
			viewModel.onUpdateLoadingState(loadingState);
		}
	}
	
	public void registerUserViewModel(BaseUserViewModel newViewModel) {
		WeakReference<BaseUserViewModel> newViewModelReference = new WeakReference<>(newViewModel);
		// A view model that is already registered is skipped, so registering it twice does not
		// duplicate updates.
		if (!getAvailableUserViewModels().contains(newViewModel)) {
			userViewModelReferences.add(newViewModelReference);
			
			// update of viewModel on registration when data is present
			if (userResultBean != null) {
				newViewModel.onUpdateModel(userResultBean);
			}
			// Data is applied before the state, and _all is notified even without a result, so the
			// new bindings refresh from whatever the view model now holds.
			newViewModel.notifyPropertyChanged(BR._all);
			newViewModel.onUpdateLoadingState(currentUserDataState);
		}
	}
	
	private List<BaseUserViewModel> getAvailableUserViewModels() {
		List<BaseUserViewModel> userViewModelsAvailable = new ArrayList<>();
		Iterator<WeakReference<BaseUserViewModel>> iterator = userViewModelReferences.iterator();
		while (iterator.hasNext()) {
			WeakReference<BaseUserViewModel> userViewModelReference = iterator.next();
			BaseUserViewModel userViewModel = userViewModelReference.get();
			if (userViewModel != null) {
				userViewModelsAvailable.add(userViewModel);
			}
			else {
				iterator.remove();
			}
		}
		return userViewModelsAvailable;
	}
	
	//
	// public
	//
	
	public boolean isInitialized() {
		return userResultBean != null;
	}
	
	public void cleanUser() {
		// Only the result is dropped. View models keep their current values and state until the
		// next broadcast.
		userResultBean = null;
	}
	
	public GetUserByIdRequest.ResultBean getUserResultBean() {
		return userResultBean;
	}
}
