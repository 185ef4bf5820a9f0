/*
 * Sends one upload on a background thread and turns the server reply into a listener call on the
 * main thread. The constructor filters the picked paths and fixes the part naming and the
 * boundary. doInBackground writes the body and returns the reply text, or returns null and leaves
 * a message in mErrorMessage. onPostExecute reads that result and that message to choose
 * successResponse or failureResponse. addFile and readAll only serve doInBackground, and like any
 * AsyncTask an instance can be executed once.
 */
package com.pelnetra.model.compose;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.ErrorResponse;
import com.pelnetra.model.Path;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Posts a multipart/form-data body: the request as JSON in the "data" part, then the picked
 * files that are not on the server yet. Reports a BaseResponse on "S" or "N", the server's
 * err_desc (action "A") or a connection message otherwise.
 */
public class MultiPartUploadHelper extends AsyncTask<URL, Integer, String> {

    /**
     * Multipart framing needs CR LF after every boundary line and header line, and a blank CR LF
     * line before each part's content.
     */
    private static final String LINE_FEED = "\r\n";

    private final ServiceResponseListener mListener;
    private final Object mRequest;
    private final ArrayList<Path> mPathArrayList;
    private final int mUploadType;
    private final String mFileName;
    /**
     * Taken once per instance from the clock, so every part of one request and the Content-Type
     * header share the same value.
     */
    private final String boundary;
    /**
     * Written on the background thread when a request fails and read in onPostExecute; null or
     * empty there is replaced by the unknown_error text.
     */
    private String mErrorMessage;

    /**
     * @param uploadType 0 sends only the first file, under fileName; any other value sends every
     *                   file as fileName[i].
     */
    public MultiPartUploadHelper(ServiceResponseListener listener, Object request, ArrayList<Path> pathArrayList, int uploadType, String fileName) {
        mListener = listener;
        mRequest = request;
        // A fresh list, so the caller's list is never changed; a null argument leaves it empty and
        // only the data part is sent.
        mPathArrayList = new ArrayList<>();
        if (pathArrayList != null) {
            // Files already on the server (http URLs) are not sent again.
            for (Path path : pathArrayList) {
                // A null original URL is skipped too, so addFile never gets a null path; a local
                // path such as /sdcard/a.jpg is kept.
                if (path.getmOriginalUrl() != null && !path.getmOriginalUrl().startsWith("http")) {
                    mPathArrayList.add(path);
                }
            }
        }
        mUploadType = uploadType;
        mFileName = fileName;
        boundary = "" + System.currentTimeMillis();
    }

    @Override
    protected String doInBackground(URL... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://api.example/api/mapp5.php").openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Chunked streaming sends the body in 1024-byte chunks without first knowing its
            // length, so a large file is not held whole in memory.
            connection.setChunkedStreamingMode(1024);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // The first part is the request object as UTF-8 JSON under the field name data: a
            // boundary line, its header, a blank line, then the JSON.
            request.writeBytes("--" + boundary + LINE_FEED);
            request.writeBytes("Content-Disposition: form-data; name=\"data\"" + LINE_FEED);
            request.writeBytes(LINE_FEED);
            request.write(gson.toJson(mRequest).getBytes("UTF-8"));
            request.writeBytes(LINE_FEED);

            for (int i = 0; i < mPathArrayList.size(); i++) {
                // With uploadType 0 and kept paths [a, b], only a is sent, named fileName. With
                // uploadType 1 both are sent, as fileName[0] and fileName[1].
                String name = mUploadType == 0 ? mFileName : mFileName + "[" + i + "]";
                addFile(request, name, new File(mPathArrayList.get(i).getmOriginalUrl()));
                if (mUploadType == 0) {
                    break;
                }
            }
            // The closing boundary ends in two extra dashes, which tells the server that the last
            // part is over.
            request.writeBytes("--" + boundary + "--" + LINE_FEED);
            request.flush();
            request.close();

            // An HTTP error status makes getInputStream throw an IOException, which the catch
            // below handles.
            InputStream response = connection.getInputStream();
            String responseString = readAll(response);
            // A blank or whitespace-only reply falls through to return null with mErrorMessage
            // still null, so unknown_error is reported.
            if (responseString.trim().length() > 0) {
                return responseString;
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and SocketException both extend IOException, so their catches
            // have to come before the general one.
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        } catch (SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        } catch (IOException e) {
            // Any other I/O failure, including a missing file found by addFile, is reported with
            // the exception's own message.
            mErrorMessage = e.getMessage();
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so the connection is released in every case.
                connection.disconnect();
            }
        }
        return null;
    }

    private void addFile(DataOutputStream request, String name, File file) throws IOException {
        // A missing file aborts the whole upload: the exception reaches doInBackground's catch,
        // and its file_not_valid text becomes the reported message.
        if (!file.exists()) {
            throw new IOException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
        }
        // The type is guessed from the extension, so photo.jpg gives image/jpeg; an unknown
        // extension falls back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        request.writeBytes("--" + boundary + LINE_FEED);
        request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);
        request.writeBytes("Content-Type: " + contentType + LINE_FEED);
        request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
        request.writeBytes(LINE_FEED);
        // The file is copied in 4096-byte blocks, and the finally closes it even when a write
        // fails.
        FileInputStream inputStream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                request.write(buffer, 0, bytesRead);
            }
        } finally {
            inputStream.close();
        }
        request.writeBytes(LINE_FEED);
    }

    private static String readAll(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a newline back, so a multi-line reply keeps its breaks, with CR
                // LF turned into LF.
                builder.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // With no listener there is no one to report to, and the reply is dropped.
        if (mListener == null) {
            return;
        }
        if (result != null) {
            Gson gson = new Gson();
            BaseResponse response;
            ErrorResponse errorResponse = null;
            try {
                // The reply is read first as BaseResponse to get res_stat. Only when it is neither
                // S nor N is it parsed again as ErrorResponse.
                response = gson.fromJson(result, BaseResponse.class);
                if (!"S".equals(response.getResStat()) && !"N".equals(response.getResStat())) {
                    errorResponse = gson.fromJson(result, ErrorResponse.class);
                }
            } catch (JsonParseException e) {
                // A reply that is not valid JSON is logged and reported as unknown_error.
                Log.e(getClass().getName(), "Upload failed: " + result);
                mListener.failureResponse(NeverSkipAppController.getInstance().getString(R.string.unknown_error));
                return;
            }
            // S and N both count as success, so a reply with res_stat N still reaches
            // successResponse.
            if ("S".equals(response.getResStat()) || "N".equals(response.getResStat())) {
                mListener.successResponse(response);
            } else {
                // Only err_action A passes the server's err_desc on to the user; any other action,
                // or a missing res_data, gives the generic text.
                if (errorResponse.getResData() != null && "A".equals(errorResponse.getResData().getErrAction())) {
                    mListener.failureResponse(errorResponse.getResData().getErrDesc());
                } else {
                    Log.e(getClass().getName(), "Upload failed: " + result);
                    mListener.failureResponse(NeverSkipAppController.getInstance().getString(R.string.unknown_error));
                }
            }
        } else {
            // This branch runs when doInBackground returned null. The cause is either an empty
            // reply or an exception whose message may be null.
            if (mErrorMessage == null || mErrorMessage.length() == 0) {
                mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.unknown_error);
            }
            mListener.failureResponse(mErrorMessage);
        }
    }
}
