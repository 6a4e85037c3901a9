/*
 * Performs one blocking HTTP call over HttpURLConnection. executeRequest opens the URL, sets the
 * JSON, bearer-token, brand and source headers, writes the optional body, reads the whole answer
 * and logs the method, URL and status. The token is read from GlobalOauthValues according to the
 * kind given, and for CCU a new token is requested first when the stored one is not valid. Request
 * classes build one instance per call and return executeRequest's text. A status of 300 or more
 * throws MyAccountServiceException instead.
 */
package com.selnonia.generic.myaccountlibrary.restserviceconnection;

import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One blocking call of a legacy endpoint with the token of the given kind. The answer body is
 * returned as text; an error status throws MyAccountServiceException with the status and body.
 */
public class SetupHttpURLConnection {

    /**
     * Token kinds for oauthType. Any value other than CCU or RONS, RO included, falls to the
     * RO-or-CCP token in token().
     */
    public static final String OAUTH_TYPE_CCU = "ccu";
    public static final String OAUTH_TYPE_RO = "ro";
    public static final String OAUTH_TYPE_RONS = "rons";

    private final String oauthType;
    private final String url;
    private final String method;
    private final String body;
    private final String callerClass;
    private final String flow;

    /**
     * Used by the request classes; it sends no X-Flowname header.
     */
    public SetupHttpURLConnection(String oauthType, String url, String method, String body, String callerClass) {
        this(oauthType, url, method, body, callerClass, null);
    }

    /** flow, when given, is sent in the X-Flowname header. */
    public SetupHttpURLConnection(String oauthType, String url, String method, String body, String callerClass,
                                  String flow) {
        this.oauthType = oauthType;
        this.url = url;
        this.method = method;
        this.body = body;
        this.callerClass = callerClass;
        this.flow = flow;
    }

    public String executeRequest() throws Exception {
        // The logger is closed in the finally block, which covers everything from setRequestMethod
        // on, both success and thrown errors.
        SelnoniaLogger logger = new SelnoniaLogger("MyAccount.txt");
        logger.add(callerClass, "executeRequest", method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            // token() runs before anything is sent. For CCU it may first make its own token
            // request. If that throws, the exception leaves this method and the finally block
            // still disconnects.
            connection.setRequestProperty("Authorization", "Bearer " + token());
            connection.setRequestProperty("brandName", GlobalLibraryValues.getBrand());
            connection.setRequestProperty("sourceSystem", "APP");
            String welrorelToken = WelrorelUtilities.getWelrorelToken();
            if (welrorelToken != null) connection.setRequestProperty("X-D-Token", welrorelToken);
            if (flow != null) connection.setRequestProperty("X-Flowname", flow);
            // GET and DELETE callers here pass null, so no output stream is opened. setDoOutput
            // has to come before getOutputStream, and the stream is closed before the status is
            // read.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it is still pending and blocks until the status
            // arrives.
            int status = connection.getResponseCode();
            // For statuses of 400 and above, getInputStream would throw, so the body is taken from
            // the error stream. That stream can be null when the server sent no body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Stays "" when there is no stream, so both the return value and the exception carry
            // an empty string rather than null.
            String answer = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) > 0) bytes.write(buffer, 0, n);
                    answer = bytes.toString("UTF-8");
                }
            }
            logger.add(callerClass, "executeRequest", "status " + status);
            // Anything outside 2xx fails: 304 and 404 both throw with the status and the text read
            // above, while 204 returns "".
            if (status >= 300) throw new MyAccountServiceException(status, answer);
            return answer;
        } finally {
            connection.disconnect();
            logger.close();
        }
    }

    /** The token of this call's kind; a missing or expired CCU token is fetched first. */
    private String token() throws Exception {
        // oauthType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (oauthType) {
            case OAUTH_TYPE_CCU:
                if (!GlobalOauthValues.isTokenValidCCU()) {
                    // Only the CCU kind is refreshed here. RONS and RO tokens are returned as
                    // stored.
                    new OAuth(RestfulURL.getUrl(101, GlobalLibraryValues.getBrand())).requestCCUToken();
                }
                return GlobalOauthValues.getAuthTokenCCU();
            case OAUTH_TYPE_RONS:
                return GlobalOauthValues.getAuthTokenRONS();
            default:
                return GlobalOauthValues.getAuthTokenROorCCP();
        }
    }
}
