/*
 * Shows a popup of edit, forward and delete actions for one online class listing, each row gated
 * by its own code string: EDT, CPY and DEL, compared case-insensitively. Edit and forward both
 * clear the shared contact collection, then open the class creation screen with the listing. They
 * differ only in the Type extra, Edit or Forward, which is stored in a field just before
 * launching. Delete confirms first, then sends a removeLiveClass request keyed by the live id.
 * After a successful delete, dismissing the success dialog asks the listener to reload.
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
import com.pelnetra.activities.CreateOnlineClassActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.compose.DeleteRequest;
import com.pelnetra.model.compose.DeleteResponseListener;
import com.pelnetra.model.compose.DeleteServiceProxy;
import com.pelnetra.model.liveclass.OnlineClassListing;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

public class ModifyDialogOnlineClass extends PopupWindow {

	private LinearLayout mEditLinearLayout, mDeleteLinearLayout,dialog_modify_Forword_LinearLayout;

	/**
	 * Text rows whose clicks start each action; the forward row is wired the same way as edit.
	 */
	private TextView mEditTextView, mDeleteTextView,dialog_modify_Forword_TextView;
	
	/**
	 * Two separators: mView and the one above the forward row; both are shown only when all three
	 * actions are allowed.
	 */
	private View mView,dialog_modify_Forword_View;

	private Context mContext;

	private TextViewWithFont cancelbutton;

	private TextViewWithFont deletebutton;
	
	private OnlineClassListing mOnlineClassListing;

	private ReloadNoticeboardListener mReloadNoticeListener;

	private String mEdit;
	
	private String mDelete;
	
	private String mFarward;
	
	private String mSchoolId;
	
	/**
	 * Live class id sent as the only item identifier in the delete request; the listing itself is
	 * used only for the compose screen.
	 */
	private String mLiveid;
	
	/**
	 * Holds Edit or Forward between a click and goToComposeActivity, which copies it into the Type
	 * extra.
	 */
	private String forward;

	int mPosition;
	

	@SuppressWarnings("static-access")
	public ModifyDialogOnlineClass(Context context, OnlineClassListing onlineClassListing, String edit, String delete,String farward,ReloadNoticeboardListener reloadNoticeBoardListener,String school_id,String live_id) {
		super(context);
		mContext = context;
		mOnlineClassListing = onlineClassListing;
		mEdit=edit;
		mDelete=delete;
		mFarward=farward;
		mReloadNoticeListener = reloadNoticeBoardListener;
		mSchoolId=school_id;
		mLiveid=live_id;
		// Uses dialog_modify_content rather than the two-action layout, because it also needs the
		// forward row and its separator.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_content, null);
		setContentView(contentView);
		initViews(contentView);
		setUpViews();
		initSharedPreferences();
		setOnClickListners();
	}

	/**
	 * Each matching code shows its row and hides mView, and only the final check restores the
	 * separators. Example: EDT, DEL and an empty forward code show two rows and no separators.
	 * EDT, del and cpy show all three rows and both separators.
	 */
	private void setUpViews() {

		if(mEdit.equalsIgnoreCase("EDT")){
			mEditLinearLayout.setVisibility(View.VISIBLE);
			mView.setVisibility(View.GONE);
		}else{
			mEditLinearLayout.setVisibility(View.GONE);
		}
		if(mDelete.equalsIgnoreCase("DEL")){
			mDeleteLinearLayout.setVisibility(View.VISIBLE);
			mView.setVisibility(View.GONE);
		}else{
			mDeleteLinearLayout.setVisibility(View.GONE);
		}
       if(mFarward.equalsIgnoreCase("CPY")){
    	   dialog_modify_Forword_LinearLayout.setVisibility(View.VISIBLE);
    	   dialog_modify_Forword_View.setVisibility(View.GONE);
    	   mView.setVisibility(View.GONE);
    	   
	   
       }else{
    	   dialog_modify_Forword_LinearLayout.setVisibility(View.GONE);
    	   dialog_modify_Forword_View.setVisibility(View.GONE);
    	  
       }

		// Separators are only shown when all three actions are available
		if (mEdit.equalsIgnoreCase("EDT") && mDelete.equalsIgnoreCase("DEL") && mFarward.equalsIgnoreCase("CPY")) {
			mView.setVisibility(View.VISIBLE);
			 	dialog_modify_Forword_View.setVisibility(View.VISIBLE);
		}
	}

	private void initSharedPreferences() {

		mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);

	}

	private void setOnClickListners() {
		mEditTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only contacts are cleared here; attachment paths are left as they are.
				DataStorage.getInstance().getmContactCollection().clear();
				// Must be set before goToComposeActivity, because the intent reads this field when
				// it is built.
				forward="Edit";
				goToComposeActivity();
				dismiss();
			}
		});
		dialog_modify_Forword_TextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 DataStorage.getInstance().getmContactCollection().clear();
				 forward="Forward";
				goToComposeActivity();
				dismiss();
				
			}
		});
		mDeleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirmation is built on mContext, so dismissing the popup next does not
				// close it.
				showAlertDialog();
				dismiss();
			}
		});
	}

	private void showAlertDialog() {
		View promptsView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		TextViewWithFont alert_Title = (TextViewWithFont) promptsView.findViewById(R.id.alert_Title);
		cancelbutton = (TextViewWithFont) promptsView.findViewById(R.id.tv_cancelBtn);
		deletebutton = (TextViewWithFont) promptsView.findViewById(R.id.tv_deleteBtn);
		alert_Title.setText(R.string.delete_post_alert_message);
		dialog.setView(promptsView);
		dialog.show();
		cancelbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		deletebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request runs on its own; closing the confirmation does not cancel it.
				invokeDeleteApi();
				dialog.dismiss();
			}
		});

	}

	private void invokeDeleteApi() {

		// Without a network no request is built and only a long toast appears.
		if (Utils.isNetworkAvailable(mContext)) {
			Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.deleting));
			DeleteRequest request = createDeleteRequest();
			DeleteServiceProxy proxy = new DeleteServiceProxy(mContext, new DeleteResponseListener() {
				@Override
				public void onDeleteSuccessResponse(Object response) {
					Utils.dismissProgressDialog();
					setUpDeleteSuccessDialog();

				}

				@Override
				public void onDeleteFailedResponse(String error) {
					// The progress dialog is closed on both outcomes before an error alert or the
					// success dialog is shown.
					Utils.dismissProgressDialog();
					 Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), error);

				}
			});
			proxy.doDelete(request);
		} else {
			Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();

		}
	}

	private DeleteRequest createDeleteRequest() {
		DeleteRequest request = new DeleteRequest();

		// Unlike the assignment variants, this request sets no assignment id or screen flag, only
		// the live id.
		request.setApi_name("removeLiveClass");
		request.setApp_key("YOUR_APP_KEY");
		request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
		request.setSch_id(mSchoolId);
		request.setLive_id(mLiveid);

		return request;
	}

	private void goToComposeActivity() {
		Intent intent = new Intent(mContext, CreateOnlineClassActivity.class);
		intent.putExtra("messages", mOnlineClassListing);
		intent.putExtra("schoolId", mSchoolId);
		// The same activity serves both actions; the Type extra, Edit or Forward, is what tells
		// them apart.
		intent.putExtra("Type", forward);
		mContext.startActivity(intent);
	}

	private void initViews(View contentView) {
		mDeleteTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Delete_TextView);
		mEditTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Edit_TextView);
		mDeleteLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Delete_LinearLayout);
		mEditLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Edit_LinearLayout);
		mView = contentView.findViewById(R.id.dialog_modify_Separator_View);
		// The forward views come from dialog_modify_content, so this lookup depends on that layout
		// having these ids.
		dialog_modify_Forword_LinearLayout=(LinearLayout) contentView.findViewById(R.id.dialog_modify_Forword_LinearLayout);
		dialog_modify_Forword_TextView=(TextView) contentView.findViewById(R.id.dialog_modify_Forword_TextView);
		dialog_modify_Forword_View=contentView.findViewById(R.id.dialog_modify_Forword_View);

	}

	private void setUpDeleteSuccessDialog() {
		// Shown only after a successful delete; onReloadNB runs on its dismissal when a listener
		// was given.
		ModifySuccessDialog sucessDialog = new ModifySuccessDialog(mContext);
		sucessDialog.show();
		sucessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismiss();

			}
		});
		sucessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mReloadNoticeListener != null) {
					mReloadNoticeListener.onReloadNB();
				}

			}
		});

	}

}
