/*
 * A popup menu for one content-library item that offers edit, forward and delete actions. Each
 * action row appears only when its flag passed to the constructor equals "Y", ignoring case. Edit
 * and forward clear the shared DataStorage attachment and contact collections, then open
 * ComposeActivityContent with the item, the school id and a type string. Delete first asks for
 * confirmation. If a network is available, it then sends a removeContentLib request through
 * DeleteServiceProxy. On success a ModifySuccessDialog appears, and when that dialog is dismissed
 * the reload listener's onReloadNB is called.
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
import com.pelnetra.activities.ComposeActivityContent;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.compose.DeleteRequest;
import com.pelnetra.model.compose.DeleteResponseListener;
import com.pelnetra.model.compose.DeleteServiceProxy;
import com.pelnetra.model.contentlibrary.LibraryList;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

/**
 * Extends PopupWindow, so the caller decides where and when it is shown; the constructor only
 * builds and wires the content view.
 */
public class ModifyDialogcontent extends PopupWindow {
    private LibraryList mMessage;
    /**
     * The three flags are compared with "Y" through equalsIgnoreCase called on the flag itself, so
     * each must be non-null before setUpViews runs.
     */
    private String mEditStatus, mDeleteStatus, forwards;
    private TextView mDeleteTextView, mEditTextView, dialog_modify_Forword_TextView;
    private Context mContext;
    private String mSchoolId;
    private ReloadNoticeboardListener mReloadNoticeListener;
    private LinearLayout mDeleteLinearLayout, mEditLinearLayout, dialog_modify_Forword_LinearLayout;

    private View mView, dialog_modify_Forword_View;

    private TextViewWithFont cancelbutton, deletebutton;
    /**
     * Set to "Edit" or "forward" by the click handlers just before goToComposeActivity, which
     * sends it as the "Type" extra.
     */
    private String forward;


    /**
     * Arguments are stored before inflating because setUpViews reads the flags. initViews must run
     * first because both setUpViews and setOnClickListners use the views it finds.
     */
    public ModifyDialogcontent(Context context, LibraryList message, final ReloadNoticeboardListener reloaderListner, String editStatus, String deleteStatus, String forwards, String mSchoolId) {
        super(context);

        mContext = context;
        mMessage = message;
        mReloadNoticeListener = reloaderListner;
        mEditStatus = editStatus;
        mDeleteStatus = deleteStatus;
        this.forwards = forwards;
        this.mSchoolId = mSchoolId;

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_modify_content, null);
        setContentView(contentView);
        initViews(contentView);
        setUpViews();
        initSharedPreferences();
        setOnClickListners();
    }

    /**
     * The separator mView is hidden by whichever edit branch runs and is shown again at the end
     * only when both edit and delete are "Y". For example, edit "Y" and delete "n" leave the edit
     * row with no separator.
     */
    private void setUpViews() {

        if (mEditStatus.equalsIgnoreCase("Y")) {
            mEditLinearLayout.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else {
            mEditLinearLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        if (mDeleteStatus.equalsIgnoreCase("Y")) {
            mDeleteLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteLinearLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        // With forwarding off, its row and its own divider are both hidden; with it on, the
        // divider keeps whatever visibility the layout gave it.
        if (forwards.equalsIgnoreCase("Y")) {
            dialog_modify_Forword_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            dialog_modify_Forword_LinearLayout.setVisibility(View.GONE);
            dialog_modify_Forword_View.setVisibility(View.GONE);
        }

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
            public void onClick(View view) {
                // Both shared collections are emptied first, so the compose screen does not start
                // with attachments or contacts left from an earlier use.
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                forward = "Edit";
                goToComposeActivity();
                dismiss();
            }
        });

        dialog_modify_Forword_TextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                forward = "forward";
                goToComposeActivity();
                dismiss();
            }
        });

        mDeleteTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //delete
                showAlertDialog();
                // The popup closes at once; the confirmation is a separate AlertDialog window
                // built on mContext, so it stays on screen.
                dismiss();
            }
        });

    }

    /**
     * Buttons are found in custom_dialog_view itself, so their listeners can be attached even
     * after show().
     */
    private void showAlertDialog() {
        View custom_dialog_view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
        AlertDialog.Builder notificationdeletedialog = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = notificationdeletedialog.create();
        TextViewWithFont alertdialogtitle = (TextViewWithFont) custom_dialog_view.findViewById(R.id.alert_Title);

        cancelbutton = (TextViewWithFont) custom_dialog_view.findViewById(R.id.tv_cancelBtn);
        deletebutton = (TextViewWithFont) custom_dialog_view.findViewById(R.id.tv_deleteBtn);
        alertdialogtitle.setText(R.string.delete_post_alert_message);

        alertDialog.setView(custom_dialog_view);
        alertDialog.show();
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Starts the request and closes the alert at once; invokeDeleteApi reports progress and
        // the result through its own dialogs.
        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeDeleteApi();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Without a network nothing is sent and only a long toast appears. Otherwise a progress dialog
     * stays up until one of the two callbacks runs. Both callbacks dismiss it before showing the
     * next dialog.
     */
    private void invokeDeleteApi() {
        if (Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.deleting));
            DeleteRequest deleteRequest = createDeleteRequest();
            DeleteResponseListener listener = new DeleteResponseListener() {
                @Override
                public void onDeleteSuccessResponse(Object response) {
                    Utils.dismissProgressDialog();
                    setUpDeleteSuccessDialog();
                }

                @Override
                public void onDeleteFailedResponse(String error) {
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), error);
                }
            };
            DeleteServiceProxy deleteServiceProxy = new DeleteServiceProxy(mContext, listener);
            deleteServiceProxy.doDelete(deleteRequest);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The item to remove is identified by the school id and the message's refid; the installation
     * key is read from NeverSkipSchoolPreferences.
     */
    private DeleteRequest createDeleteRequest() {
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.setApi_name("removeContentLib");
        deleteRequest.setApp_key("AAA001");
        deleteRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        deleteRequest.setSch_id(mSchoolId);
        deleteRequest.setCon_id(mMessage.getRefid());
        return deleteRequest;
    }

    private void goToComposeActivity() {
        Intent composeIntent = new Intent(mContext, ComposeActivityContent.class);
        // Both schoolId and prntsrc_id carry the same school id value.
        composeIntent.putExtra("messages", mMessage);
        composeIntent.putExtra("schoolId", mSchoolId);
        composeIntent.putExtra("prntsrc_id", mSchoolId);
        composeIntent.putExtra("Type", forward);
        mContext.startActivity(composeIntent);
    }

    private void initViews(View contentView) {
        mDeleteTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Delete_TextView);
        mEditTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Edit_TextView);
        mDeleteLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Delete_LinearLayout);
        mEditLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Edit_LinearLayout);
        mView = contentView.findViewById(R.id.dialog_modify_Separator_View);
        dialog_modify_Forword_LinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Forword_LinearLayout);
        dialog_modify_Forword_TextView = (TextView) contentView.findViewById(R.id.dialog_modify_Forword_TextView);
        dialog_modify_Forword_View = contentView.findViewById(R.id.dialog_modify_Forword_View);
    }


    /**
     * The success dialog closes itself when its timer ends, and its dismiss listener then hands
     * control back to the reload listener.
     */
    private void setUpDeleteSuccessDialog() {
        ModifySuccessDialog dialog = new ModifySuccessDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reload listener is optional; with null, the dialog just closes and nothing
                // is reloaded.
                if (mReloadNoticeListener != null) {
                    mReloadNoticeListener.onReloadNB();
                }
            }
        });
    }

}
