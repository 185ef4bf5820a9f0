/*
 * Sends a class-diary request to a fixed server endpoint as one multipart/form-data POST on a
 * background thread, then reports the outcome to a ServiceResponseListener. The constructor drops
 * remote URLs from the path list. doInBackground writes a JSON "data" part, then either one file
 * part or one part per remaining path. onPostExecute turns the response text, or the stored error
 * message, into a success or failure callback. State passes through fields: mErrorMessage carries
 * failure text from the worker thread to the UI-thread callback, and mInputStream holds the file
 * being streamed so it can be closed after an error.
 */
package com.pelnetra.model.classdiary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.ErrorResponse;
import com.pelnetra.model.Path;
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

/**
 * The String result is the raw response body, or null when the upload failed or the body was
 * blank.
 */
public class MultiPartUploadDiaryHelper extends AsyncTask<URL, Integer, String>{

	/**
	 * Byte size a file must exceed: single-upload images and every file in the multi-file upload;
	 * a 500-byte file is rejected, 501 passes.
	 */
	private static final long MIN_FILE_SIZE = 500;
	/**
	 * Byte size a video must exceed, checked only in the single-file upload.
	 */
	private static final long MIN_VIDEO_SIXE = 10000;

	public static final String LINE_FEED = "\r\n";

	private HttpURLConnection mConnection;
	private String boundary;
	private Object mRequest;

	private ArrayList<Path> mPathArrayList;
	private ServiceResponseListener mListener;
	private String mContentType;
	private FileInputStream mInputStream;
	private Context mContext;
	private String mErrorMessage;
	/**
	 * 0 selects the single-file path through addFile; any other value uploads every remaining path
	 * through addFilesArrayList.
	 */
	private int mUploadType;
	/**
	 * Form field name for file parts; the multi-file path appends an index, as in name[0].
	 */
	private String mFileName;

	public MultiPartUploadDiaryHelper(ServiceResponseListener mListener,Object mRequest,ArrayList<Path> pathArrayList,int uploadType,String fileName){
		mPathArrayList=pathArrayList;
		this.mRequest = mRequest;
		this.mListener = mListener;
		// The boundary is the current time in milliseconds as digits; the same string goes into
		// the Content-Type header and delimits each part, so both uses must stay identical.
		boundary = "" + System.currentTimeMillis();
		// Runs in the constructor, so the caller's list is already filtered before the task
		// executes, and indexes used later refer to the filtered list.
		removeUrlListFromPathList();
		mUploadType =uploadType;
		mFileName=fileName;
	}

	/**
	 * If there is any URL's in path list, we wont send it again,
	 * So removing it from the list
	 */
	private void removeUrlListFromPathList() {
		ArrayList<Path>pathlist=new ArrayList<Path>();
		for (Path object : mPathArrayList) {
			System.out.println("path123455677"+object.getmOriginalUrl());
			if(object.getmOriginalUrl()!=null)
				if(!object.getmOriginalUrl().contains("http://") && !object.getmOriginalUrl().contains("https://")){
					pathlist.add(object);
				}
		}
		// The list is cleared and refilled in place, so the caller's ArrayList object changes as
		// well.
		mPathArrayList.clear();
		mPathArrayList.addAll(pathlist);
	}

