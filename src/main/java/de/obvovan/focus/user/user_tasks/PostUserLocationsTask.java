/*
 * Posts the given location list with the current login in the background and reports whether the
 * backend accepted it. postLocations blocks on a Volley RequestFuture that serves as both the
 * success listener and the error listener. doInBackground logs any exception, including the
 * not-logged-in case, and turns it into false.
 */
package de.obvovan.focus.user.user_tasks;

import android.util.Log;

import com.android.volley.toolbox.RequestFuture;

import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.user.request.PostUserLocationRequest;
import de.obvovan.focus.util.Utils;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Sends the user's regio locations (the first is the primary one) to the backend.
 */
public class PostUserLocationsTask extends BaseUserViewModelAsyncTask {

    private final List<RegioLocation> locations;

    public PostUserLocationsTask(List<RegioLocation> locations) {
        this.locations = locations;
    }

    @Override
    protected Boolean doInBackground(Void... voidObjects) {
        try {
            return postLocations();
        } catch (Exception e) {
            Log.e(Utils.getLogTag(this, "doInBackground"), "Could not post user locations: ", e);
            return false;
        }
    }

    private boolean postLocations() throws ExecutionException, InterruptedException {
        if (!userAuthHolder.isLoggedIn()) {
            // ExecutionException's message constructor is protected, hence the empty anonymous
            // subclass. doInBackground catches it like a network failure.
            throw new ExecutionException("User is not logged in") {};
        }
        RequestFuture<PostUserLocationRequest> requestFuture = RequestFuture.newFuture();
        new PostUserLocationRequest.Request(userAuthHolder, locations, requestFuture, requestFuture).start();
        // get() blocks this worker thread until Volley delivers a response. A Volley error
        // surfaces here as an ExecutionException.
        return requestFuture.get().isSuccess();
    }
}
