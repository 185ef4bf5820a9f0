/*
 * Runs the PIN steps of the fee section against one web endpoint. createPin, resetPin, setPin and
 * checkPin each build a JSON body, post it as the "data" form field and handle the reply in an
 * anonymous handler tied to the stored activity. Each reply is parsed twice with Gson: first into
 * BaseResponseBean to read res_stat, then into the type for that request. On a positive create,
 * set or check, the handler stores "N" as the fee flag and opens the fee dashboard with the
 * schoolId field. That field is written by the request call, so it must be set before the reply
 * arrives. The start methods open the neighbouring screens with a school id and finish the current
 * activity.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeeDashBoardActivity;
import com.pelnetra.activities.PassCodeActivity;
import com.pelnetra.activities.ResetPassCodeActivity;
import com.pelnetra.activities.SetSecurityQuestionActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.adminfee.PinStatus;
import com.pelnetra.model.adminfeeactivity.CheckPinData;
import com.pelnetra.model.adminfeeactivity.CreatePinLoginData;
import com.pelnetra.model.adminfeeactivity.ResetPinData;
import com.pelnetra.model.adminfeeactivity.ResetPinDataBean;
import com.pelnetra.model.adminfeeactivity.SetPinData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePinActivityHelper {
	/**
	 * Extra key under which startReEnterPassCodeActivity passes true; startReset uses the literal
	 * key "status" instead.
	 */
	public static final String PASS_STATUS = "pass_status";
	public static final String ENTERED_VALUE = null;
	private final Activity activity;
	/**
	 * School id from the most recent request or navigation call. Reply handlers,
	 * startResetPasscodeActivity and the OK dialog read it, so a later call replaces the id that
	 * an earlier pending reply will use. It stays "" until a method sets it.
	 */
	public  String schoolId = "";

	public static final int CREATE_PIN = 1;
	public static final int RESET_PIN = 3;
	public static final int SET_PIN = 2;
	public static final int CHECK_PIN = 4;

	/**
	 * Callback that takes a PinStatus and one of the operation codes above.
	 */
	public interface ResponseListener {
		void onReceivedResponse(final PinStatus status, final int code);
	}

	public CreatePinActivityHelper(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the soft keyboard through the window token of the given field. Flag 0 sets no extra
	 * hide condition.
	 */
	public void hideKeyBoard(final EditText passCode) {
		final InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(passCode.getWindowToken(), 0);
	}

	public void showKeyBoard(final EditTextWithFont reEnterPassCode) {
		final InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInputFromWindow shows the keyboard if it is hidden and hides it if it is
		// shown. SHOW_FORCED keeps a shown keyboard open until it is hidden explicitly.
		inputManager.toggleSoftInputFromWindow(reEnterPassCode.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	private JSONObject prepareReqeust(String etNewPasscode, int code, String text, String etReAnswer, String schoolId) {
		return new JSONObject();
	}

	/**
	 * Sends a createPinLogin request with the new passcode, the security question text, its answer
	 * and the school id. The id is stored first so the success handler opens the dashboard for it.
	 */
	public void createPin(final String etNewPasscode, final String optionText,
						  final String etReAnswer, final String schoolId) {
		final RequestParams params = new RequestParams();
		this.schoolId = schoolId;

		// The whole JSON request is serialized to one string and sent as the single form field
		// "data".
		params.put("data", prepareCreatePinRequest(etNewPasscode, optionText, etReAnswer, schoolId).toString());

			AbstractWebServiceClient.post("https://server.example/api/mapp5.php", params, new TextHttpResponseHandler() {

				public static final String TAG = "ADMIN_FEE";

				@Override
				public void onFailure(final int statusCode, final Header[] headers, final String responseString,
									  final Throwable throwable) {
					// The progress dialog is dismissed first, then network availability decides
					// whether the alert reports a network error or a server error.
					Utils.dismissProgressDialog(activity);

					if (!Utils.isNetworkAvailable(activity)) {
						Utils.showAlertDialog(activity, "",
								activity.getResources().getString(R.string.network_error_message));
					} else {
						Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
					}
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {

					if (responseString != null) {

						final Gson gson = new Gson();
						// This parse is used only to read res_stat; the body is parsed again below
						// into the type for this request.
						final BaseResponseBean baseBean = gson.fromJson(responseString, BaseResponseBean.class);

						Utils.dismissProgressDialog(activity);

						// For "S", pin_set of CreatePinLoginData decides between the dashboard and
						// a failure alert. For "E", the server's err_desc is shown as a toast when
						// present. For "N", only the progress dialog is dismissed. Any other value
						// does nothing.
						if (baseBean.getRes_stat().equals("S")) {
							if (gson.fromJson(responseString, CreatePinLoginData.class).getRes_data().getPin_set()
									.equals("S")) {
								// The fee flag is stored before navigating, because the start
								// method finishes this activity.
								NeverSkipSchoolPreferences.setFeeFlagStatus("N");
								startFeeDashboardActivityOuter();
							} else {
								Utils.showAlertDialog(activity, "", "Failed to create pin");
							}
						} else if (baseBean.getRes_stat().equals("E")) {
							final com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,
									com.pelnetra.model.error.Error.class);
							if (errorResponse.getRes_data().getErr_desc() != null) {
								Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
							}
						} else if (baseBean.getRes_stat().equals("N")) {
							Utils.dismissProgressDialog(activity);
						}

					} else {
						// A null body counts as a server error and is shown as a toast rather than
						// an alert.
						Utils.dismissProgressDialog(activity);
						Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
					}
				}
			});
	}

	/**
	 * Opens the dashboard for the id stored by the latest request call, not the id captured by any
	 * one handler.
	 */
	private void startFeeDashboardActivityOuter() {
		startFeeDashboardActivity(schoolId);
	}

	/**
	 * Builds the createPinLogin body from the keys api_name, app_key, inst_key, sch_id, pin_val,
	 * sec_ques and sec_ans. On JSONException the stack trace is printed and the object built so
	 * far is returned, so the request is still sent.
	 */
	private JSONObject prepareCreatePinRequest(final String passCode, final String question, final String answer
			, final String schoolId) {
		final JSONObject reqObj = new JSONObject();

		try {
			reqObj.put("api_name", "createPinLogin");
			reqObj.put("app_key", "YOUR_APP_KEY");
			// The installation key is read from preferences on every request.
			reqObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			reqObj.put("sch_id", schoolId);
			reqObj.put("pin_val", passCode);
			reqObj.put("sec_ques", question);
			reqObj.put("sec_ans", answer);



		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return reqObj;
	}

	/**
	 * Sends a resetPinRequest that carries only the school id. On "S", the security question the
	 * server returns is written into the activity's R.id.securityQuestion view. The calling
	 * activity's layout must therefore hold a TextViewWithFont with that id.
	 */
	public void resetPin(final String schoolId) {
		final RequestParams params = new RequestParams();
		this.schoolId = schoolId;
		params.put("data", prepareResetPinRequest(schoolId).toString());

			AbstractWebServiceClient.post("https://server.example/api/mapp5.php", params,
					new TextHttpResponseHandler() {

				public static final String TAG = "ADMIN_FEE";

				@Override
				public void onFailure(final int statusCode, final Header[] headers, final String responseString,
									  final Throwable throwable) {
					Utils.dismissProgressDialog(activity);

					if (!Utils.isNetworkAvailable(activity)) {
						Utils.showAlertDialog(activity, "",
								activity.getResources().getString(R.string.network_error_message));
					} else {
						Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
					}
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {

					if (responseString != null) {

						final Gson gson = new Gson();
						final BaseResponseBean baseBean = gson.fromJson(responseString, BaseResponseBean.class);

						Utils.dismissProgressDialog(activity);
						// Logs the raw reply under the ADMIN_FEE tag.
						Log.d(TAG, responseString);
						if (baseBean.getRes_stat().equals("S")) {
							final ResetPinDataBean resetPinResponse = gson.fromJson(responseString, ResetPinData.class)
									.getRes_data();

							// When no question comes back, the view keeps its current text.
							if (resetPinResponse.getSec_ques() != null) {
								final TextViewWithFont txtSecurityQuestion = ((TextViewWithFont) activity
										.findViewById(R.id.securityQuestion));
								txtSecurityQuestion.setText(resetPinResponse.getSec_ques());

							}
						} else if (baseBean.getRes_stat().equals("E")) {
							final com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,
									com.pelnetra.model.error.Error.class);
							if (errorResponse.getRes_data().getErr_desc() != null) {
								Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
							}
						} else if (baseBean.getRes_stat().equals("N")) {
							Utils.dismissProgressDialog(activity);
						}

					} else {
						Utils.dismissProgressDialog(activity);
						Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
					}
				}
			});
	}

	private JSONObject prepareResetPinRequest(final String schoolId) {
		final JSONObject reqObj = new JSONObject();

		try {
			reqObj.put("api_name", "resetPinRequest");
			reqObj.put("app_key", "YOUR_APP_KEY");
			reqObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			reqObj.put("sch_id", schoolId);

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return reqObj;
	}

	/**
	 * Sends a setPinValue request. The first argument is sent as pin_val and the second as
	 * sec_ans, so the order of the arguments matters.
	 */
	public void setPin(final String etReAnswer, final String securityAns, final String schoolId) {
		final RequestParams params = new RequestParams();
		this.schoolId = schoolId;
		params.put("data", prepareSetPinRequest(etReAnswer, securityAns, schoolId).toString());

			AbstractWebServiceClient.post("https://server.example/api/mapp5.php", params,
					 new TextHttpResponseHandler() {

				public static final String TAG = "ADMIN_FEE";

				@Override
				public void onFailure(final int statusCode, final Header[] headers, final String responseString,
									  final Throwable throwable) {
					Utils.dismissProgressDialog(activity);

					if (!Utils.isNetworkAvailable(activity)) {
						Utils.showAlertDialog(activity, "",
								activity.getResources().getString(R.string.network_error_message));
					} else {
						Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
					}
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {

					if (responseString != null) {

						final Gson gson = new Gson();
						final BaseResponseBean baseBean = gson.fromJson(responseString, BaseResponseBean.class);

						Utils.dismissProgressDialog(activity);
						Log.d(TAG, responseString);
						if (baseBean.getRes_stat().equals("S")) {
							// pin_set of SetPinData equal to "S" leads to the dashboard. Any other
							// value shows the wrong-pin alert.
							if (gson.fromJson(responseString, SetPinData.class).getRes_data().getPin_set()
									.equals("S")) {
								NeverSkipSchoolPreferences.setFeeFlagStatus("N");
								startFeeDashboardActivityOuter();
							} else {
								Utils.showAlertDialog(activity, "", "You have entered a wrong pin");
							}


						} else if (baseBean.getRes_stat().equals("E")) {
							final com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,
									com.pelnetra.model.error.Error.class);
							if (errorResponse.getRes_data().getErr_desc() != null) {
								Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
							}
						} else if (baseBean.getRes_stat().equals("N")) {
							Utils.dismissProgressDialog(activity);
						}

					} else {
						Utils.dismissProgressDialog(activity);
						Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
					}
				}
			});
	}

	private JSONObject prepareSetPinRequest(final String newPin, final String answer, final String schoolId) {
		final JSONObject reqObj = new JSONObject();

		try {
			// Body of the setPinValue request: pin_val and sec_ans, with no sec_ques.
			reqObj.put("api_name", "setPinValue");
			reqObj.put("app_key", "YOUR_APP_KEY");
			reqObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			reqObj.put("sch_id", schoolId);
			reqObj.put("pin_val", newPin);

			reqObj.put("sec_ans", answer);



		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return reqObj;
	}

	/**
	 * Sends a checkPinLogin request with the entered passcode. Unlike create and set, the success
	 * test reads pin_mat of CheckPinData.
	 */
	public void checkPin(final String passCode, final String schoolId) {
		final RequestParams params = new RequestParams();
		this.schoolId = schoolId;

		params.put("data", prepareCkeckPinRequest(passCode, schoolId).toString());
			AbstractWebServiceClient.post("https://server.example/api/mapp5.php", params,
					new TextHttpResponseHandler() {

				public static final String TAG = "ADMIN_FEE";

				@Override
				public void onFailure(final int statusCode, final Header[] headers, final String responseString,
									  final Throwable throwable) {
					Utils.dismissProgressDialog(activity);

					if (!Utils.isNetworkAvailable(activity)) {
						Utils.showAlertDialog(activity, "",
								activity.getResources().getString(R.string.network_error_message));
					} else {
						Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
					}
				}

				@Override
				public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {

					if (responseString != null) {

						final Gson gson = new Gson();
						final BaseResponseBean baseBean = gson.fromJson(responseString, BaseResponseBean.class);

						Utils.dismissProgressDialog(activity);
						Log.d(TAG, responseString);
						if (baseBean.getRes_stat().equals("S")) {
							// pin_mat equal to "S" opens the dashboard; any other value shows the
							// wrong-pin alert.
							if (gson.fromJson(responseString, CheckPinData.class).getRes_data().getPin_mat()
									.equals("S")) {
								NeverSkipSchoolPreferences.setFeeFlagStatus("N");
								startFeeDashboardActivityOuter();
							} else {
								Utils.showAlertDialog(activity, "", "You have entered a wrong pin");
							}
						} else if (baseBean.getRes_stat().equals("E")) {
							final com.pelnetra.model.error.Error errorResponse = gson.fromJson(responseString,
									com.pelnetra.model.error.Error.class);
							if (errorResponse.getRes_data().getErr_desc() != null) {
								Utils.makeToast(activity, errorResponse.getRes_data().getErr_desc());
							}
						} else if (baseBean.getRes_stat().equals("N")) {
							Utils.dismissProgressDialog(activity);
						}

					} else {
						Utils.dismissProgressDialog(activity);
						Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
					}
				}
			});
	}

	/**
	 * Builds the checkPinLogin body: the common keys plus pin_val.
	 */
	private JSONObject prepareCkeckPinRequest(final String newPin, final String schoolId) {
		final JSONObject reqObj = new JSONObject();
		try {
			reqObj.put("api_name", "checkPinLogin");
			reqObj.put("app_key", "YOUR_APP_KEY");
			reqObj.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			reqObj.put("sch_id", schoolId);
			reqObj.put("pin_val", newPin);

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return reqObj;
	}

	/**
	 * Reopens PassCodeActivity with "status" false and the given school id, then finishes this
	 * activity so it is not left on the back stack.
	 */
	public void startReset(String schoolId) {
		final Intent intent = new Intent();
		intent.putExtra("status", false);
		intent.setClass(activity, PassCodeActivity.class);
		intent.putExtra("school_id", schoolId);

		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens FeeDashBoardActivity with the school id and finishes the current activity.
	 */
	public void startFeeDashboardActivity(String schoolId) {
		final Intent intent = new Intent();
		intent.setClass(activity, FeeDashBoardActivity.class);
		intent.putExtra("school_id", schoolId);

		activity.startActivity(intent);
		activity.finish();

	}

	/**
	 * Takes no parameter and passes the schoolId field, so it carries whatever id an earlier call
	 * stored, or "" if none did.
	 */
	public void startResetPasscodeActivity() {
		final Intent intent = new Intent();
		intent.setClass(activity, ResetPassCodeActivity.class);
		intent.putExtra("school_id", schoolId);

		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Passes the entered passcode under the ENTERED_VALUE key, together with the school id, to the
	 * security question screen.
	 */
	public void startSetSecurityQuestionActivity(final String etNewPasscode, final String schoolId) {
		final Intent intent = new Intent();
		intent.setClass(activity, SetSecurityQuestionActivity.class);
		intent.putExtra(ENTERED_VALUE, etNewPasscode);
		intent.putExtra("school_id", schoolId);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens PassCodeActivity again, with PASS_STATUS true, the first passcode and the school id.
	 * startReset opens the same activity with "status" false instead.
	 */
	public void startReEnterPassCodeActivity(final String etNewPasscode, String schoolId) {
		final Intent intent = new Intent();
		intent.setClass(activity, PassCodeActivity.class);
		intent.putExtra(PASS_STATUS, true);
		intent.putExtra(ENTERED_VALUE, etNewPasscode);
		intent.putExtra("school_id", schoolId);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Shows an "Error" dialog whose OK button dismisses it and calls startReset with the schoolId
	 * field. Any exception while building or showing the dialog is printed and ignored.
	 */
	public void showOkDialog(final String message) {
		try {
			new AlertDialog.Builder(activity).setTitle("Error").setMessage(message)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startReset(schoolId);
						}
					}).create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
