/*
 * Fetches the logged-in user's data in the background, feeds it to the view model manager and
 * syncs the stored region locations. Control runs from doInBackground through the login check and
 * the freshness check into fetchUser. fetchUser blocks on a Volley RequestFuture and passes the
 * answer to handleResponse or the failure to handleException. Every failure is rethrown, so
 * doInBackground returns false. The static fields are shared by all instances: the last successful
 * fetch time limits refetches of initialized data to one per 30 seconds, requestPending stops
 * overlapping requests, and the failure flag lets one ordinary error pass before logging out.
 */
package de.obvovan.focus.user.user_tasks;

import android.util.Log;

import com.android.volley.toolbox.RequestFuture;

import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.regio.location_database.RegioLocationDatabaseAccess;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.UserDataState;
import de.obvovan.focus.user.request.GetUserByIdRequest;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FetchUserIfOutdatedTask extends BaseUserViewModelAsyncTask {

    /**
     * Set by the first failure that is not a 404 and cleared by a success. The next failure, or
     * any 404, takes the logout branch and clears it.
     */
    private static boolean userFetchingFailedTwoTimes;
    /**
     * Milliseconds of the last successful fetch; it starts at 0, so the first check always finds
     * the data outdated.
     */
    private static long lastFetchTimestamp;
    /**
     * Atomic because several tasks may test and set it from background threads at the same time.
     */
    private static AtomicBoolean requestPending = new AtomicBoolean(false);

    @Override
    protected Boolean doInBackground(Void... voidObjects) {
        try {
            checkAuthorizationAndFetchUser();
            return true;
        } catch (Exception e) {
            if (Utils.isLoggingEnabled()) Log.i(Utils.getLogTag(this, "doInBackground"), "Could not fetch user", e);
            return false;
        }
    }

    private void checkAuthorizationAndFetchUser() throws ExecutionException, InterruptedException {
        if (!userAuthHolder.isLoggedIn()) {
            userViewModelManager.onUpdateLoadingState(UserDataState.NOT_REGISTERED_LOGGED_IN);
            // Anonymous subclass, because ExecutionException's String constructor is protected.
            throw new ExecutionException("User not logged in") {
            };
        } else {
            fetchUserIfOutdated();
        }
    }

    private void fetchUserIfOutdated() throws ExecutionException, InterruptedException {
        // Data fetched 10 s ago on an initialized manager throws here, so the task reports false.
        if (!isOutdated() && userViewModelManager.isInitialized()) {
            throw new IllegalStateException("Fetch user task is pending already!");
        } else if (!requestPending.getAndSet(true)) {
            fetchUser();
        }
    }

    private void fetchUser() throws ExecutionException, InterruptedException {
        if (!userViewModelManager.isInitialized()) {
            // LOADING is shown only when there is no data yet; a refresh of existing data keeps
            // its current state.
            userViewModelManager.onUpdateLoadingState(UserDataState.LOADING);
        }
        RequestFuture<GetUserByIdRequest> requestFuture = RequestFuture.newFuture();
        new GetUserByIdRequest.Request(userAuthHolder, requestFuture, requestFuture).start();
        GetUserByIdRequest requestResult = null;
        try {
            // Blocks this background thread until the request's listener or error listener
            // completes the future; a Volley error arrives as an ExecutionException.
            requestResult = requestFuture.get();
            handleResponse(requestResult);
        } catch (Exception e) {
            // A delivered response has set its state in handleResponse; only a failed request is
            // handled here.
            if (requestResult == null) {
                handleException(e);
            }
            throw e;
        } finally {
            // Cleared in finally, so a failed request does not block later fetches.
            requestPending.set(false);
        }
    }

    private void handleException(Exception e) {
        // Trace: a first timeout sets the flag and keeps or reports the data state; the next
        // failure logs out and resets the flag. A 404 logs out at once.
        if (!userFetchingFailedTwoTimes && !VolleyUtils.causedByHttpStatusCode(e, HttpURLConnection.HTTP_NOT_FOUND)) {
            if (userViewModelManager.isInitialized()) {
                userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
            } else {
                userViewModelManager.onUpdateLoadingState(UserDataState.NO_DATA_AVAILABLE);
            }
            userFetchingFailedTwoTimes = true;
        } else {
            userFetchingFailedTwoTimes = false;
            userAuthHolder.clear();
            userViewModelManager.cleanUser();
            userViewModelManager.onUpdateLoadingState(UserDataState.NOT_REGISTERED_LOGGED_IN);
        }
    }

    private void handleResponse(GetUserByIdRequest requestResult) throws ExecutionException {
        GetUserByIdRequest.ResultBean resultBean = requestResult.extractResult();
        // A null result reports NO_DATA_AVAILABLE even when older data is already loaded.
        if (resultBean == null) {
            userViewModelManager.onUpdateLoadingState(UserDataState.NO_DATA_AVAILABLE);
            throw new ExecutionException("User result bean is empty") {
            };
        } else if (resultBean.isPublicFieldsOnly()) {
            // The exception message treats a public-only result as a sign that the user is not
            // logged in.
            userViewModelManager.onUpdateLoadingState(UserDataState.NOT_REGISTERED_LOGGED_IN);
            throw new ExecutionException("User result bean is public but should be private (not logged in)") {
            };
        } else {
            userFetchingFailedTwoTimes = false;
            userViewModelManager.onInitModelProperties(resultBean);
            userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
            syncLocationDatabase(resultBean.getRegioLocations());
            // Set only after success, so failures never delay the next attempt.
            lastFetchTimestamp = System.currentTimeMillis();
        }
    }

    private void syncLocationDatabase(List<RegioLocation> backendLocations) {
        RegioLocationDatabaseAccess databaseAccess = new RegioLocationDatabaseAccess();
        // Non-empty backend locations replace the local table. If the backend has none but the
        // local table does, the local list is uploaded by a separate task. If both are empty,
        // nothing happens.
        if (!backendLocations.isEmpty()) {
            databaseAccess.deleteAllLocations();
            databaseAccess.putLocationsIntoDatabase(backendLocations);
        } else if (databaseAccess.getNumberOfLocations() > 0) {
            List<RegioLocation> databaseLocations = databaseAccess.fetchOrderedLocationsFromDatabase();
            PostUserLocationsTask postUserLocationsTask = new PostUserLocationsTask(databaseLocations);
            UserAccessProvider.getInstance().startUserViewModelTask(postUserLocationsTask);
        }
    }

    private boolean isOutdated() {
        long currentTimestamp = System.currentTimeMillis();
        // 30 s is 30000 ms. A fetch at t checked at t+31000 gives 31000 > 30000, so the data is
        // outdated.
        return currentTimestamp - lastFetchTimestamp > TimeUnit.SECONDS.toMillis(30);
    }

}
