/*
 * Shows a popup with edit and delete actions for one assignment. It matches the class diary popup
 * except that it uses the other AssignmentList model and opens ComposeActivityAssign. Rows appear
 * when their status is Y in either case, and the separator appears only when both rows do. Edit
 * clears shared attachments and contacts before launching; delete confirms, sends removeAssignment
 * and, on success, shows a dialog whose dismissal triggers a reload.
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
import com.pelnetra.activities.ComposeActivityAssign;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.AssignmentList;
import com.pelnetra.model.compose.DeleteRequest;
import com.pelnetra.model.compose.DeleteResponseListener;
import com.pelnetra.model.compose.DeleteServiceProxy;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

public class ModifyDialogassign extends PopupWindow
{
	
	private LinearLayout mEditLinearLayout, mDeleteLinearLayout;
	
	private TextView mEditTextView, mDeleteTextView;
	
	private View mView;
	
	private Context mContext;
	
	private TextViewWithFont cancelbutton;

	private TextViewWithFont deletebutton;
	
	/**
	 * The assignment from the model.Assign package; its id keys the delete request and the object
	 * is passed to the compose screen.
	 */
	private AssignmentList mMessage;
	
	private ReloadNoticeboardListener mReloadNoticeListener;
	
	/**
	 * The status strings must be non-null, because equalsIgnoreCase is called on them in
	 * setUpViews.
	 */
	private String mEditStatus;
	
	private String mDeleteStatus;
	
	private String mSchoolId;
		
	public ModifyDialogassign(Context context, AssignmentList message, ReloadNoticeboardListener reloadNoticeBoardListener,String editStatus,String deleteStatus,String schoolId)
	{
		super(context);
		mContext = context;
		mMessage = message;
		mReloadNoticeListener = reloadNoticeBoardListener;
		mEditStatus=editStatus;
		mDeleteStatus=deleteStatus;
		mSchoolId=schoolId;
		// The views must exist before setUpViews and the listeners run, which is why initViews
		// comes first.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify, null);
		setContentView(contentView);
		initViews(contentView);
		setUpViews();
		initSharedPreferences();
		setOnClickListners();
		
	}
	
	private void setUpViews()
	{
		
				 // Every path hides the separator, and it is shown again only when both statuses
				 // are Y. Example: edit N and delete Y show only the delete row, with no
				 // separator.
				 if(mEditStatus.equalsIgnoreCase("Y")){
					mEditLinearLayout.setVisibility(View.VISIBLE);
					mView.setVisibility(View.GONE);
				 }else{
					mEditLinearLayout.setVisibility(View.GONE);
		    			mView.setVisibility(View.GONE);
				 }
				 if(mDeleteStatus.equalsIgnoreCase("Y")){
			mDeleteLinearLayout.setVisibility(View.VISIBLE);
				 }else{
					 mDeleteLinearLayout.setVisibility(View.GONE);
	    			 mView.setVisibility(View.GONE);

		    }
				 // The separator is only shown when both actions are available
				 if(mEditStatus.equalsIgnoreCase("y") && mDeleteStatus.equalsIgnoreCase("y")){
					 mView.setVisibility(View.VISIBLE);	 
				 }
	}
	
	
	


	
	private void initSharedPreferences()
	{
		
		mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
		
	}
	
	private void setOnClickListners()
	{
		mEditTextView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Both shared lists are emptied so the compose screen does not start with
				// attachments or contacts from an earlier use.
				DataStorage.getInstance().getAttachmentPathArrayList().clear();
				DataStorage.getInstance().getmContactCollection().clear();
				goToComposeActivity();
				dismiss();
			}
		});
		mDeleteTextView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The confirmation lives on mContext, so dismissing the popup afterward leaves it
				// on screen.
				showAlertDialog();
				dismiss();
			}
		});
	}
	
	private void showAlertDialog() {
		View promptsView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		TextViewWithFont alert_Title = (TextViewWithFont) promptsView.findViewById(R.id.alert_Title);
		cancelbutton =  (TextViewWithFont) promptsView.findViewById(R.id.tv_cancelBtn);
		deletebutton =  (TextViewWithFont) promptsView.findViewById(R.id.tv_deleteBtn);
		alert_Title.setText(R.string.delete_post_alert_message);
		dialog.setView(promptsView);
		dialog.show();
		cancelbutton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		deletebutton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The delete runs without blocking; the confirmation closes at once and the proxy
				// reports back later.
				invokeDeleteApi();
				dialog.dismiss();
				}
		});

	}
	
	private void invokeDeleteApi()
	{
		
		// With no network, nothing is sent and a long toast explains why.
		if(Utils.isNetworkAvailable(mContext))
		{
			Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.deleting));
			DeleteRequest request = createDeleteRequest();
			DeleteServiceProxy proxy = new DeleteServiceProxy(mContext, new DeleteResponseListener()
			{
				@Override
				public void onDeleteSuccessResponse(Object response)
				{
					Utils.dismissProgressDialog();
					setUpDeleteSuccessDialog();
				
				}

				@Override
				public void onDeleteFailedResponse(String error)
				{
					// The progress dialog is closed first on both paths. A failure then shows the
					// proxy's error text, and success opens the success dialog.
					Utils.dismissProgressDialog();
					 Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), error);

				}
			});
			proxy.doDelete(request);
		} else
		{
			Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();

		}
	}
	
	private DeleteRequest createDeleteRequest()
	{
		DeleteRequest request = new DeleteRequest();
		
		// The same request as the class diary popup: removeAssignment with the installation key,
		// school id, assignment id and the fixed flag CD.
		request.setApi_name("removeAssignment");
		request.setApp_key("YOUR_APP_KEY");
		request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
		request.setSch_id(mSchoolId);
		request.setAssign_id(mMessage.getAssignId());
		request.setScr_flg("CD");

		return request;
	}
	
	private void goToComposeActivity()
	{
		Intent intent = new Intent(mContext, ComposeActivityAssign.class);
		// Keys messages and schoolId must match what the receiving activity reads.
		intent.putExtra("messages", mMessage);
		intent.putExtra("schoolId", mSchoolId);
		 mContext.startActivity(intent);
	}
	
	private void initViews(View contentView)
	{
		mDeleteTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Delete_TextView);
		mEditTextView = (TextView) contentView.findViewById(R.id.dialog_modify_Edit_TextView);
		mDeleteLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Delete_LinearLayout);
		mEditLinearLayout = (LinearLayout) contentView.findViewById(R.id.dialog_modify_Edit_LinearLayout);
		mView=contentView.findViewById(R.id.dialog_modify_Separator_View);
		
	}
	private void setUpDeleteSuccessDialog()
	{
		 // Shown only after the server reports success; dismissing it calls onReloadNB when a
		 // listener was supplied.
		 ModifySuccessDialog sucessDialog = new ModifySuccessDialog(mContext);
		 sucessDialog.show();
		 sucessDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				 dismiss();
				
			}
		});
		 sucessDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (mReloadNoticeListener != null)
				{
					mReloadNoticeListener.onReloadNB();
				}	
				
			}
		});
		 
	}

}
