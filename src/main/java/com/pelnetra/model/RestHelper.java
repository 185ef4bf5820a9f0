/*
 * Sends one form-encoded HTTP request off the UI thread and hands the parsed result to a
 * ServiceResponseListener. The constructor only stores the service path, HTTP method, target
 * response class, listener and payload. doInBackground builds the URL and posts the payload as a
 * single "data" field holding its JSON. It returns the body text, or null with a user-facing
 * message left in mErrorMessage when the call fails. onPostExecute then runs on the UI thread and
 * reads the resStat status from the body: it calls successResponse with the body parsed into the
 * response class, or failureResponse with a server or local error text.
 */
package com.pelnetra.model;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.ErrorResponse;
import com.pelnetra.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class RestHelper extends AsyncTask<URL, Void, String> {

    /**
     * One per instance; the generic catch reads the connection stored by this instance.
     */
    private HttpURLConnection conn;
    /**
     * Payload serialized to JSON by Gson in doInBackground; a null payload becomes the literal
     * text null.
     */
    Object data;
    /**
     * Class that the whole body is parsed into for successResponse when resStat is "N" or "S".
     */
    private Class responseClass;
    /**
     * Starts as "" and stays so unless a catch block sets it; onPostExecute treats null and ""
     * alike and substitutes the unknown_error string.
     */
    private String mErrorMessage = "";
    private String requestType;
    /**
     * Appended to the fixed base URL when postParams is empty, otherwise used as the start of a
     * full URL.
     */
    private String serviceUri;
    private ServiceResponseListener mListener;
    /**
     * Only decides how the URL is built; the form body goes into a separate local of the same name
     * in doInBackground.
     */
    String postParams = "";


    public RestHelper(String serviceUri, String requestType, Class responseClass, ServiceResponseListener listener, Object data) {
        this.serviceUri = serviceUri;
        this.requestType = requestType;
        this.responseClass = responseClass;
        this.mListener = listener;
        this.data = data;
    }

    /**
     * This method convert the stream into String.
     * The API which convert input stream into string.
     *
     * @param is Takes the input stream as a parameter.
     * @return String which repersent the response.
     * @throws IOException For any IO Exception it propagate a exception.
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        // Returns "" for a null stream, "\n" after each line, reads to the end of the stream,
        // and always closes the stream.
        String res = "";
        if (is != null) {

            StringBuilder builder = new StringBuilder();
            try {
                // Decodes as UTF-8; readLine drops each "\n", "\r" or "\r\n" terminator and a "\n"
                // is added back, so "a\r\nb" comes out as "a\nb\n".
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                do {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                    builder.append("\n");
                } while (true);
            } catch (IOException e) {
                e.printStackTrace(System.err);
                throw e;
            } finally {
                is.close();
            }
            res = builder.toString();
        }
        return res;
    }

    // Verifies the host name with the platform's default verifier
    final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on every call, so one installed later with
            // setDefaultHostnameVerifier is the one used.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /*
     * Execute the background network call.
     */
    @Override
    protected String doInBackground(URL... params) {
        String response = null;
        try {
            URL url = null;
            // This reads the postParams field, which is "" unless set from elsewhere in the
            // package, so the base-URL branch is the usual one.
            if (postParams.equals("")) {
                // serviceUri is appended as-is with no separator, so any "?" or "/" it needs must
                // be part of serviceUri itself.
                url = new URL("https://api.example/api/mapp5.php" + serviceUri);
            } else {
                // Here serviceUri must already be a complete URL with a scheme, or the URL
                // constructor throws and the generic catch runs with conn still null.
                url = new URL(serviceUri + postParams);
            }

            Log.i("url", url.toString());
            // Kept in a field so the catch and finally blocks can tell whether a connection was
            // opened and release it.
            conn = ((HttpURLConnection) url.openConnection());
            if (requestType.equals("POST"))
                conn.setDoOutput(true);
            conn.setRequestMethod(requestType);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/x-www-form-urlencoded");
            // Both timeouts are in milliseconds; when either expires the call throws
            // SocketTimeoutException, reported as low_network_speed.
            conn.setConnectTimeout(ViewConstants.CONNECTION_TIME_OUT);
            conn.setReadTimeout(ViewConstants.TIME_OUT);
            conn.setUseCaches(false);


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String requestString = gson.toJson(data);
            // The body is one form field; a payload serialized as {"a":1} is sent as
            // data=%7B%22a%22%3A1%7D.
            String postParams = URLEncoder.encode("data", "UTF-8")
                    + "=" + URLEncoder.encode(requestString, "UTF-8");

            Log.i("requestrr", requestString);
            // Obtaining the output stream opens the connection, so the body is written before the
            // response is requested.
            OutputStream outputStream = conn.getOutputStream();
            int length = params.length;
            outputStream.write(postParams.getBytes());
            outputStream.flush();
            outputStream.close();
            conn.connect();


            // For an HTTP error status such as 404 or 500, getInputStream throws an IOException,
            // which lands in the generic catch below.
            final InputStream inputStream = conn.getInputStream();
            Log.e("conn", String.valueOf(conn.getResponseCode()));
            if (inputStream != null) {
                response = convertStreamToString(inputStream);
                Log.i("responserr ", response);
                // A body that is empty or only whitespace is not returned; control falls through
                // to return null and the listener gets unknown_error.
                if (response.trim().length() > 0)
                    return response;
            }

        } catch (SocketTimeoutException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.low_network_speed);
        } catch (SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.connection_timed_out);
        } catch (Exception e) {
            // A null connection means the failure came before openConnection, for example a
            // malformed URL, so the exception's own message is shown.
            if (conn == null) {
                mErrorMessage = e.getMessage();
            } else {
                // When the network is up the message stays "", so onPostExecute reports
                // unknown_error instead.
                if (!Utils.isNetworkAvailable(NeverSkipAppController.getInstance().getApplicationContext())) {
                    mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.network_error);
                }
                e.printStackTrace();
            }
        } finally {
            // Runs on every exit from the try, including the early return of the response.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Post Execute method which called after the service call. This method parse
     * the response and pass to the response listener.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (response != null) {
            BaseResponse response1 = null;
            try {
                // Parsed first only to read the status; a malformed body is logged and leaves
                // response1 null.
                response1 = new Gson().fromJson(response
                        , BaseResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getName(), "Invalid response", e);
            }
            // A body that is not JSON, or JSON without resStat, is reported as unknown_error
            // rather than parsed further.
            if (response1 == null || response1.getResStat() == null) {
                if (mListener != null) {
                    mListener.failureResponse(NeverSkipAppController.getInstance()
                            .getApplicationContext()
                            .getResources()
                            .getString(R.string.unknown_error));
                }
                return;
            }
            // "N" and "S" are the only success codes; the body is parsed a second time into
            // responseClass for the listener.
            if (response1.getResStat().equals("N") || response1.getResStat().equals("S")) {
                if (mListener != null) {
                    mListener.successResponse(
                            new Gson().fromJson(response, responseClass));
                }
            } else {
                // Any other status is parsed as an ErrorResponse, and every errAction branch below
                // passes errDesc to failureResponse.
                ErrorResponse errorResponse = new Gson().fromJson(response
                        , ErrorResponse.class);
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    // the "R" action is reported to the listener as a failure
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else {
                    Log.e(getClass().getName(), "Null error");
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                }
            }
        } else {

            if (mListener != null) {
                // An empty message means no catch supplied text, as after an HTTP error status
                // with the network up.
                if (mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController.getInstance()
                            .getApplicationContext()
                            .getResources()
                            .getString(R.string.unknown_error);
                }

                mListener.failureResponse(mErrorMessage);
            }
        }
    }


}
