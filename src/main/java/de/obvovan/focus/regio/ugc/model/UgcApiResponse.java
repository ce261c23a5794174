/*
 * Generic API reply holding a success flag, an optional message and a result array; the raw OkHttp
 * response is transient.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import okhttp3.Response;

@Keep
public class UgcApiResponse<T> {
    @Nullable
    public transient Response okHttpResponse;
    public boolean success;
    @Nullable
    public String message;
    @Nullable
    public T[] result;
}
