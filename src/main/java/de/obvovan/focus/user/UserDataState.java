/*
 * States of the user data shown by view models, starting at NOT_INITIALIZED.
 */
package de.obvovan.focus.user;

public enum UserDataState {
	NOT_INITIALIZED,
	NOT_REGISTERED_LOGGED_IN,
	NO_DATA_AVAILABLE,
	LOADING,
	DATA_AVAILABLE,
}
