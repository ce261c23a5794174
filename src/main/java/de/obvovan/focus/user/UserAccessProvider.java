/*
 * Lazily created, process-wide holder that owns the single UserAuthHolder, the
 * UserViewModelManager and the remote UGC config. Creating it starts the config request, so
 * getConfig returns null until that response arrives; isConfigAvailable tells callers whether it
 * has.
 */
package de.obvovan.focus.user;

import de.obvovan.focus.user.request.ConfigRequest;
import de.obvovan.focus.user.user_tasks.UserViewModelTask;
import de.obvovan.focus.util.net.VolleyUtils;

public class UserAccessProvider {
	
	private static UserAccessProvider instance;
	
	private ConfigRequest.UgcConfig config;
	
	private final UserAuthHolder       userAuthHolder = new UserAuthHolder();
	private final UserViewModelManager userViewModelManager = new UserViewModelManager();
	
	/**
	 * synchronized keeps two threads from creating separate instances, each with its own auth
	 * holder and view model manager.
	 */
	public static synchronized UserAccessProvider getInstance() {
		if (instance == null) {
			instance = new UserAccessProvider();
		}
		return instance;
	}
	
	//
	// private
	//
	
	private UserAccessProvider() {
		fetchConfig();
	}
	
	//
	// Access to the remote config
	//
	
	public void fetchConfig() {
		ConfigRequest.Request request = new ConfigRequest.Request(response -> {
			// Overwrites any earlier config, so calling fetchConfig again refreshes it. On failure
			// the previous value, possibly null, stays.
			config = response.extractResult();
		}, (error) -> {
			VolleyUtils.logVolleyError(instance, error);
		});
		request.start();
	}
	
	public ConfigRequest.UgcConfig getConfig() {
		return config;
	}
	
	public boolean isConfigAvailable() {
		return config != null;
	}
	
	//
	// Access to the current logged in user data
	// and access to the current authentication header map
	//
	
	public UserViewModelManager getUserViewModelManager() {
		return userViewModelManager;
	}
	
	public UserAuthHolder getUserAuthHolder() {
		return userAuthHolder;
	}
	
	public void startUserViewModelTask(UserViewModelTask task) {
		// Gives the task both shared objects, so it can update view models and use the current
		// authentication together.
		task.processTask(userViewModelManager, userAuthHolder);
	}
	
	//
	// outsiders registering view models for updates
	//
	
	public void registerUserViewModelForUpdates(BaseUserViewModel userViewModel) {
		userViewModelManager.registerUserViewModel(userViewModel);
	}
	
	//
	// updating of auth
	//
	
	public void updateAuth(String apptoken, String userId) {
		userAuthHolder.updateAuth(apptoken, userId);
	}
	
}
