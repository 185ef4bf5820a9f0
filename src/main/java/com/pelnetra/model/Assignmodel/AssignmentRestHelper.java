/*
 * Sends one form-encoded HTTP request in the background and reports the outcome to a
 * ClassDiaryServiceResponseListener. doInBackground serializes the data object to JSON, sends it
 * as a single URL-encoded "data" field, and returns the response text, or null on failure.
 * onPostExecute then runs on the UI thread and reads the resStat field. For "N" or "S" it hands
 * the raw JSON to the listener; otherwise it passes on an error description. Background failures
 * are recorded in mErrorMessage, the state the two methods share, and are reported when the
 * background result is null.
 */
package com.pelnetra.model.Assignmodel;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.interfaces.ClassDiaryServiceResponseListener;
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
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AssignmentRestHelper extends AsyncTask<URL, Void, String> {
    /**
     * Delegates to the platform's default hostname verifier.
     */
    static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    private HttpURLConnection conn;
    private ClassDiaryServiceResponseListener mListener;
    private String requestType;
    private Class responseClass;
    /**
     * Serialized with Gson on each run; a null value is sent as the JSON text null.
     */
    Object data;
    private String serviceUri;
    /**
     * Starts empty; if it is still empty or null when the result is null, onPostExecute falls back
     * to the unknown_error string.
     */
    private String mErrorMessage = "";
    /**
     * Picks the URL form in doInBackground: while empty, serviceUri is appended to the fixed
     * endpoint; otherwise serviceUri is the base and postParams is appended to it.
     */
    String postParams ="";

    public AssignmentRestHelper(String serviceUri, String RequestType, Class responseType,
                                ClassDiaryServiceResponseListener listener, Object data) {

        this.serviceUri = serviceUri;
        requestType = RequestType;
        responseClass = responseType;
        mListener = listener;
        this.data = data;
    }

    /**
     * Reads lines and joins them with "\n", so CRLF becomes LF and a trailing newline is always
     * added. Reading continues until the end of the stream.
     * The stream is closed on every path, and a null stream gives "".
     */
    public static String convertStreamToString(java.io.InputStream is) throws IOException {

        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, StandardCharsets.UTF_8));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace(System.err);
                throw e;
            } finally {
                is.close();
            }
            return sb.toString();

        } else {
            return "";
        }
    }

    @Override
    protected String doInBackground(URL... urls) {

        try {

            URL url;
            if (postParams.equals("")) {
                url = new URL("https://api.example/api/mapp5.php" + serviceUri);
            } else {
                url = new URL(serviceUri + postParams);
            }



            Log.i("url", url.toString());
            conn = (HttpURLConnection) url.openConnection();
            if (requestType.equals("POST"))
                conn.setDoOutput(true);
            conn.setRequestMethod(requestType);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(ViewConstants.CONNECTION_TIME_OUT);
            conn.setReadTimeout(ViewConstants.TIME_OUT);
            conn.setUseCaches(false);

            OutputStream writer;
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String postData = gson.toJson(data);
            // The body is one form field: for example the JSON {"a":1} becomes
            // data=%7B%22a%22%3A1%7D.
            String param = URLEncoder.encode("data", "UTF-8")
                    + "=" + URLEncoder.encode(postData, "UTF-8");
            Log.i("requestrr", postData);

            writer = conn.getOutputStream();
            // After URL encoding the text is pure ASCII, so the default charset used by getBytes
            // does not change the bytes.
            writer.write(param.getBytes());
            writer.flush();
            writer.close();


            conn.connect();
            // HttpURLConnection throws an IOException here for error status codes. That lands in
            // the generic catch, where the message is set only when the network is down, so a
            // server error ends up reported as unknown_error.
            InputStream inputStream = conn.getInputStream();
            Log.e("conn", String.valueOf(conn.getResponseCode()));

            if (inputStream != null) {


                String response = convertStreamToString(inputStream);
                Log.i("responserr ", response);
                // A body that is empty or only whitespace falls through to return null and is
                // treated as a failure.
                if (response.trim().length() > 0) {
                    return response;
                }
            }


        } catch (SocketTimeoutException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.low_network_speed);

        } catch (SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.connection_timed_out);

        } catch (Exception e) {
            // A null connection means the failure happened before a connection was opened, for
            // example while building the URL, so the exception's own message is used.
            if (conn == null) {
                mErrorMessage = e.getMessage();
            } else {
                if (!Utils.isNetworkAvailable(NeverSkipAppController.getInstance().getApplicationContext()))
                    mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getString(R.string.network_error);
                e.printStackTrace();
            }
        } finally {
            if (conn != null) {
                // Runs on every path; on success the response has already been read in full, so
                // disconnecting loses nothing.
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String jsonResponse) {
        super.onPostExecute(jsonResponse);
        if (jsonResponse != null) {

            BaseResponse response = null;
            try {
                // A syntax error is only logged; the null response then takes the unknown_error
                // branch below.
                response = new Gson().fromJson(jsonResponse, BaseResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(getClass().getName(), "Invalid response", e);
            }
            if (response == null || response.getResStat() == null) {
                if (mListener != null) {
                    mListener.failureResponse(NeverSkipAppController.getInstance().getApplicationContext().getResources().getString(R.string.unknown_error));
                }
                return;
            }
            // On success the listener gets the unparsed JSON string, not the BaseResponse object,
            // so it must parse the fields it needs itself.
            if (response.getResStat().equals("N") || response.getResStat().equals("S")) {
                if (mListener != null) {
                    mListener.successResponse(jsonResponse);

                }
            } else {
                // The body is parsed a second time as ErrorResponse. Each errAction branch below
                // ends in failureResponse with errDesc; they differ only in the log line.
                ErrorResponse errorResponse = new Gson().fromJson(jsonResponse, ErrorResponse.class);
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
        } else if (mListener != null) {
            // Reached only when doInBackground returned null.
            if (mErrorMessage == null || mErrorMessage.length() == 0) {
                mErrorMessage = NeverSkipAppController.getInstance().getApplicationContext().getResources().getString(R.string.unknown_error);
            }

            mListener.failureResponse(mErrorMessage);
        }

    }


}
