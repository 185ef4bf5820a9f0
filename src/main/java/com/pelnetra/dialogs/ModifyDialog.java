/*
 * Shows a popup for one noticeboard message with an edit action and a delete or block action, each
 * shown only when its status flag is "Y". Edit empties the shared attachment and contact lists and
 * opens ComposeActivity with the message and school ID. Delete or block asks for confirmation in
 * an AlertDialog. Confirming either shows a success dialog at once or first sends the
 * removeNoticeBoard request through DeleteServiceProxy. Closing the success dialog runs the reload
 * listener.
 */
package com.pelnetra.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetra.R;
import com.pelnetra.activities.ComposeActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.compose.DeleteRequest;
import com.pelnetra.model.compose.DeleteResponseListener;
import com.pelnetra.model.compose.DeleteServiceProxy;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.utils.ModifySuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

public class ModifyDialog extends PopupWindow {

    private Context mContext;

    private TextView mDeleteTextView;

    private LinearLayout mDeleteLinearLayout;

    private TextView mEditTextView;

    private LinearLayout mEditLinearLayout;

    /**
     * Holds the separator view found in initViews; the constructor's local of the same name is the
     * inflated root, not this field.
     */
    private View mView;

    private MessageList mMessage;

    private ReloadNoticeboardListener mReloadNoticeListener;

    private String mSchoolId;

    /**
     * mEditStatus and mDeleteStatus are compared with equalsIgnoreCase, so both must be non-null.
     */
    private String mEditStatus;

    private String mDeleteStatus;

    private String mInstKey;

    private String mAccToken;

    private String alertName;

    public String dialogName;

    /**
     * Label of the delete action, such as "Block"; it is lowercased into the confirmation title
     * and decides between the Blocked and Deleted wording, so it must be non-null.
     */
    public final String mDelName;

    private final String mStat;

    private final String mEditName;

    private TextViewWithFont cancelbutton, deletebutton;

