/*
 * Sends click and pageview events to a remote tracking endpoint, one HTTP GET per event. logClick
 * and logPageview check and URL-encode their arguments, turn page paths into pseudo URLs built
 * from appId, and pack everything into a positional, ampersand-separated query string.
 * doLogRequest then sends that URL on an AsyncTask background thread and ignores the response
 * body. The debugMode flag is shared by all members and only controls console output. Missing
 * pages throw to the caller, but network failures are at most printed and never returned.
 */
package de.obvovan.focus.tracking.link_pulse;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

public class LP4Logger {

    /**
     * Base endpoint; every request goes to its /p.gif path.
     */
    private String logUrl = "http://l.lp4.io";
    private String installationId = null;
    private String appId = null;
    /**
     * Only gates console printing; it never changes what is sent.
     */
    private boolean debugMode = false;

    public LP4Logger(String installationId, String appId) {
        this.installationId = installationId;
        this.appId = appId;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        if (this.debugMode) {
            doDebug("debug mode on");
        }
    }

    /**
     * Throws before any network work when either page is null or empty; a null position is sent as
     * an empty field.
     */
    public void logClick(String fromPage, String position, String toPage) throws Exception {

        if (fromPage == null || fromPage.equals("") || toPage == null || toPage.equals("")) {
            throw new Exception("Missing fromPage or toPage parameter");
        }

        if (position == null) {
            position = "";
        }

        doDebug("Click log: " + fromPage + " " + position + " " + toPage);

        // Each page becomes a full URL before encoding: the scheme, the appId, a slash and the
        // page, e.g. "home". Encoding turns its colon and slashes into %3A and %2F, so they cannot
        // break the query string.
        String encFromPage = URLEncoder.encode("http://" + this.appId + "/" + fromPage, "UTF-8");
        String encToPage = URLEncoder.encode("http://" + this.appId + "/" + toPage, "UTF-8");
        position = URLEncoder.encode(position, "UTF-8");

        // Fields are positional, not name=value: installation id, event type "c", from, to, two
        // empty slots, "api", position, and the millisecond timestamp, which also makes each URL
        // differ.
        String url = this.logUrl + "/p.gif?" + this.installationId + "&c&" +
                encFromPage + "&" + encToPage + "&&&api&" +
                position + "&" + new Date().getTime();

        try {
            // The debug flag travels as "yes"/"no" because the task only accepts String
            // parameters; AsyncTask.execute is meant to be called from the main thread.
            new LP4Logger.doLogRequest().execute(url, (debugMode ? "yes" : "no"));
        } catch (Exception e) {

        }

    }

    /**
     * Only pageUrl is required and title and channel default to empty; unlike the page, title and
     * channel are encoded as given, without the appId URL prefix.
     */
    public void logPageview(String pageUrl, String sfTitle, String sfChannel) throws Exception {

        if (pageUrl == null || pageUrl.equals("")) {
            throw new Exception("Missing fromPage or toPage parameter");
        }

        if (sfTitle == null) {
            sfTitle = "";
        }

        if (sfChannel == null) {
            sfChannel = "";
        }

        doDebug("Pageview log: " + pageUrl + " " + sfTitle + " " + sfChannel);

        sfTitle = URLEncoder.encode(sfTitle, "UTF-8");

        String encPageUrl = URLEncoder.encode("http://" + this.appId + "/" + pageUrl, "UTF-8");

        sfChannel = URLEncoder.encode(sfChannel, "UTF-8");

        // Layout: id, type "p", page, title, then fixed empty and zero slots, the channel, one
        // empty slot and the timestamp; keep the slot counts as they are, because fields are
        // identified only by position.
        String url = this.logUrl + "/p.gif?" + this.installationId + "&p&" +
                encPageUrl + "&" + sfTitle + "&&0&0&0&&&&&&&" +
                sfChannel + "&&" + new Date().getTime();

        try {
            new LP4Logger.doLogRequest().execute(url, (debugMode ? "yes" : "no"));
        } catch (Exception e) {

        }

    }

    /**
     * Performs one GET per execute call: requests[0] is the full URL and requests[1] the debug
     * flag, and fewer than two parameters end the task without a request.
     */
    private class doLogRequest extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... requests) {

            // This JVM-wide system property sizes the HttpURLConnection keep-alive pool, and it is
            // set again on every request.
            System.setProperty("http.maxConnections", "10");
            HttpURLConnection conn = null;

            try {
                if (requests == null || requests.length < 2) {
                    if (debugMode) {
                        System.out.println("log request invalid");
                    }
                    return null;
                }

                String request = requests[0];
                boolean debugModeParam = requests[1].equals("yes");

                URL url = new URL(request);
                conn = (HttpURLConnection) url.openConnection();
                // The 2 second connect and 4 second read timeouts bound how long the background
                // thread can block.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(4000);
                // Reading the status code is what sends the request; the body is never read, and
                // only 200 and 204 count as success.
                int response = conn.getResponseCode();
                if ((response == 204 || response == 200) && debugModeParam) {
                    System.out.println("log request successful");
                    return null;
                }

            } catch (SocketTimeoutException e) {
                if (debugMode) {
                    System.out.println("SocketTimeoutException: " + e.getMessage());
                }
            } catch (IOException e) {
                if (debugMode) {
                    System.out.println("IOException: " + e.getMessage());
                }
            } catch (Exception e) {
                if (debugMode) {
                    System.out.println("Exception: " + e.getMessage());
                }
            } finally {
                // Runs on every path, including the early returns, so each connection is released.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            if (debugMode) {
                System.out.println("log request unsuccessful");
            }

            return null;
        }
    }

    /**
     * Prefixes messages and prints them only while debug mode is on.
     */
    private void doDebug(String logMessage) {
        if (debugMode) {
            System.out.println("LP4 logger: " + logMessage);
        }
    }

}