	/**
	 * Converts an InputSteam to String
	 * @param is InputStream to be converted
	 * @return Converted inputStream as String
	 * @throws IOException
	 */
	public static String convertStreamToString(java.io.InputStream is)
			throws IOException {

		// A null stream yields an empty string instead of an exception.
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			String line;
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));

				// Reads lines until the end of the stream
				do {
					line = reader.readLine();
					if (line == null) {
						break;
					}
					// readLine strips CR, LF or CRLF, and each line is rejoined with LF, so any
					// non-empty result ends with a newline.
					sb.append(line).append("\n");
				} while (true);
			} catch (IOException e) {
				e.printStackTrace(System.err);
				throw (e);
			} finally {
				// The stream is closed whether reading succeeds or throws; a read error is
				// rethrown after printing.
				is.close();
			}

			return sb.toString();

		} else {
			return "";
		}
	}


	@Override
	protected String doInBackground(URL... params) {
		// The URL arguments are not read; the connection always goes to the fixed endpoint below.
		try {
			// Open a HTTP connection to the URL
			mConnection = (HttpURLConnection) new URL("https://school.example/api/mapp5.php")
					.openConnection();

			// Allow Outputs and Inputs
			mConnection.setDoOutput(true);
			mConnection.setDoInput(true);
			mConnection.setUseCaches(false);

			// Chunked streaming sends the body in 1024-byte chunks without buffering all of it, so
			// no Content-Length has to be known before large files are written.
			mConnection.setChunkedStreamingMode(1024);
			mConnection.setRequestProperty("Connection", "Keep-Alive");
			mConnection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			mConnection.setRequestMethod("POST");

			OutputStream mOutputStream = mConnection.getOutputStream();
			DataOutputStream request = new DataOutputStream(mOutputStream);

			// Data
			request.writeBytes("--" + boundary + LINE_FEED);
			request.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
			request.writeBytes(LINE_FEED);
			GsonBuilder builder = new GsonBuilder();
			// Without HTML escaping, characters such as <, > and = in the JSON are written as-is
			// rather than as unicode escapes.
			builder.disableHtmlEscaping();
			Gson gson = builder.create();
			request.writeBytes(gson.toJson(mRequest));

			request.writeBytes(LINE_FEED);
			request.writeBytes(LINE_FEED);
			// Exactly one of the two file writers runs; each appends zero or more parts before the
			// closing boundary.
			if (mUploadType == 0) {
				addFile(request);
			}else {
				addFilesArrayList(request);
			}
			// End
			request.writeBytes("--" + boundary + "--" + LINE_FEED);
			Log.e(getClass().getName(), request.toString());
			request.flush();
			request.close();
			mOutputStream.close();
			// In single-file mode the file stream is still open here, so it is closed once the
			// body is sent; the finally block covers the case where an exception skips this.
			if (mInputStream != null) {
				mInputStream.close();

			}

			Log.i("requestnsk " , gson.toJson(mRequest));
			System.out.println("mRequest" + mRequest);
			// Get Response
			mConnection.connect();
			// For HTTP error statuses getInputStream throws an IOException, which reaches the
			// handler that formats the status code.
			InputStream response = mConnection.getInputStream();
			if (response != null) {
				String responseString = convertStreamToString(response);
				Log.i("responsensk " , responseString);
				// A blank or whitespace-only body falls through to return null, which
				// onPostExecute reports as a failure.
				if (responseString.trim().length() > 0) {
					return responseString;
				}
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException and SocketException are both IOException subclasses, so their
			// handlers must come before the general IOException handler to be reached.
			mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
		} catch (SocketException e) {
			mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
		} catch (IOException e) {
			try {
				if (mConnection == null) {
					mErrorMessage = e.getMessage();
				} else {
					// With a connection, the message becomes status and reason; a 500 reply gives
					// "500 : Internal Server Error". Reading the status can itself throw, which
					// the inner handler catches.
					mErrorMessage = String.format("%d : %s",mConnection.getResponseCode(), mConnection.getResponseMessage());
				}
			} catch (IOException e1) {
				mErrorMessage = e1.getMessage();
			}
		} catch (FileSizeException e) {
			// FileSizeException keeps its text in its own field, not as the Exception message, so
			// getmMessage is needed here.
			mErrorMessage = e.getmMessage();
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError, such as one raised while decoding a large image, becomes a
			// failure message instead of ending the task.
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
		// Reached on every error and on a blank response; null tells onPostExecute to report
		// mErrorMessage.
		return null;
	}

	class FileSizeException extends Exception{
		String mMessage;
		public FileSizeException(String message){
			mMessage=message;
		}

		public String getmMessage() {
			return mMessage;
		}

		public void setmMessage(String mMessage) {
			this.mMessage = mMessage;
		}

	}


	/**
	 * Add File to the Connection
	 * @param request to which file should be added
	 * @throws IOException
	 * @throws FileSizeException 
	 */
	private void addFile(DataOutputStream request) throws IOException, FileSizeException {
		// Only the first entry is uploaded; an empty list adds no file part.
		if(mPathArrayList.size()!=0){
			if (mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
				return;
			}
			System.out.println("path123"+ mPathArrayList.get(0).getmOriginalUrl());
			File file = new File(mPathArrayList.get(0).getmOriginalUrl());
			if (!file.exists()) {
				throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
			}
			// Data
			request.writeBytes("--" + boundary + LINE_FEED);
			request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);

			// The type is guessed from the file name extension only; an unknown extension gives
			// null and falls back to application/octet-stream.
			String guessedType = URLConnection.guessContentTypeFromName(file.getName());
			if (guessedType == null) {
				guessedType = "";
				mContentType = "application/octet-stream";
			}
			if (guessedType.contains("image")) {
				// An image must exceed 500 bytes; it is then recompressed and its type re-read
				// from the path of the resulting file.
				if(file.length()>MIN_FILE_SIZE){
					Log.e(getClass().getName(), String.valueOf(file.length()));
					file=compressFile(file);
					Log.e(getClass().getName(), String.valueOf(file.length()));
					mContentType=Utils.getFileType(file.getAbsolutePath());
				}else{
					throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
				}
			} else if (guessedType.contains("video")) {
				// A video of 10000 bytes or less is rejected; larger ones are labeled video/mp4
				// whatever their container.
				if(file.length()>MIN_VIDEO_SIXE){
					mContentType="video/mp4";
				}else{
					throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
				}
			} else if (guessedType.contains("audio")) {
				mContentType="audio/m4a";
			}
			request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
			request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
			request.writeBytes(LINE_FEED);

			// Kept in the field so doInBackground can close it after the body is written or when
			// an error interrupts.
			mInputStream = new FileInputStream(file);
			int bytesRead;
			byte[] dataBuffer = new byte[4096];
			while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {
				// Copies the file in 4096-byte blocks, writing only the bytes actually read into
				// the last, partial block.
				request.write(dataBuffer, 0, bytesRead);
			}
			request.writeBytes(LINE_FEED);
		}
	}

	/**
	 * Add the files from the ArrayList to the Connection
	 * @param request to which files should be added
	 * @throws IOException
	 * @throws FileSizeException 
	 */
	private void addFilesArrayList(DataOutputStream request) throws IOException, FileSizeException {
		for (int i = 0; i < mPathArrayList.size(); i++) {
			if (mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
				continue;
			}
			System.out.println("path123"+ mPathArrayList.get(0).getmOriginalUrl());
			File file = new File(mPathArrayList.get(i).getmOriginalUrl());
			Log.e(getClass().getName(), "File Size  compression:"+file.length());
			// Here every file, whatever its type, must exist and exceed 500 bytes, and one bad
			// file aborts the whole upload.
			if (!file.exists() || !(file.length() > MIN_FILE_SIZE)) {
				throw new FileSizeException(NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
			}
			// Data
			request.writeBytes("--" + boundary + LINE_FEED);
			// The index i is the position in the filtered list, so field names run name[0],
			// name[1] and so on.
			request.writeBytes("Content-Disposition: form-data; name=\"" + mFileName +"["+ i + "]" + "\"; filename=\"" + file.getName() + "\"" + LINE_FEED);

			String guessedType = URLConnection.guessContentTypeFromName(file.getName());
			if (guessedType == null) {
				guessedType = "";
				mContentType = "application/octet-stream";
			}
			// Images are compressed without a further size check, because every file already had
			// to exceed 500 bytes.
			if (guessedType.contains("image")) {
				Log.e(getClass().getName(), "File Size before compression:"+file.length());
				file = compressFile(file);
				Log.e(getClass().getName(), "File Size after compression:"+file.length());
				mContentType = Utils
						.getFileType(file.getAbsolutePath());
			} else if (guessedType.contains("video")) {
				mContentType = "video/mp4";
			} else if (guessedType.contains("audio")) {
				mContentType = "audio/m4a";
			} else if (guessedType.contains("pdf")) {

				mContentType = Utils
						.getFileType(file.getAbsolutePath());
			}
			request.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
			request.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);
			request.writeBytes(LINE_FEED);

			mInputStream = new FileInputStream(file);
			int bytesRead;
			byte[] dataBuffer = new byte[4096];
			while ((bytesRead = mInputStream.read(dataBuffer)) != -1) {
				request.write(dataBuffer, 0, bytesRead);
			}
			request.writeBytes(LINE_FEED);
			// Each file stream is closed before the next iteration reuses the field.
			mInputStream.close();
			// This applies only to a cache copy made for an image; original files are kept.
			if (!file.getAbsolutePath().equals(new File(mPathArrayList.get(i).getmOriginalUrl()).getAbsolutePath())) {
				// deleteOnExit removes the cache copy only when the virtual machine exits
				// normally, not immediately.
				file.deleteOnExit();
			}
		}
	}

	/**
	 * Decodes and scales the image through Utils, writes it to the app cache directory under the
	 * same file name, and returns that copy, or the original file when nothing was written.
	 */
	private File compressFile(File file)
			throws IOException {
		Bitmap bitmap = Utils.scaleCompressBitmap(file
				.getAbsolutePath());
		File compressedFile = new File(NeverSkipAppController
				.getInstance().getCacheDir().getPath()
				+ "/" + file.getName());
		// Opening the stream creates or truncates the cache file, so an earlier copy with the same
		// name is replaced.
		FileOutputStream fos = new FileOutputStream(compressedFile);
		String extension = null;
		// If the bitmap is null or the extension is not jpg, jpeg or png, nothing is written, the
		// empty copy is deleted and the original file is returned.
		boolean compressed = false;
		if (bitmap != null) {
			extension = Utils.getExtensionFromString(file.getAbsolutePath());
			if (extension != null) {
				// JPEG is written at quality 75; for PNG the quality argument is ignored because
				// PNG is lossless.
				if (extension.equalsIgnoreCase("jpg")
						|| extension.equalsIgnoreCase("jpeg"))
					compressed = bitmap.compress(Bitmap.CompressFormat.JPEG,
							75, fos);
				else if (extension.equalsIgnoreCase("png"))
					compressed = bitmap.compress(Bitmap.CompressFormat.PNG,
							75, fos);
			}
		}
		fos.flush();
		fos.close();
		// compress also returns false when writing fails, so a failed write falls back to the
		// original file too.
		if (!compressed) {
			compressedFile.delete();
			return file;
		}
		file = compressedFile;
		return file;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			// The body is parsed as an upload response here only to read its status field.
			ClassDiiaryUploadResponse response=new Gson().fromJson(result,
					ClassDiiaryUploadResponse.class);
			// "N" and "S" both count as success. Anything else is parsed as an ErrorResponse,
			// whose description reaches the listener; action "R" first calls reloadApp.
			if (response.getResStat().equals("N") || response.getResStat().equals("S")) {
				if (mListener != null) {
					response = new Gson().fromJson(result,
							ClassDiiaryUploadResponse.class);
					mListener.successResponse(response);
				}
			} else {
				ErrorResponse mErrorResponse = new Gson().fromJson(
						result, ErrorResponse.class);
				if (mErrorResponse.getResData().getErrAction()
						.equals("A")) {
					if (mListener != null) {
						mListener.failureResponse(mErrorResponse
								.getResData().getErrDesc());
					}
				} else if (mErrorResponse.getResData()
						.getErrAction().equals("R")) {
					// Called before the listener so the reload step comes ahead of the failure
					// callback.
					reloadApp();
					if (mListener != null) {
						mListener.failureResponse(mErrorResponse
								.getResData().getErrDesc());
					}
				} else {
					Log.e(getClass().getName(), "Null error");
					if (mListener != null) {
						mListener.failureResponse(mErrorResponse
								.getResData().getErrDesc());
					}
				}
			}
		} else {
			if (mListener != null) {
				// A missing or empty message falls back to the generic unknown-error string.
				if (mErrorMessage == null || mErrorMessage.length() == 0) {
					mErrorMessage = NeverSkipAppController.getInstance()
							.getResources().getString(R.string.unknown_error);
				}
				mListener.failureResponse(mErrorMessage);
			}
		}
	}

	private void reloadApp() {
	}
}
