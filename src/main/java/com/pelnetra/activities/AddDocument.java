/*
 * Lets a user create or edit a document-vault entry with a title, a description, a due date, up to
 * six attachments and three staff lists (first approvers, second approvers and watchers), then
 * sends it as a multipart request. onCreate wires the views and reads school_id and NB_ID from the
 * launching intent. When NB_ID is set, the existing entry is loaded through
 * DocumentRequestServiceProxy, and its callback fills the form. Staff picks made in
 * VirtualContactActivity come back through three collections on the DataStorage singleton, which
 * setUpContactCompletionTextView copies into the token fields and the staff-id lists sent on save.
 * Attachments come back from VirtualAttachmentOptionActivity as Path extras, and saving builds an
 * update request when NB_ID is set and a create request otherwise.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnetra.R;
import com.pelnetra.adapter.VirtualAttachmentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.fragments.DatePickerFragment;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.OnAttachementListEmptyListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;
import com.pelnetra.model.addvirtualdoc.DocumentRequestServiceProxy;
import com.pelnetra.model.addvirtualdoc.DocumentResponse;
import com.pelnetra.model.addvirtualdoc.DocumentResponseAttach;
import com.pelnetra.model.addvirtualdoc.DocumentResponseData;
import com.pelnetra.model.addvirtualdoc.DocumentResponseListener;
import com.pelnetra.model.addvirtualdoc.VirtualModifyRequest;
import com.pelnetra.model.addvirtualdoc.VirtualMultiPartServiceProxy;
import com.pelnetra.model.addvirtualdoc.VirtualResponseListener;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.virtualContactList.GetDocumentRequest;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.pelnetra.utils.SuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.EditTextWithFont;
import com.pelnetra.views.TextViewWithFont;
import com.tokenautocomplete.TokenCompleteTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives three callbacks: the attachment adapter reports an emptied list, DatePickerFragment
 * delivers the picked date, and the document proxy delivers the loaded entry.
 */
public class AddDocument extends AppCompatActivity implements OnAttachementListEmptyListener, DatePickerFragment.DateSetListener, DocumentResponseListener {

