/*
 * Sends edited profile fields to the backend and, on success, copies them onto the cached user
 * result bean. updateUserById requires a logged-in user and a cached bean, then sets LOADING and
 * blocks on a Volley RequestFuture. On success it writes five fields from the request body and
 * notifies the manager. After LOADING, every path sets DATA_AVAILABLE again, and every failure
 * throws, so doInBackground returns false.
 */
package de.obvovan.focus.user.user_tasks;

import android.util.Log;

import com.android.volley.toolbox.RequestFuture;

import de.obvovan.focus.user.UserDataState;
import de.obvovan.focus.user.request.GetUserByIdRequest;
import de.obvovan.focus.user.request.PostUserByIdRequest;
import de.obvovan.focus.util.Utils;

import java.util.concurrent.ExecutionException;

public class PostUserTask extends BaseUserViewModelAsyncTask {

    private final PostUserByIdRequest.RequestBody requestBody;

    public PostUserTask(PostUserByIdRequest.RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    protected Boolean doInBackground(Void... voidObjects) {
        try {
            updateUserById();
            return true;
        } catch (Exception e) {
            Log.e(Utils.getLogTag(this, "doInBackground"), "Could not update user: ", e);
            return false;
        }
    }

    public void updateUserById() throws ExecutionException, InterruptedException {
        GetUserByIdRequest.ResultBean resultBean = userViewModelManager.getUserResultBean();
        // Both checks run before LOADING, so a rejected call leaves the loading state untouched.
        if (!userAuthHolder.isLoggedIn()) {
            throw new ExecutionException("User is not logged in") {};
        } else if (resultBean == null) {
            throw new ExecutionException("User not available") {};
        } else {
            userViewModelManager.onUpdateLoadingState(UserDataState.LOADING);
            RequestFuture<PostUserByIdRequest> requestFuture = RequestFuture.newFuture();
            new PostUserByIdRequest.Request(this.userAuthHolder, this.requestBody, requestFuture, requestFuture).start();
            PostUserByIdRequest postUserResult;
            try {
                // Blocks the background thread until Volley completes the future; a request error
                // arrives as an ExecutionException.
                postUserResult = requestFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                // Resets the state before rethrowing, so the UI does not stay in LOADING after a
                // failed request.
                userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
                throw e;
            }
            PostUserByIdRequest.ResultBean postResultBean = postUserResult.extractResult();
            // Needs both the success flag and a non-null result. The cached bean is then updated
            // from the request body, not from the response.
            if (postUserResult.isSuccess() && postResultBean != null) {
                // update user values
                resultBean.setAboutMe(this.requestBody.getAboutMe());
                resultBean.setFacebookUrl(this.requestBody.getFacebookUrl());
                resultBean.setTwitterUrl(this.requestBody.getTwitterUrl());
                resultBean.setEmail(this.requestBody.getEmail());
                resultBean.setWebsiteUrl(this.requestBody.getWebsiteUrl());
                userViewModelManager.onUpdateModelProperties(1, 14, 43, 12, 49);
                userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
            } else {
                userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
                // The same message is used when the server reports failure with a non-null result.
                throw new ExecutionException("Result bean is null") {};
            }
        }
    }
}
