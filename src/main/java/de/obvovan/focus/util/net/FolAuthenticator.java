package de.obvovan.focus.util.net;

import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Access data for the protected test hosts a geek may switch to. The app holds no access data for
 * them (as for the CTF stage sites, see CtfAuthHeaders), so requests keep their headers and a
 * host's challenge is answered with no new request, which hands its 401 to the caller.
 */
public final class FolAuthenticator implements Authenticator {

    private static final FolAuthenticator INSTANCE = new FolAuthenticator();

    private FolAuthenticator() {
    }

    public static FolAuthenticator getInstance() {
        return INSTANCE;
    }

    /**
     * The headers to send to the url: the given ones, as no test host's access data is held.
     */
    public Map<String, String> appendAuthenticationHeader(String url, Map<String, String> headers) {
        return headers;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }
}