  /**
   * Sent as the "messagetype" extra to the attachment picker, and restored into mTypeOfmedia when
   * the attachment list empties.
   */
  private static final String VIDEO_IMAGE = "*/*";
  private static final String SELECTED_IMAGE_LIST = "selectedImageList";
  /**
   * Request code for the contact picker; a successful result rebuilds all three staff lists from
   * DataStorage.
   */
  private static final int REQUEST_CODE = 1;
  private MessageList mMessage;
  /**
   * Holds the text last shown in due_date_tv by setDate; on save, formatdate parses that text with
   * the dd-MM-yyyy pattern.
   */
  public String date;
  private static final int ATTACHMENT_REQUEST = 11;
  private String mTypeOfmedia = VIDEO_IMAGE;
  /**
   * Read only in OnAttachmentListEmpty and assigned only here, so that method's "L" check always
   * passes.
   */
  private String mMediaType = "T";
  private TokenCompleteTextView mContactsCompletionTextView;
  private TokenCompleteTextView mContactsApp2CompletionTextView;
  private TokenCompleteTextView mContactWatcherCompletionTextView;
  public EditTextWithFont doc_title_et, doc_desc_et;
  /**
   * Set only after a successful load in DocumentResponseSuccess, so it stays null while creating a
   * document; it maps removed attachment paths to server ids.
   */
  private DocumentResponseData documentResponseDatanew;
  /**
   * Rebuilt from DataStorage on each contact result; entries are added only if not already
   * present, so each list holds distinct staff objects.
   */
  private ArrayList<StaffListData> mSelectedContactArrayList = new ArrayList<>();
  private ArrayList<StaffListData> mSelectedAppr2ContactArrayList = new ArrayList<>();
  private ArrayList<StaffListData> mSelectedWatcherContactArrayList = new ArrayList<>();
  private TextViewWithFont approverlink_tv, approved2;
  private LinearLayout approver2_LinearLayout;
  private TextView due_date_tv;
  private ImageButton approve1_img_btn, approve2_img_btn, watcher_img_btn, mAttachmentButton, mCalenderImage;
  private VirtualAttachmentAdapter mAttachmentAdapter;
  private RecyclerView mAttachmentListRecyclerView;
  private String schoolId;
  /**
   * Id of the document being edited, taken from the intent; null means a new document. It picks
   * the toolbar title, whether the entry is loaded, and which request the save sends.
   */
  private String NB_ID;
  public TextViewWithFont save_tv;
  @BindView(R.id.messageBackArrowBtn) Button messageBackArrowBtn;
  /**
   * Holds both attachments loaded from the server and newly picked ones. onActivityResult caps it
   * at six entries, the adapter displays it, and doModify sends it.
   */
  private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
  /**
   * Staff ids sent as app_1, app_2 and watcher; one id is added for each non-null entry in the
   * matching DataStorage collection.
   */
  ArrayList<String> Approver1list = new ArrayList<>();
  ArrayList<String> Approver2list = new ArrayList<>();
  ArrayList<String> Watcherlist = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_document);
    // Binding must come before clickListeners, because backArrowPressed sets a listener on
    // messageBackArrowBtn, which is assigned here.
    ButterKnife.bind(this);
    // Besides finding the views, this clears the three DataStorage staff collections, so picks
    // left over from an earlier screen do not reach this form.
    initViews();
    // Token-field fonts and collapse settings are applied only on a fresh start, not when the
    // activity is recreated from saved state.
    if (savedInstanceState == null) {
      initTokenCompleteTextView();
    }
    // Must run before setUpToolbar and the NB_ID check below, because both read NB_ID, which is
    // set here.
    initMessage();
    setUpToolbar();

    clickListeners();

    if (NB_ID != null) {
      setEditvalue(NB_ID);
    }

  }

  private void setUpToolbar() {
    Toolbar toolbar = findViewById(R.id.messageListToolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView toolbarTitle = toolbar.findViewById(R.id.messageListToolBarTitle);
    if (NB_ID != null) {
      toolbarTitle.setText("UPDATE");
    } else {
      toolbarTitle.setText("ADD");
    }


  }

  private void setEditvalue(String NB_ID) {
    // Without a network, only a toast is shown and the form stays empty, so the screen then
    // behaves like an edit of a blank entry.
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(AddDocument.this, false, getString(R.string.loading_message));
      GetDocumentRequest documentRequest = new GetDocumentRequest();
      documentRequest.setApi_name("getDocVaultbyId");
      documentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
      documentRequest.setApp_key("AAA001");
      documentRequest.setDoc_id(NB_ID);
      documentRequest.setSch_id(schoolId);
      // This activity is passed as the listener, so the result arrives in DocumentResponseSuccess
      // or DocumentResponseFailure, and both dismiss the progress dialog shown above.
      DocumentRequestServiceProxy requestServiceProxy = new DocumentRequestServiceProxy(this, this);
      requestServiceProxy.documentRequest(documentRequest);
    } else {
      Toast.makeText(AddDocument.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }


  }

  private void setUpRecyclerView() {
    // A new adapter is built over the same list on every call, so callers invoke this after each
    // change to mAttachmentPathArrayList to refresh the four-column grid.
    mAttachmentAdapter = new VirtualAttachmentAdapter(AddDocument.this, mAttachmentPathArrayList);
    mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
    mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    mAttachmentListRecyclerView.setLayoutManager(gridLayoutManager);
    // Lets the adapter call OnAttachmentListEmpty after its last attachment is removed.
    mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
  }

  /**
   * Builds the create request: doc_id is empty and the deletion list is always empty, because a
   * new document has no server attachments.
   */
  private VirtualModifyRequest createVirtualModifyRequest() {
    ArrayList<String> del_attch_list = new ArrayList<>();
    final VirtualModifyRequest messageModifyRequestModel = new VirtualModifyRequest();
    messageModifyRequestModel.setApi_name("saveDocVault");
    messageModifyRequestModel.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
    messageModifyRequestModel.setApp_key("AAA001");
    messageModifyRequestModel.setSch_id(schoolId);
    messageModifyRequestModel.setDoc_id("");
    messageModifyRequestModel.setDoc_title(doc_title_et.getText().toString());
    messageModifyRequestModel.setDoc_desc(doc_desc_et.getText().toString());
    // The on-screen dd-MM-yyyy text is reordered to yyyy-MM-dd for the server; if the text does
    // not parse (for example when no date was picked), the due date is null.
    messageModifyRequestModel.setDue_date(formatdate(due_date_tv.getText().toString()));
    messageModifyRequestModel.setApp_1(Approver1list);
    messageModifyRequestModel.setApp_2(Approver2list);
    messageModifyRequestModel.setWatcher(Watcherlist);
    messageModifyRequestModel.setDel_attach(del_attch_list);
    return messageModifyRequestModel;
  }

  /**
   * Maps attachment paths marked for removal to their server attachment ids. It relies on
   * documentResponseDatanew, which DocumentResponseSuccess sets; when the load didn't succeed or
   * gave no attachments, no id is sent. It clears the shared removal list afterwards, so a second
   * call returns an empty list.
   */
  private ArrayList<String> getIdArrayListFromAttachments() {
    ArrayList<String> messageIdList = new ArrayList<>();
    ArrayList<DocumentResponseAttach> attachments = documentResponseDatanew == null ? null : documentResponseDatanew.getAttch_det();
    for (DocumentResponseAttach documentResponseAttach : attachments == null ? new ArrayList<DocumentResponseAttach>() : attachments) {
      for (String attachment : DataStorage.getInstance().getRemoveAttach()) {
        if (documentResponseAttach.getAttach_path().equals(attachment)) {
          messageIdList.add(documentResponseAttach.getAttach_id());
        }
      }
    }
    DataStorage.getInstance().getRemoveAttach().clear();
    return messageIdList;
  }


  /**
   * Builds the same request as createVirtualModifyRequest, but carries NB_ID as doc_id and the
   * server ids of attachments marked for removal.
   */
  private VirtualModifyRequest upadteVirtualModifyRequest() {
    final VirtualModifyRequest messageModifyRequestModel = new VirtualModifyRequest();
    messageModifyRequestModel.setApi_name("saveDocVault");
    messageModifyRequestModel.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
    messageModifyRequestModel.setApp_key("AAA001");
    messageModifyRequestModel.setSch_id(schoolId);
    messageModifyRequestModel.setDoc_id(NB_ID);
    messageModifyRequestModel.setDoc_title(doc_title_et.getText().toString());
    messageModifyRequestModel.setDoc_desc(doc_desc_et.getText().toString());
    messageModifyRequestModel.setDue_date(formatdate(due_date_tv.getText().toString()));
    messageModifyRequestModel.setApp_1(Approver1list);
    messageModifyRequestModel.setApp_2(Approver2list);
    messageModifyRequestModel.setWatcher(Watcherlist);
    // Must be built after the load has set documentResponseDatanew; otherwise no ids can be
    // matched.
    messageModifyRequestModel.setDel_attach(getIdArrayListFromAttachments());
    return messageModifyRequestModel;
  }

  /**
   * Parses the text with dd-MM-yyyy and formats it as yyyy-MM-dd. A ParseException is swallowed,
   * so unparseable text yields null. SimpleDateFormat is lenient by default, so an out-of-range
   * day rolls over: day 32 of month 01 becomes day 01 of month 02.
   */
  public String formatdate(String currentdate) {
    String date = null;
    DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");//format of the input date
    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");//format of the returned date
    
    try {
      date = outputFormat.format(inputFormat.parse(currentdate));
      
    } catch (ParseException e) {
    }
    
    return date;
  }
  /**
   * The reverse of formatdate: it turns the server's yyyy-MM-dd due date into dd-MM-yyyy for
   * display, so formatdate can convert it back on save. Unparseable text yields null.
   */
  public String formatdateddmmyyyy(String currentdate) {
    String date = null;
    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");//format of the input date
    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");//format of the returned date
    try {
      date = outputFormat.format(inputFormat.parse(currentdate));
    } catch (ParseException e) {
    }
    return date;
  }

  /**
   * Sends a new document. Without a network the method returns without showing anything.
   */
  public void invokeModifyMultipartApi() {
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(AddDocument.this, false, getResources().getString(R.string.loading_message));
      VirtualModifyRequest virtualmodifyRequest = createVirtualModifyRequest();
      VirtualMultiPartServiceProxy multiPartServiceProxy = new VirtualMultiPartServiceProxy(this, new VirtualResponseListener() {
        @Override
        public void VirtualResponseSuccess(BaseResponse baseResponse) {
          Utils.dismissProgressDialog(AddDocument.this);
          // Sets both DataStorage reload flags before showing the success dialog.
          DataStorage.getInstance().setReloadNbFlag(true);
          DataStorage.getInstance().setReloadSpecificNb(true);
          // The success dialog is shown only while the activity is not finishing, since a dialog
          // needs a live window. Dismissing the dialog closes this screen.
          if (!AddDocument.this.isFinishing()) {
            final SuccessDialog coachMarkDialog = new SuccessDialog(AddDocument.this);
            coachMarkDialog.show();
            coachMarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                finish();
              }
            });
          }
        }

        @Override
        public void VirtualResponseFailure(String errorMessage) {
          // Re-enables the save control so the user can try again after reading the error.
          save_tv.setEnabled(true);
          Utils.showAlertDialog(AddDocument.this, getResources().getString(R.string.error), errorMessage);
        }
      });
      // Sends the request fields together with every attachment path; the proxy reports back to
      // the listener above.
      multiPartServiceProxy.doModify(virtualmodifyRequest, mAttachmentPathArrayList);
    }
  }


  /**
   * Same flow as invokeModifyMultipartApi, but sends the update request built for NB_ID, including
   * the deletion ids.
   */
  public void UpdateMultipartApi() {
    if (Utils.isNetworkAvailable(this)) {
      Utils.showProgressDialog(AddDocument.this, false, getResources().getString(R.string.loading_message));
      VirtualModifyRequest virtualmodifyRequest = upadteVirtualModifyRequest();
      VirtualMultiPartServiceProxy multiPartServiceProxy = new VirtualMultiPartServiceProxy(this, new VirtualResponseListener() {
        @Override
        public void VirtualResponseSuccess(BaseResponse baseResponse) {
          Utils.dismissProgressDialog(AddDocument.this);
          DataStorage.getInstance().setReloadNbFlag(true);
          DataStorage.getInstance().setReloadSpecificNb(true);
          if (!AddDocument.this.isFinishing()) {
            final SuccessDialog coachMarkDialog = new SuccessDialog(AddDocument.this);
            coachMarkDialog.show();
            coachMarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                finish();
              }
            });
          }
        }

        @Override
        public void VirtualResponseFailure(String errorMessage) {
          save_tv.setEnabled(true);
          Utils.showAlertDialog(AddDocument.this, getResources().getString(R.string.error), errorMessage);
        }
      });
      multiPartServiceProxy.doModify(virtualmodifyRequest, mAttachmentPathArrayList);
    }
  }


  @Override
  public void OnAttachmentListEmpty() {
    // Resets the picker type and re-enables the attachment button, which the click handler
    // disables when the first attachment is video or audio.
    if (!mMediaType.equals("L")) {
      mTypeOfmedia = VIDEO_IMAGE;
      mAttachmentButton.setEnabled(true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // The contact picker returns nothing in the intent; its selections are read back from the
        // DataStorage collections.
        case REQUEST_CODE:
          setUpContactCompletionTextView();
          break;
        
        
        case ATTACHMENT_REQUEST:
          if (data != null) {
            // The "filePath" extra holds either a single Path or a list of Paths, and the list
            // form is tried when no single Path is found.
            if (data.getParcelableExtra("filePath") != null) {
              Path path = data.getParcelableExtra("filePath");
              if (path != null) {
                // A path is added only if it is not already present and fewer than six are held;
                // duplicates and overflow get the same toast. Example: with five held and three
                // picked, the first new one is added and the other two each show a toast.
                if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 6) {
                  mAttachmentPathArrayList.add(path);
                } else {
                  Toast.makeText(AddDocument.this, getResources().getString(R.string.error_image_attachment_size), Toast.LENGTH_SHORT).show();
                }
                // The adapter is rebuilt even when nothing was added, so the grid always matches
                // the list.
                setUpRecyclerView();
              }
              
            } else if (data.getParcelableArrayListExtra("filePath") != null) {
              ArrayList<Path> pathArrayList = data.getParcelableArrayListExtra("filePath");
              if (pathArrayList != null) {
                for (Path path : pathArrayList) {
                  if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 6) {
                    mAttachmentPathArrayList.add(path);
                  } else {
                    Toast.makeText(AddDocument.this, getResources().getString(R.string.error_image_attachment_size), Toast.LENGTH_SHORT).show();
                  }
                }
                setUpRecyclerView();
              }
            }
          }
          break;
      }
    }
  }


  /**
   * Clears each token field, selection list and id list before refilling it, so returning from the
   * picker several times does not pile up entries. Null entries in the DataStorage collections are
   * skipped.
   */
  private void setUpContactCompletionTextView() {
    mSelectedContactArrayList.clear();
    mContactsCompletionTextView.clear();
    Approver1list.clear();
    if (DataStorage.getInstance().getmApproverCollection().size() != 0) {
      for (StaffListData staffListData : DataStorage.getInstance().getmApproverCollection()) {
        if (staffListData != null) {
          Approver1list.add(staffListData.getStaff_id());
          mContactsCompletionTextView.addObject(staffListData);
          if (!mSelectedContactArrayList.contains(staffListData)) {
            mSelectedContactArrayList.add(staffListData);
          }
        }
      }
    }


    mContactsApp2CompletionTextView.clear();
    mSelectedAppr2ContactArrayList.clear();
    Approver2list.clear();
    if (DataStorage.getInstance().getmApprover2Collection().size() != 0) {
      for (StaffListData staffListData : DataStorage.getInstance().getmApprover2Collection()) {
        if (staffListData != null) {
          Approver2list.add(staffListData.getStaff_id());
          mContactsApp2CompletionTextView.addObject(staffListData);
          if (!mSelectedAppr2ContactArrayList.contains(staffListData)) {
            mSelectedAppr2ContactArrayList.add(staffListData);
          }
        }
      }
    }

    mContactWatcherCompletionTextView.clear();
    mSelectedWatcherContactArrayList.clear();
    Watcherlist.clear();
    if (DataStorage.getInstance().getmWatcherCollection().size() != 0) {
      for (StaffListData staffListData : DataStorage.getInstance().getmWatcherCollection()) {
        if (staffListData != null) {
          Watcherlist.add(staffListData.getStaff_id());
          mContactWatcherCompletionTextView.addObject(staffListData);
          if (!mSelectedWatcherContactArrayList.contains(staffListData)) {
            mSelectedWatcherContactArrayList.add(staffListData);
          }
        }
      }
    }

  }

  private void clickListeners() {

    backArrowPressed();

    // Reveals the second-approver section. Nothing hides it again, and a loaded entry with second
    // approvers reveals it too.
    approverlink_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        approverlink_tv.setVisibility(View.GONE);
        approved2.setVisibility(View.VISIBLE);
        approver2_LinearLayout.setVisibility(View.VISIBLE);
      }
    });

    mCalenderImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDatePicker();
      }
    });

    approve1_img_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addContactList("A1");
      }
    });

    approve2_img_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addContactList("A2");
      }
    });

    watcher_img_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addContactList("W");
      }
    });


    mAttachmentButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mAttachmentPathArrayList.size() > 0) {
          // Only the first attachment's type is checked, taken from its original URL; if no type
          // is found, the tap does nothing.
          String mimeString = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
          if (mimeString != null) {
            // a video or audio attachment allows no further attachments
            if (mimeString.contains("video") || mimeString.contains("audio")) {
              mAttachmentButton.setEnabled(false);
            } else {
              goToAttachmentActivity();
            }
          }
        } else {
          goToAttachmentActivity();
        }
      }
    });

    save_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Utils.hideKeyboard(AddDocument.this);
        // Checks run in order (title, then first approver, then description), and only the first
        // failure is shown. Whitespace-only text counts as empty because of trim.
        if (doc_title_et.getText().toString().trim().length() > 0) {
          if(Approver1list.size()!=0) {
            if (doc_desc_et.getText().toString().trim().length() > 0) {
              // NB_ID decides between updating the loaded entry and creating a new one.
              if (NB_ID != null) {
                UpdateMultipartApi();
              } else {
                invokeModifyMultipartApi();
              }
            } else {
              Utils.showAlertDialog(AddDocument.this, "Error", "Please Fill Description");
            }
          }else{
            Utils.showAlertDialog(AddDocument.this, "Error", "Please Select Approver 1");
          }
        } else {
          Utils.showAlertDialog(AddDocument.this, "Error", "Please Fill Title");
        }
      }
    });

  }

  private void goToAttachmentActivity() {
    Intent attachmentIntent = new Intent(AddDocument.this, VirtualAttachmentOptionActivity.class);
    attachmentIntent.putExtra("messagetype", mTypeOfmedia);
    // Allows multiple selection, which is why onActivityResult also accepts a list of Paths.
    attachmentIntent.putExtra("multipleSelection", true);
    startActivityForResult(attachmentIntent, ATTACHMENT_REQUEST);
  }

  private void initViews() {
    // These singleton collections carry picks between this screen and VirtualContactActivity, so
    // they are emptied before anything reads them.
    DataStorage.getInstance().getmApproverCollection().clear();
    DataStorage.getInstance().getmApprover2Collection().clear();
    DataStorage.getInstance().getmWatcherCollection().clear();
    save_tv = (TextViewWithFont) findViewById(R.id.messageListToolBarTitleSave);

    doc_title_et = (EditTextWithFont) findViewById(R.id.doc_title_et);
    doc_desc_et = (EditTextWithFont) findViewById(R.id.doc_desc_et);
    approverlink_tv = (TextViewWithFont) findViewById(R.id.approverlink_tv);
    approver2_LinearLayout = (LinearLayout) findViewById(R.id.approver2_LinearLayout);
    approved2 = (TextViewWithFont) findViewById(R.id.approved2);
    // The second-approver section starts hidden until the link is tapped or a loaded entry has
    // second approvers.
    approved2.setVisibility(View.GONE);
    approver2_LinearLayout.setVisibility(View.GONE);
    mCalenderImage = (ImageButton) findViewById(R.id.due_date_imgbtn);
    due_date_tv = (TextView) findViewById(R.id.due_date_tv);
    approve1_img_btn = (ImageButton) findViewById(R.id.approved1_imgbtn);
    approve2_img_btn = (ImageButton) findViewById(R.id.approved2_imgbtn);
    watcher_img_btn = (ImageButton) findViewById(R.id.watcher_imgbtn);
    mAttachmentButton = (ImageButton) findViewById(R.id.frag_post_Attachment_ImageButton);
    mContactsCompletionTextView = (TokenCompleteTextView) findViewById(R.id.approved1_tv);
    mContactsApp2CompletionTextView = (TokenCompleteTextView) findViewById(R.id.approved2_tv);
    mContactWatcherCompletionTextView = (TokenCompleteTextView) findViewById(R.id.watcher_tv);
    mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
  }

  private void initTokenCompleteTextView() {
    Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
    mContactsCompletionTextView.setTypeface(type);
    // Keeps every token visible rather than collapsing them when the field loses focus.
    mContactsCompletionTextView.allowCollapse(false);
    mContactsApp2CompletionTextView.setTypeface(type);
    mContactsApp2CompletionTextView.allowCollapse(false);
    mContactWatcherCompletionTextView.setTypeface(type);
    mContactWatcherCompletionTextView.allowCollapse(false);
  }

  private void backArrowPressed() {
    messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void showDatePicker() {
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    // The picked date comes back through setDate.
    datePickerFragment.setListener(this);
    datePickerFragment.show(getFragmentManager(), "datePicker");
  }

  @Override
  public void setDate(Calendar c) {
    // Stores the formatted date in the field and shows it; on save, formatdate parses this text.
    date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());
    due_date_tv.setText(date);

  }

  private void initMessage() {

    // The launching intent must carry extras, or getString is called on null. A missing NB_ID
    // leaves it null, which means create mode.
    schoolId = getIntent().getExtras().getString("school_id");
    NB_ID = getIntent().getExtras().getString("NB_ID");

  }

  private void addContactList(String selection_flag) {
    Intent intent = new Intent();
    intent.setClass(this, VirtualContactActivity.class);
    intent.putExtra("school_id", schoolId);
    // The flag "A1", "A2" or "W" tells the picker which list is being edited; its result refreshes
    // all three lists.
    intent.putExtra("selection_flag", selection_flag);
    startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  public void DocumentResponseSuccess(DocumentResponse documentResponse) {
    // Only an "S" status fills the form. Any other status leaves the form unchanged.
    Utils.dismissProgressDialog();
    // getRes_stat must not be null here, since equals is called on it.
    if (documentResponse.getRes_stat().equals("S")) {
      doc_title_et.setText(documentResponse.getRes_data().getDoc_title());
      doc_desc_et.setText(documentResponse.getRes_data().getDoc_desc());
      // Converted to dd-MM-yyyy so the display matches picked dates and formatdate can convert it
      // back on save.
      due_date_tv.setText(formatdateddmmyyyy(documentResponse.getRes_data().getDue_date()));

      if (documentResponse.getRes_data().getAttch_det() != null) {
        ArrayList<DocumentResponseAttach> docattach_list = documentResponse.getRes_data().getAttch_det();
        if (docattach_list != null) {
          for (DocumentResponseAttach documentResponseData : docattach_list) {
            Path path = new Path();
            path.setmOriginalUrl((documentResponseData.getAttach_path()));
            // A server attachment whose path is already in the list is skipped with a toast.
            if (!mAttachmentPathArrayList.contains(path)) {
              mAttachmentPathArrayList.add(path);
            } else {
              Toast.makeText(AddDocument.this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
            }
          }
          setUpRecyclerView();
        }
      }
      // Adds to collections that initViews cleared, then rebuilds the token fields and id lists
      // from them, so the loaded staff count as selections when saving.
      DataStorage.getInstance().getmApproverCollection().addAll(documentResponse.getRes_data().getApp_1());
      DataStorage.getInstance().getmApprover2Collection().addAll(documentResponse.getRes_data().getApp_2());
      DataStorage.getInstance().getmWatcherCollection().addAll(documentResponse.getRes_data().getWatcher());
      setUpContactCompletionTextView();
      // Kept so getIdArrayListFromAttachments can map removed paths to server attachment ids.
      documentResponseDatanew = documentResponse.getRes_data();
      if (DataStorage.getInstance().getmApprover2Collection().size() != 0) {
        approverlink_tv.setVisibility(View.GONE);
        approved2.setVisibility(View.VISIBLE);
        approver2_LinearLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void DocumentResponseFailure(String errorMessage) {
    Utils.dismissProgressDialog();
    // The progress dialog is dismissed either way; an alert appears only when a message is given.
    if (errorMessage != null) {

      Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMessage);
    }
  }
}