    public ModifyDialog(Context context, MessageList mMessage, ReloadNoticeboardListener mListener, String mEditStatus, String mDeleteStatus, String name,

                        String mEditName, String mStat, String mSchoolId) {
        super(context);
        this.mContext = context;
        this.mMessage = mMessage;
        this.mReloadNoticeListener = mListener;
        this.mEditStatus = mEditStatus;
        this.mDeleteStatus = mDeleteStatus;
        this.mSchoolId = mSchoolId;
        this.mDelName = name;
        this.mEditName = mEditName;
        this.mStat = mStat;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.dialog_modify, null);
        setContentView(mView);
        // initViews must run before setUpViews, since setUpViews changes the visibility of the
        // views that initViews finds.
        initViews(mView);
        setUpViews();
        initSharedPreferences();
        setOnClickListners();
    }

    /**
     * With edit "Y" and delete "N", only the edit row shows and the separator stays hidden; the
     * separator becomes visible only in the last check, when both flags are "Y" in any case.
     */
    private void setUpViews() {
        // Setting the Visibility for Edit and Separator
        if (mEditStatus.equalsIgnoreCase("Y")) {
            mEditLinearLayout.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else {
            mEditLinearLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        // Setting the Visibility for Delete and Separator
        if (mDeleteStatus.equalsIgnoreCase("Y")) {
            mDeleteLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteLinearLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        // Setting the Visibility for Separator
        if (mEditStatus.equalsIgnoreCase("y") && mDeleteStatus.equalsIgnoreCase("y")) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    private void initSharedPreferences() {
        mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
    }

    private void setOnClickListners() {

        mEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared DataStorage lists are emptied before the launch, so whatever
                // ComposeActivity reads from them starts out empty; then the popup closes.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                goToComposeActivity();
                dismiss();
            }
        });

        mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AlertDialog is built on mContext, not on this popup, so it stays up after
                // dismiss closes the popup.
                showAlertDialog();
                dismiss();
            }
        });


    }

    private void showAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.alertdialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        TextViewWithFont alertTitle = (TextViewWithFont) view.findViewById(R.id.alert_Title);
        cancelbutton = (TextViewWithFont) view.findViewById(R.id.tv_cancelBtn);
        deletebutton = (TextViewWithFont) view.findViewById(R.id.tv_deleteBtn);
        // With mDelName "Block", the title reads "Do you want to block the post?" and the confirm
        // button reads "Block".
        alertTitle.setText("Do you want to " + mDelName.toLowerCase() + " the post?");
        deletebutton.setText(mDelName);
        alertDialog.setView(view);
        alertDialog.show();
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "block" in any case gives Blocked and Blocking; any other label, such as
                // "Delete", gives Deleted and Deleting.
                if (mDelName.equalsIgnoreCase("block")) {

                    dialogName = "Blocked";
                    alertName = "Blocking";
                } else {

                    dialogName = "Deleted";
                    alertName = "Deleting";
                }

                // An mStat of exactly "B" shows the success dialog at once with no request;
                // otherwise the request runs and the success dialog waits for its success
                // callback.
                if (mStat.equals("B")) {
                    setUpDeleteSuccessDialog(dialogName);
                } else {
                    invokeDeleteApi(dialogName, alertName);
                }

                // The confirmation closes right away; the request's progress dialog and its result
                // appear on their own.
                alertDialog.dismiss();
            }
        });
    }

    private void invokeDeleteApi(final String dialogName, final String alertName) {
        // Without a network only a toast appears: no request, no progress dialog and no success
        // dialog.
        if (Utils.isNetworkAvailable(mContext)) {
            // Both callbacks below close this progress dialog before showing the outcome, either a
            // success dialog or an error alert with the server's message.
            Utils.showProgressDialog(mContext, false, alertName);
            DeleteRequest mDeleteRequest = createDeleteRequest();
            DeleteServiceProxy mServiceProxy = new DeleteServiceProxy(mContext, new DeleteResponseListener() {

                @Override
                public void onDeleteSuccessResponse(Object requestObject) {
                    Utils.dismissProgressDialog();
                    setUpDeleteSuccessDialog(dialogName);
                }

                @Override
                public void onDeleteFailedResponse(String message) {
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), message);
                }
            });
            mServiceProxy.doDelete(mDeleteRequest);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the removeNoticeBoard request with a fixed app key, the installation key from
     * NeverSkipSchoolPreferences, the school ID given to the constructor and mMessage's ID.
     */
    private DeleteRequest createDeleteRequest() {
        DeleteRequest mDeleteRequest = new DeleteRequest();
        mDeleteRequest.setApi_name("removeNoticeBoard");
        mDeleteRequest.setApp_key("AAA001");
        mDeleteRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        mDeleteRequest.setSch_id(mSchoolId);
        mDeleteRequest.setMsg_id(mMessage.getMsgId());
        return mDeleteRequest;
    }

    private void goToComposeActivity() {
        Intent mComposeIntent = new Intent(mContext, ComposeActivity.class);
        // putExtra accepts the message only because MessageList is Parcelable or Serializable;
        // ComposeActivity gets it under "message" and the school ID under "schoolId".
        mComposeIntent.putExtra("message", mMessage);
        mComposeIntent.putExtra("schoolId", mSchoolId);
        mContext.startActivity(mComposeIntent);
    }

    // Casting all the Views
    private void initViews(View view) {
        mDeleteTextView = (TextView) view.findViewById(R.id.dialog_modify_Delete_TextView);
        mEditTextView = (TextView) view.findViewById(R.id.dialog_modify_Edit_TextView);

        mDeleteLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Delete_LinearLayout);
        mEditLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Edit_LinearLayout);

        mView = view.findViewById(R.id.dialog_modify_Separator_View);

        // The labels come from constructor arguments, so mDelName and mEditName must be assigned
        // before initViews runs, as the constructor does.
        mDeleteTextView.setText(mDelName);
        mEditTextView.setText(mEditName);

    }

    private void setUpDeleteSuccessDialog(String status) {
        // status is the past-tense word, "Blocked" or "Deleted", chosen in the confirm listener.
        ModifySuccessDialog mDeleteSuccessDialog = new ModifySuccessDialog(mContext, status);
        mDeleteSuccessDialog.show();
        mDeleteSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });

        // When the success dialog closes, the noticeboard reload callback runs if a listener was
        // supplied; a null listener is skipped.
        mDeleteSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mReloadNoticeListener != null) {
                    mReloadNoticeListener.onReloadNB();
                }
            }
        });
    }
}
