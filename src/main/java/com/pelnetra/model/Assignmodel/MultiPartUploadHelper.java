/*
 * Uploads a JSON request together with attached local files as one multipart/form-data POST,
 * showing a CountDownDialogAssign while it runs. The constructor filters the attachment list in
 * place. doInBackground writes a "data" part holding the JSON, then either a single file part
 * (upload type 0) or one indexed part per file, and returns the response text. Images are
 * recompressed into the app cache before sending. A missing file or one below the size limit
 * raises FileSizeException, which aborts the request. onPostExecute parses the reply as
 * BaseResponseUpload and calls the ServiceResponseListener, turning any error message stored in
 * mErrorMessage into a failure.
 */
package com.pelnetra.model.Assignmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.dialogs.CountDownDialogAssign;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.ErrorResponse;
import com.pelnetra.model.Uploadattched.BaseResponseUpload;
import com.pelnetra.model.Uploadattched.Pathcontent;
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
     * In bytes: images must be larger than this, and in multi-file mode every file must be.
     */
    private static final long MIN_FILE_SIZE = 1000;
    /**
     * In bytes: in single-file mode a video must be larger than this.
     */
    private static final long MIN_VIDEO_SIXE = 10000;
    /**
     * Multipart bodies separate headers and parts with CRLF, so every line written uses this.
     */
    public static final String LINE_FEED = "\r\n";
    private HttpURLConnection mConnection;
    private ArrayList<Pathcontent> mPathArrayList;
    private Object mRequest;
    private ServiceResponseListener mListener;
    /**
     * Set per file only in the branches that match a type. Otherwise the value left by an earlier
     * file carries over, or it stays null before any file sets it.
     */
    private String mContentType;
    /**
     * The current time in milliseconds, written as digits, marks the start of each part and, with
     * a trailing "--", the end of the body.
     */
    private String boundary;
    private String mErrorMessage;
    private Context mContext;
    /**
     * Kept as a field so that doInBackground's finally block can close the last file stream if an
     * exception interrupts a copy.
     */
    private FileInputStream mInputStream;
    private int mUploadType;
    private String mFileName;
    public Context omposeActivityContent;
    public CountDownDialogAssign progressDialog;

    //mUploadType=0  If only one file will upload. Then pass mFileName as single file.(e.g.: mFileName="file_name")
    //mUploadType=1  If multiple file will upload. Then pass mFileName as array of file.(e.g.: mFileName="file_name"
    //) while uploading mFileName will be incremented with numeric index value.
    public MultiPartUploadHelper(ServiceResponseListener listener, Object data, ArrayList<Pathcontent> pathArrayList, int uploadType,
                                 String fileName, Context context , CountDownDialogAssign mdialog) {
        mPathArrayList = pathArrayList;
        mRequest = data;
        mListener = listener;
        boundary = "" + System.currentTimeMillis();
        // Filters the caller's own list object, because mPathArrayList holds the same reference
        // that was passed in.
        removeUrlListFromPathList();
        mUploadType = uploadType;
        mFileName = fileName;
        mContext = context;
        progressDialog = mdialog;

    }

    private void removeUrlListFromPathList() {

        ArrayList<Pathcontent> temp = new ArrayList<>();

        for (Pathcontent attachment : mPathArrayList) {
            if (attachment.getmOriginalUrl() != null) {
                if (!attachment.getmOriginalUrl().contains("http://")) {
                    temp.add(attachment);
                }
            }
        }
        mPathArrayList.clear();
        mPathArrayList.addAll(temp);
    }

    /**
     * Joins the lines with "\n", so CRLF becomes LF and every line, including the last, ends with
     * a newline. The stream is closed on every path, and a null stream gives "".
     */
    public static String convertStreamToString(java.io.InputStream is) throws IOException {

        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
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
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Not cancelable, so the user cannot dismiss the dialog while the upload is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(URL... params) {
        try {
            URL url = new URL("https://api.example/api/mapp5.php");
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            // Chunked streaming sends the body in 1024-byte chunks without knowing its total
            // length, so large files are not buffered in memory first.
            mConnection.setChunkedStreamingMode(1024);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            mConnection.setRequestMethod("POST");

            OutputStream outstr = mConnection.getOutputStream();

            DataOutputStream request = new DataOutputStream(outstr);

            // The JSON "data" part always comes first, before any file parts.
            request.writeBytes("--" + boundary + LINE_FEED);
            request.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
            request.writeBytes(LINE_FEED);


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            request.writeBytes(gson.toJson(mRequest));
            request.writeBytes(LINE_FEED);
            request.writeBytes(LINE_FEED);
            // Type 0 sends only the first file; any other value sends every file with an index.
            if (mUploadType == 0) {
                addFile(request);
            } else {
                addFilesArrayList(request);
            }

            // The closing delimiter is the boundary with a trailing "--"; no part may be written
            // after it.
            request.writeBytes("--" + boundary + "--" + LINE_FEED);


            Log.e(getClass().getName(), request.toString());
            request.flush();
            request.close();
            outstr.close();
            // Closing the stream here is repeated in finally; closing a FileInputStream a second
            // time has no effect.
            if (mInputStream != null) {
                mInputStream.close();
            }
            Log.i("requestnsk ", gson.toJson(mRequest));
            mConnection.connect();
            // Zero is the only progress value ever published, so the dialog shows no byte-level
            // progress.
            publishProgress(0);
            // For HTTP error codes this throws an IOException. The IOException catch turns that
            // into "code : message", for example "500 : Internal Server Error".
            InputStream inputStream = mConnection.getInputStream();
            if (inputStream != null) {


                String response = convertStreamToString(inputStream);
                Log.i("responsensk ", response);

                if (response.trim().length() > 0) {
                    return response;
                }
            }
        } catch (SocketTimeoutException e) {
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
        } catch (SocketException e) {
            progressDialog.dismiss();
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
        } catch (IOException e) {
            try {

                progressDialog.dismiss();
                if (mConnection == null) {
                    mErrorMessage = e.getMessage();
                } else {
                    // Reading the status can itself throw, which is why this block has its own
                    // inner catch.
                    mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
                }
            } catch (IOException e1) {
                mErrorMessage = e1.getMessage();
            }
        } catch (FileSizeException e) {
            progressDialog.dismiss();
            mErrorMessage = e.getmMessage();
        } catch (OutOfMemoryError e) {
            progressDialog.dismiss();
            mErrorMessage = e.getMessage();
        } finally {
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
        return null;
    }




    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    /**
     * Sends at most the first entry; an empty list writes no file part. The size limit is checked
     * on the original file before compression. Images must be over 1000 bytes and videos over
     * 10000 bytes; audio and other types get no size check. A path that does not exist throws
     * FileSizeException.
     */
    private void addFile(DataOutputStream request) throws IOException, FileSizeException {
        if (mPathArrayList.size() != 0) {
            if (!mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {

                File sourceFile = new File(mPathArrayList.get(0).getmOriginalUrl());
                if (sourceFile.exists()) {
                    request.writeBytes("--" + boundary + LINE_FEED);
                    request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + sourceFile.getName() + "\"" + LINE_FEED);

                    String guessedType = URLConnection.guessContentTypeFromName(sourceFile.getName());
                    // An unknown extension becomes "", so none of the type checks match and the
                    // part is sent as application/octet-stream.
                    if (guessedType == null) {
                        guessedType = "";
                        mContentType = "application/octet-stream";
                    }
                    if (guessedType.contains("image")) {
                        if (sourceFile.length() > MIN_FILE_SIZE) {
                            Log.e(getClass().getName(), String.valueOf(sourceFile.length()));
                            sourceFile = compressFile(sourceFile);
                            Log.e(getClass().getName(), String.valueOf(sourceFile.length()));
                            mContentType = Utils.getFileType(sourceFile.getAbsolutePath());
                        } else {
                            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                        }
                    } else if (guessedType.contains("video")) {
                        if (sourceFile.length() > MIN_VIDEO_SIXE) {
                            mContentType = "video/mp4";

                        } else {
                            throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                        }
                    } else if (guessedType.contains("audio")) {
                        mContentType = "audio/m4a";
                    }
                    // The header keeps a space before the CRLF, for example "Content-Type:
                    // image/jpeg " followed by CRLF.
                    request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                    request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
                    request.writeBytes(LINE_FEED);
                    // The file is copied in 4096-byte reads and the stream is left open here;
                    // doInBackground closes it after the closing boundary is written.
                    mInputStream = new FileInputStream(sourceFile);
                    int bytesRead;
                    byte[] dataBuffer = new byte[4096];
                    while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {

                        request.write(dataBuffer, 0, bytesRead);
                    }
                    request.writeBytes(LINE_FEED);
                } else {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
            }
        }

    }

    /**
     * Every entry must exist and be over 1000 bytes, whatever its type. The first file that fails
     * throws FileSizeException, which stops the remaining parts and the whole request. Part names
     * take the index in the filtered list, so three files become assignment_files[0],
     * assignment_files[1] and assignment_files[2].
     */
    private void addFilesArrayList(DataOutputStream request) throws IOException, FileSizeException {


        for (int i = 0; i < mPathArrayList.size(); i++) {
            if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {

                File sourceFile = new File(mPathArrayList.get(i).getmOriginalUrl());
                if (sourceFile.exists()) {

                    if ( sourceFile.length() > MIN_FILE_SIZE) {
                        request.writeBytes("--" + boundary + LINE_FEED);
                        request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]\"; filename=\"" + sourceFile.getName() + "\"" + LINE_FEED);
                        String guessedType = URLConnection.guessContentTypeFromName(sourceFile.getName());
                        if (guessedType == null) {
                            guessedType = "";
                            mContentType = "application/octet-stream";
                        }
                        //check for image
                        if (guessedType.contains("image")) {
                            Log.e(getClass().getName(), "File Size before compression:" + sourceFile.length());
                            sourceFile = compressFile(sourceFile);
                            Log.e(getClass().getName(), "File Size after compression:" + sourceFile.length());
                            mContentType = Utils.getFileType(sourceFile.getAbsolutePath());

                        } else if (guessedType.contains("video")) {
                            mContentType = "video/mp4";
                        } else if (guessedType.contains("audio"))
                        {
                            mContentType = "audio/m4a";
                        }
                        else if (guessedType.contains("pdf")) {
                            mContentType = Utils.getFileType(sourceFile.getAbsolutePath());
                        }
                        request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                        request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
                        request.writeBytes(LINE_FEED);
                        // Each stream is closed right after its copy, so at most one file is open
                        // at a time.
                        mInputStream = new FileInputStream(sourceFile);
                        int bytesRead;
                        byte[] dataBuffer = new byte[4096];

                        while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {
                            request.write(dataBuffer, 0, bytesRead);
                        }
                        request.writeBytes(LINE_FEED);
                        mInputStream.close();
                        // This applies only to a cache copy made for an image; original files are kept.
                        if (!sourceFile.getAbsolutePath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getAbsolutePath())) {
                            sourceFile.deleteOnExit();
                        }
                    } else {
                        throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                    }
                } else {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }
            }
        }


    }

    /**
     * The copy is named after the source file only, so two images with the same name share one
     * cache path. The file is created before the checks; if an undecodable bitmap or an extension
     * other than jpg/jpeg/png means nothing is written, the empty copy is deleted and the original
     * file is returned. Quality 75 affects JPEG only, because PNG output is lossless.
     */
    private File compressFile(File file) throws IOException {
        Bitmap compressBitmap = Utils.scaleCompressBitmap(file.getAbsolutePath());
        File tempFile = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/" + file.getName());
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);

        boolean compressed = false;
        if (compressBitmap != null) {
            String extension = Utils.getExtensionFromString(file.getAbsolutePath());

            if (extension != null) {
                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    compressed = compressBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                } else if (extension.equalsIgnoreCase("png")) {
                    compressed = compressBitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
                }
            }
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        if (!compressed) {
            tempFile.delete();
            return file;
        }
        return tempFile;
    }

    /**
     * Runs on the UI thread with the string returned by doInBackground.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (response != null) {

            BaseResponseUpload response1 = new Gson().fromJson(response, BaseResponseUpload.class);
            // "N" and "S" both count as success. The progress is reset to 0, and a second, fresh
            // parse of the body is handed to the listener.
            if (response1.getResStat().equals("N") || response1.getResStat().equals("S")) {
                if (mListener != null) {
                    progressDialog.setProgress(0);
                    mListener.successResponse(new Gson().fromJson(response, BaseResponseUpload.class));
                }

            } else {
                // Each errAction branch ends in failureResponse with errDesc; only "R" also calls
                // reloadApp.
                ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    // "R" calls reloadApp, which has an empty body, and then fails like any other
                    // action.
                    reloadApp();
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
            // Reached when doInBackground returned null: either a failure, where the dialog was
            // already dismissed in the catch, or an empty or whitespace-only reply.
            if (mErrorMessage == null || mErrorMessage.length() == 0) {
                mErrorMessage = NeverSkipAppController.getInstance().getResources().getString(R.string.unknown_error);
            }

            mListener.failureResponse(mErrorMessage);
        }
    }

    private void reloadApp() {  }

    /**
     * The message is kept in its own field and not passed to the Exception constructor, so
     * getMessage() returns null; doInBackground reads it through getmMessage().
     */
    class FileSizeException extends Exception {
        String mMessage;

        public FileSizeException(String mMessage) {
            this.mMessage = mMessage;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String mMessage) {
            this.mMessage = mMessage;
        }


    }
}
