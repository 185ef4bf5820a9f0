/*
 * Shows a full-screen, untitled dialog where the user types a comment on a document, and passes
 * the text to the DocListViewDetailsActivity that hosts it. onCreateDialog builds the window and
 * sets the layout. It then calls initViews to find the widgets and SetOnClickListener to attach
 * handlers, and that order must hold or the listeners would be set on null views. The add button
 * passes non-empty text to invokeCommentApi on the activity and closes the dialog; cancel and
 * close only dismiss it.
 */
package com.pelnetra.helpers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.DocListViewDetailsActivity;
import com.pelnetra.adapter.DocumentFilterDetailsAdapter;
import com.pelnetra.model.documentView.DocumentViewStat;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;

public class DocumentComment extends DialogFragment
{

    public  RecyclerView recyclerView;

    public TextViewWithFont mSubmitbutton;
    public TextViewWithFont maddbutton;
    public  TextViewWithFont mcancelbutton;

    public  ImageView mcloseBtn;

    private Context context;
    private DocumentViewStat documentViewDetails;
    public static DocumentComment mIntance;
    public static  String sch_id = "";
    public Button mDonebutton;
    public DocumentFilterDetailsAdapter mAdapter;
    public  DocListViewDetailsActivity noticeboardFragment;
    public EditTextWithFont postDocComment;



    /**
     * Stores the activity that will receive the comment text.
     */
    public DocumentComment(DocListViewDetailsActivity detailsActivity)
    {
        this.noticeboardFragment = detailsActivity;
    }

    /**
     * Needed when Android re-creates the fragment; the target activity is then recovered in
     * onCreateDialog.
     */
    public DocumentComment()
    {
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {

        Dialog dialog = new Dialog(getActivity());
        // Falls back to the hosting activity when no target was passed in, such as after
        // re-creation through the empty constructor; if the host is some other activity, the field
        // stays null.
        if (noticeboardFragment == null && getActivity() instanceof DocListViewDetailsActivity)
        {
            noticeboardFragment = (DocListViewDetailsActivity) getActivity();
        }
        // Window features must be requested before setContentView or Android throws; the
        // full-screen flag hides the status bar while the dialog is up.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        // The second call replaces the first layout, so every view found in initViews comes from
        // addcommentdialog.
        dialog.setContentView(R.layout.addcommentdialog);

        initViews(dialog);
        SetOnClickListener();

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        return dialog;
    }

    // Returns true when a comment has been entered.
    private boolean isEmpty() {

        return !postDocComment.getText().toString().equals("");
    }


    private void initViews(Dialog dialog)
    {

        // findViewById searches the layout that was set last in onCreateDialog.
        recyclerView = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);

        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);

        maddbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_addComBtn);

        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);

        postDocComment = (EditTextWithFont) dialog.findViewById(R.id.add_comment_tv);

        mcancelbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_cancelComBtn);


    }

    /**
     * Each handler reads the field at click time, so any edits made after the dialog opened are
     * what gets sent.
     */
    private void SetOnClickListener()
    {

        maddbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (validateCommentText())
                {
                    // Text is sent exactly as typed, with no trimming. The dialog closes as soon
                    // as invokeCommentApi returns.
                    noticeboardFragment.invokeCommentApi(postDocComment.getText().toString());
                    dismiss();
                }
            }
        });

        mcancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });


        mcloseBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                dismiss();

            }
        });
    }

    /**
     * Example: an empty field shows the alert and returns false, while a single space counts as
     * text and returns true.
     */
    private boolean validateCommentText() {
        if (isEmpty(postDocComment)) {
            Utils.showAlertDialog(getActivity(),"","Please Enter Comments");
            return false;
        }
        return true;
    }


    /**
     * Both checks test the same condition, which is true only for zero-length text.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().isEmpty() || etText.getText().toString().equals("");
    }

}
