/*
 * Uploads a JSON request and local files to a fixed endpoint as one multipart/form-data POST off
 * the UI thread, showing a countdown dialog meanwhile. The constructor filters the caller's path
 * list in place, and onPreExecute shows the dialog. doInBackground writes a "data" part with the
 * request's JSON, then either the first file (addFile, upload type 0) or one part per list entry
 * (addFilesArrayList), with images compressed through compressFile first. The body text or null
 * goes to onPostExecute, which reads resStat and calls the listener's successResponse with a
 * BaseResponseUpload or failureResponse with an error text. mInputStream, mContentType and
 * mErrorMessage carry state between these steps within one run.
 */
package com.pelnetra.model.Uploadattched;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.dialogs.CountDownDialogContent;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.ErrorResponse;
import com.pelnetra.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MultiPartUploadHelper extends AsyncTask<URL, Integer, String> {

    /**
     * Multipart framing needs CRLF after every header line, blank separator line and boundary
     * line.
     */
    public static final String LINE_FEED = "\r\n";
    /**
     * One per instance; the IOException branch reads the connection stored by this instance.
     */
    private HttpURLConnection mConnection;
    /**
     * In bytes; an image in single mode, and every file in list mode, must be strictly larger, so
     * a 1000-byte file is rejected.
     */
    private static final long MIN_FILE_SIZE = 1000;
    /**
     * In bytes; in single mode a video must be larger, so a 9000-byte clip raises
     * FileSizeException.
     */
    private static final long MIN_VIDEO_SIXE = 10000;
    private String boundary;
    private ServiceResponseListener mListener;
    /**
     * Serialized by Gson, with HTML escaping off, into the first form part, named data.
     */
    private Object mRequest;
    /**
     * Starts null and is set only by the catch blocks; onPostExecute replaces null or empty with
     * unknown_error.
     */
    private String mErrorMessage;
    private ArrayList<Pathcontent> mPathArrayList;
    /**
     * Holds the most recently opened file so doInBackground and its finally block can close it
     * after the parts are written.
     */
    private FileInputStream mInputStream;
    /**
     * Written per part but shared across parts; a guessed type matching no branch leaves the
     * previous part's value in place.
     */
    private String mContentType;
    /**
     * 0 sends only the first listed file; any other value sends every listed file.
     */
    private int mUploadType;
    /**
     * Form field name for file parts; list mode adds the index, e.g. "files[1]".
     */
    private String mFileName;
    public Context omposeActivityContent;
    /**
     * Shown in onPreExecute, set to 0 by published progress and on success, and dismissed in each
     * failure catch.
     */
    public CountDownDialogContent progressDialog;
    private Context mContext;


    /**
     * Create an instance of the class to send the HTTP Connection and Parse the response.
     *
     * @param listener The response listener to handle success and failure response.
     */
    public MultiPartUploadHelper(ServiceResponseListener listener, Object request, ArrayList<Pathcontent> pathArrayList, int upLoadType, String fileName, Context context, CountDownDialogContent progressDialog) {
        super();
        // Must be stored before the filter below runs, since the filter reads and rewrites this
        // same list.
        this.mPathArrayList = pathArrayList;
        this.mRequest = request;
        this.mListener = listener;
        // Decimal milliseconds such as "123456789"; each part starts with "--" plus this value and
        // the body ends with "--" plus it plus "--".
        boundary = "" + System.currentTimeMillis();
        // The filter mutates the list object the caller passed, so the caller afterwards sees only
        // the kept entries.
        removeUrlListFromPathList();
        this.mUploadType = upLoadType;
        this.mFileName = fileName;
        this.mContext = context;
        this.progressDialog = progressDialog;


    }

    /**
     * This method help to remove the serverUrl list of images from local File Path.
     */
    private void removeUrlListFromPathList() {
        ArrayList<Pathcontent> tempPathArrayList = new ArrayList<>();
        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (mPathArrayList.get(i).getmOriginalUrl() != null) {
                if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
                    tempPathArrayList.add(mPathArrayList.get(i));
                }
            }
        }

        mPathArrayList.clear();
        mPathArrayList.addAll(tempPathArrayList);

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
        // A null stream yields "". Each line is re-terminated with "\n". Reading stops at end of
        // stream. The stream is closed on every path, and an IOException is printed and rethrown.
        String res = "";
        if (is != null) {

            StringBuilder builder = new StringBuilder();
            try {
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable, so the user cannot dismiss it while the upload runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(URL... urls) {
        String response = null;


        try {

            // The URLs passed to execute are not read; every upload goes to this fixed endpoint.
            URL url = new URL("https://api.example/api/mapp5.php");

            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            // Chunked mode streams the body in 1024-byte chunks, so neither a Content-Length nor a
            // full in-memory copy of the body is needed.
            mConnection.setChunkedStreamingMode(1024);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            mConnection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);
            mConnection.setRequestMethod("POST");
            // Obtaining the output stream opens the connection, so parts go out as they are
            // written.
            OutputStream outputStream = mConnection.getOutputStream();

            DataOutputStream request = new DataOutputStream(outputStream);

            // First part: boundary line, disposition naming the field data, then a blank line
            // before the JSON content.
            request.writeBytes("--" + boundary + LINE_FEED);
            request.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
            request.writeBytes(LINE_FEED);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            // writeBytes emits one byte per char, the low eight bits of each.
            request.writeBytes(gson.toJson(mRequest));
            request.writeBytes(LINE_FEED);
            request.writeBytes(LINE_FEED);

            /**
             * if uploadtype ==0 single file we are going to send
             * otherwise send multiple files
             */
            if (mUploadType == 0) {
                addFile(request);
            } else {
                addFilesArrayList(request);
            }

            // Closing delimiter with "--" on both sides, e.g. "--123456789--".
            request.writeBytes("--" + boundary + "--" + LINE_FEED);
            Log.e(getClass().getName(), request.toString());
            request.flush();
            request.close();
            outputStream.close();
            if (mInputStream != null)
                mInputStream.close();

            Log.i("requestnsk ", gson.toJson(mRequest));
            mConnection.connect();
            // The only progress value ever published; onProgressUpdate sets the dialog to 0 on the
            // UI thread.
            publishProgress(0);
            // An HTTP error status makes getInputStream throw IOException, reported below as code
            // and reason.
            final InputStream inputStream = mConnection.getInputStream();
            if (inputStream != null) {
                response = convertStreamToString(inputStream);
                Log.i("responsensk ", response);
                if (response.trim().length() > 0)
                    return response;
            }

        } catch (SocketTimeoutException ex) {
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        } catch (SocketException ex) {
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        } catch (IOException e) {

            // SocketTimeoutException and SocketException are IOException subclasses, so their
            // catches must come first; this block handles the rest, HTTP error statuses included.
            try {
                progressDialog.dismiss();
                if (mConnection == null) {
                    mErrorMessage = e.getMessage();
                } else {
                    // Shows status and reason; 413 with "Payload Too Large" gives "413 : Payload
                    // Too Large".
                    mErrorMessage = String.format("%d : %s", mConnection
                            .getResponseCode(), mConnection
                            .getResponseMessage());
                }
            } catch (IOException e1) {
                // getResponseCode can itself throw when no response arrived, and that exception's
                // message is used instead.
                mErrorMessage = e1.getMessage();
            }

        } catch (FileSizeException e) {
            progressDialog.dismiss();
            mErrorMessage = e.getmMessage();

        } catch (OutOfMemoryError memoryError) {
            progressDialog.dismiss();
            // Caught as an Error, e.g. when decoding a large image for compression; a null message
            // falls back to unknown_error in onPostExecute.
            mErrorMessage = memoryError.getMessage();
        } finally {
            // Closes the last file stream on every path; closing one already closed in the try has
            // no effect.
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }

        // Null after any handled failure or a blank body; onPostExecute reports it as a failure.
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);

    }

    /**
     * This method writes the first file as a form part, compressing it first if it is an image.
     *
     * @param request request Object
     * @throws IOException
     */
    private void addFile(DataOutputStream request) throws IOException,
            FileSizeException {
        // An empty list writes no file part, so the body carries only the data part.
        if (mPathArrayList.size() != 0) {
            if (!mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
                File file = new File(mPathArrayList.get(0).getmOriginalUrl());
                // Checked before any header bytes of this part are written.
                if (!file.exists()) {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
                request.writeBytes("--" + boundary + LINE_FEED);

                request.writeBytes("Content-Disposition: form-data; name=\""
                        + mFileName + "\"; filename=\"" + file.getName()
                        + "\"" + LINE_FEED);
                // Guesses from the extension, e.g. "a.jpg" gives "image/jpeg"; an unknown
                // extension gives null.
                String guessedType = URLConnection.guessContentTypeFromName(file.getName());
                if (guessedType == null) {
                    // Blanking the guess makes every contains check below fail, so the part keeps
                    // application/octet-stream.
                    guessedType = "";
                    mContentType = "application/octet-stream";
                }
                // An image must exceed MIN_FILE_SIZE: a 5000-byte photo is compressed and typed
                // from the compressed path, while an 800-byte one throws after its header lines
                // were written.
                if (guessedType.contains("image")) {

                    //if the file is not valid for uploading it can throw an exception
                    if (file.length() > MIN_FILE_SIZE) {
                        //content type will be image
                        /**
                         * compress the image
                         */
                        Log.e(getClass().getName(), String.valueOf(file.length()));

                        file = compressFile(file);
                        Log.e(getClass().getName(), String.valueOf(file.length()));
                        mContentType = Utils.getFileType(file.getAbsolutePath());
                    } else {
                        throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                    }

                } else {
                    // Any video type is labeled video/mp4 once larger than MIN_VIDEO_SIXE; audio
                    // of any size is labeled audio/m4a.
                    if (guessedType.contains("video")) {
                        if (file.length() > MIN_VIDEO_SIXE) {
                            mContentType = "video/mp4";
                        } else {
                            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                        }

                    } else if (guessedType.contains("audio")) {
                        mContentType = "audio/m4a";
                    }
                }

                request.writeBytes("Content-Type: " + mContentType + " "
                        + LINE_FEED);
                request.writeBytes("Content-Transfer-Encoding: binary"
                        + LINE_FEED);
                request.writeBytes(LINE_FEED);
                // Stored in the field so doInBackground can close it after the closing boundary.
                mInputStream = new FileInputStream(file);

                // Copies in 4096-byte reads until read returns -1 at end of file.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = mInputStream.read(buffer)) != -1) {
                    request.write(buffer, 0, bytesRead);
                }
                // CRLF ends the file content before the next boundary line.
                request.writeBytes(LINE_FEED);
            }
        }
    }


    /**
     * Writes one part per entry, named by list index, e.g. "files[0]", "files[1]"; each file must
     * exist and exceed MIN_FILE_SIZE whatever its type, checked before its header is written.
     */
    private void addFilesArrayList(DataOutputStream request) throws IOException,
            FileSizeException {

        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
                File uploadFile = new File(mPathArrayList.get(i).getmOriginalUrl());
                byte[] readImageFile = new byte[(int) uploadFile.length()];

                // A missing file has length 0 and fails either test; a file of exactly 1000 bytes
                // is rejected as well.
                if (!uploadFile.exists() || uploadFile.length() <= MIN_FILE_SIZE) {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
                request.writeBytes("--" + boundary + LINE_FEED);

                request.writeBytes("Content-Disposition: form-data; name=\""
                        + mFileName + "[" + i + "]\"; filename=\""
                        + uploadFile.getName()
                        + "\"" + LINE_FEED);
                String guessedType = URLConnection.guessContentTypeFromName(uploadFile.getName());
                if (guessedType == null) {
                    guessedType = "";
                    mContentType = "application/octet-stream";
                }
                // Images are compressed with no further size check; pdf files are typed by
                // Utils.getFileType; other guessed types keep mContentType from the previous part.
                if (guessedType.contains("image")) {

                    //content type will be image

                    /**
                     * compress the image
                     */
                    Log.e(getClass().getName(), "File Size before compression:" + uploadFile.length());
                    uploadFile = compressFile(uploadFile);

                    Log.e(getClass().getName(), "File Size after compression:" + uploadFile.length());

                    mContentType = Utils.getFileType(uploadFile.getAbsolutePath());

                } else if (guessedType.contains("video")) {
                    mContentType = "video/mp4";
                } else if (guessedType.contains("audio")) {
                    mContentType = "audio/m4a";
                } else if (guessedType.contains("pdf")) {
                    mContentType = Utils.getFileType(uploadFile.getAbsolutePath());
                }

                request.writeBytes("Content-Type: " + mContentType + " "
                        + LINE_FEED);
                request.writeBytes("Content-Transfer-Encoding: binary"
                        + LINE_FEED);
                request.writeBytes(LINE_FEED);
                mInputStream = new FileInputStream(uploadFile);

                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = mInputStream.read(buffer)) != -1) {
                    request.write(buffer, 0, bytesRead);
                }
                request.writeBytes(LINE_FEED);
                // Closed after each copy, so only one file is open at a time.
                mInputStream.close();
                // This applies only to a cache copy made for an image; original files are kept.
                if (!uploadFile.getAbsolutePath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getAbsolutePath())) {
                    // deleteOnExit removes the cache copy only when the virtual machine exits
                    // normally, not at this point.
                    uploadFile.deleteOnExit();
                }
            }
        }

    }


    /**
     * This method help to compress the file size
     *
     * @param body the image file to compress
     * @return the compressed copy in the cache directory, or the original file when none is written
     */
    private File compressFile(File body) throws IOException {
        Bitmap compressedImageBitmap = Utils.scaleCompressBitmap(body.getAbsolutePath());
        // The copy takes the source's name in the app cache directory, so two sources with the
        // same name share one copy path.
        File tempFile = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/" + body.getName());
        // Opening the stream creates or truncates the copy before it is known whether compression
        // succeeds.
        FileOutputStream out = new FileOutputStream(tempFile);

        // If the bitmap is null or the extension is not jpg, jpeg or png, nothing is written, the
        // empty copy is deleted and the original file is returned.
        boolean compressed = false;
        if (compressedImageBitmap != null) {
            String extension = Utils.getExtensionFromString(body.getAbsolutePath());
            if (extension != null) {
                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    // JPEG at quality 75 out of 100.
                    compressed = compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                } else if (extension.equalsIgnoreCase("png")) {
                    // PNG is lossless, so Bitmap.compress ignores the quality value here.
                    compressed = compressedImageBitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                }

            }
        }

        // Closed before the possible delete so the empty copy can be removed.
        out.flush();
        out.close();
        if (!compressed) {
            tempFile.delete();
            return body;
        }
        return tempFile;

    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        if (response != null) {
            BaseResponseUpload response1 = new Gson().fromJson(response
                    , BaseResponseUpload.class);
            // "N" and "S" are success; the dialog is reset to 0 and a fresh parse of the body is
            // passed on, both only when a listener is set.
            if (response1.getResStat().equals("N") || response1.getResStat().equals("S")) {


                if (mListener != null) {
                    progressDialog.setProgress(0);
                    mListener.successResponse(
                            new Gson().fromJson(response, BaseResponseUpload.class));
                }

            } else {
                ErrorResponse errorResponse = new Gson().fromJson(response
                        , ErrorResponse.class);
                // Every action passes the server's description to the listener; "R" first calls
                // reloadApp.
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    reloadApp();
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else {
                    // Actions other than "A" and "R" are logged before the description is passed
                    // on.
                    Log.e(getClass().getName(), "Null error");
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                }
            }
        } else {
            if (mListener != null) {
                // Null or empty means no catch set a message, e.g. after a blank response body, so
                // unknown_error is used.
                if (mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController.getInstance()
                            .getResources()
                            .getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }
    }

    private void reloadApp() {

    }

    /**
     * The message is kept in mMessage and not passed to Exception, so getMessage returns null and
     * callers read getmMessage.
     */
    class FileSizeException extends Exception {

        String mMessage;

        public FileSizeException(String message) {
            mMessage = message;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String message) {
            this.mMessage = message;
        }
    }
}
