/*
 * Base for data-bound user view models that mirrors the current UserDataState as four bindable
 * flags. UserViewModelManager pushes each state through onUpdateLoadingState and each user result
 * through onUpdateModel, which subclasses implement to copy the fields they expose.
 */
package de.obvovan.focus.user;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.obvovan.focus.BR;
import de.obvovan.focus.user.request.GetUserByIdRequest;

public abstract class BaseUserViewModel extends BaseObservable {
	
	private boolean loading = false;
	private boolean dataAvailable = false;
	private boolean noDataAvailable = false;
	private boolean notRegisteredLoggedIn = false;
	
	public abstract void onUpdateModel(GetUserByIdRequest.ResultBean userResultBean);
	
	//
	// called by UserViewModelManager; only one state can be true at any given time
	//
	
	public final void onUpdateLoadingState(UserDataState newState) {
		loading = newState == UserDataState.LOADING;
		dataAvailable = newState == UserDataState.DATA_AVAILABLE;
		noDataAvailable = newState == UserDataState.NO_DATA_AVAILABLE;
		notRegisteredLoggedIn = newState == UserDataState.NOT_REGISTERED_LOGGED_IN;
		notifyPropertyChanged(BR.loading);
		notifyPropertyChanged(BR.dataAvailable);
		notifyPropertyChanged(BR.noDataAvailable);
		notifyPropertyChanged(BR.notRegisteredLoggedIn);
	}
	
	@Bindable
	public final boolean isLoading() {return loading;}
	
	@Bindable
	public final boolean isDataAvailable() {return dataAvailable;}
	
	@Bindable
	public final boolean isNoDataAvailable() {return noDataAvailable;}
	
	@Bindable
	public boolean isNotRegisteredLoggedIn(){ return notRegisteredLoggedIn; }
}
