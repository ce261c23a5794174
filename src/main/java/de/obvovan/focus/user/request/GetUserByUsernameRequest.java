/*
 * Declares a Volley Gson request type whose protected constructor lets only subclasses or
 * same-package code create it.
 */
package de.obvovan.focus.user.request;

import android.net.Uri;

import com.android.volley.Response;

import de.obvovan.focus.util.net.GsonRequest;

public class GetUserByUsernameRequest {

    public static class Request extends GsonRequest<Object> {

        protected Request() {
            // The casts select the constructor taking a Uri, Class and both listeners, each passed
            // as null.
            super((Uri) null, (Class) null, (Response.Listener) null, (Response.ErrorListener) null);
        }
    }
}
