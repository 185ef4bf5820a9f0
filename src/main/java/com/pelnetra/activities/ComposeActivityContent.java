/*
 * Gathers a subject, a title, a description, targets and files for a content item and sends them
 * in two steps. onCreate binds the views, copies an edited or forwarded item into the form, and
 * fetches the subject list through getContentLibSubjects; the spinner then sets Sub_id. Picked
 * files are copied into app storage and added to the list the grid adapter shares. Targets come
 * back through the shared DataStorage contact collection. Send checks the form, keeps only the new
 * local files in pathcontent and starts a countdown dialog, which later calls invokeComposeApi to
 * upload when needed and then post.
 */
package com.pelnetra.activities;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.adapter.AttachmentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.dialogs.CountDownDialogContent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.NothingSelectedSpinnerAdapter;
import com.pelnetra.model.Path;
import com.pelnetra.model.Uploadattched.AddMultiPartServiceProxy;
import com.pelnetra.model.Uploadattched.BaseResponseUpload;
import com.pelnetra.model.Uploadattched.ComposeContentServiceProxy;
import com.pelnetra.model.Uploadattched.Datum;
import com.pelnetra.model.Uploadattched.ModifyRequest;
import com.pelnetra.model.Uploadattched.Pathcontent;
import com.pelnetra.model.Uploadattched.Postresponse;
import com.pelnetra.model.Uploadattched.ResponseListener;
import com.pelnetra.model.Uploadattched.UploadAttched;
import com.pelnetra.model.Uploadattched.VirtualResponseListener;
import com.pelnetra.model.Uploadattched.media_data;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.contentlibrary.ContentSub;
import com.pelnetra.model.contentlibrary.LibraryList;
import com.pelnetra.model.contentlibrary.Medium;
import com.pelnetra.model.contentlibrary.SubjectList;
import com.pelnetra.utils.SuccessDialog;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a content to the library, or edits or forwards one. Started from ContentLibraryActivity's
 * "+" with "schoolId", and from ModifyDialogcontent with the item as "messages" and "Type" "Edit"
 * (the item is changed in place) or "forward" (a new item is made from it).
 * <p>
 * Send runs a countdown; then the new files, if any, go up through uploadContentLib (lib_files[i]),
 * whose reply lists the stored files, and postContentLib sends the content with those files as
 * mid_dat. An edit sends the removed files' ids as del_up_id; a forward sends the kept files of
 * the original in mid_dat.
 */
public class ComposeActivityContent extends AppCompatActivity {

    /**
     * Request codes that separate the contact result from the file-picker result.
     */
    private final static int REQUEST_CODE = 1, ATTACHMENT_REQUEST = 11;
    /**
     * Extra key for the edited or forwarded item.
     */
    public final static String MESSAGE = "messages";

    @BindView(R.id.sp_category)
    Spinner subjectSpinner;

    private TextView mBackTextView, mTitleTextView, mContactsTextView;
    private EditText mTitleEditText, mDescriptionEditText;
    private ImageButton mAddContactImageButton, mAttachmentButton, mSendImageButton;
    private RecyclerView mAttachmentListRecyclerView;

    /**
     * con_id "0" marks a new item and becomes the item's reference id only for an edit. Sub_id "0"
     * means no subject is chosen, and it blocks sending.
     */
    private String schoolId, mType, con_id = "0", Sub_id = "0";
    private LibraryList mMessage;
    /**
     * Indexed as the spinner position minus one, since the spinner's first row is the blank one.
     */
    private List<SubjectList> subjectList = new ArrayList<>();
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    /**
     * What the attachment grid shows: the original item's files (Mr "Y", remote) and the files
     * picked here (Mr "N", local).
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    private AttachmentAdapter mAttachmentAdapter;
    /**
     * The new files to upload, rebuilt on each send from the Mr "N" entries.
     */
    private ArrayList<Pathcontent> pathcontent = new ArrayList<>();
    /**
     * The mid_dat list, rebuilt by setMediaData just before each post.
     */
    protected List<media_data> mMessages = new ArrayList<>();
    /**
     * Also handed to the upload proxy; each send replaces it with a new dialog.
     */
    public CountDownDialogContent dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_content);
        // Binding fills subjectSpinner, which setsub uses once the subjects arrive.
        ButterKnife.bind(this);
        initViews();
        // initViews must run first, because initMessage writes into the title and description
        // fields it finds.
        initMessage();
        // The adapter is created after initMessage, so it starts with the item's files.
        setUpRecyclerView();
        setUpTitle();
        setOnClickListeners();
        // Subjects load last and asynchronously; until they arrive, Sub_id stays "0" and Send only
        // asks for a subject.
        getsubject();
    }

    /**
     * The school id and the "Type" mode are read here, before initMessage needs mType.
     */
    private void initViews() {
        schoolId = getIntent().getStringExtra("schoolId");
        mType = getIntent().getStringExtra("Type");
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mTitleEditText = (EditText) findViewById(R.id.messageSearchET);
        mDescriptionEditText = (EditText) findViewById(R.id.frag_post_TextMessage_EditText);
        mContactsTextView = (TextView) findViewById(R.id.compose_content_Contacts_TextView);
        mAddContactImageButton = (ImageButton) findViewById(R.id.frag_post_AddUsers_ImageButton);
        mAttachmentButton = (ImageButton) findViewById(R.id.frag_post_Attachment_ImageButton);
        mSendImageButton = (ImageButton) findViewById(R.id.frag_post_Send_ImageButton);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
    }

    /**
     * Edit and forward start from the item's title, description and files. Only an edit keeps the
     * item's id. The item does not carry its targets, so they are picked again; an edit sent
     * without targets leaves them as they are.
     */
    private void initMessage() {
        mMessage = (LibraryList) getIntent().getParcelableExtra(MESSAGE);
        if (mMessage == null) {
            return;
        }
        if (isEdit()) {
            // A forward keeps con_id "0" so that a new item is made; for an edit, the refid
            // becomes the id to update.
            con_id = mMessage.getRefid();
        }
        mTitleEditText.setText(mMessage.getConTit());
        mDescriptionEditText.setText(mMessage.getConDesc());
        if (mMessage.getMedia() != null) {
            for (Medium medium : mMessage.getMedia()) {
                Path path = new Path();
                path.setmOriginalUrl(medium.getMediaUrl());
                // An empty or missing thumbnail falls back to the file itself.
                path.setmThumbnailUrl(medium.getThumpUrl() != null && medium.getThumpUrl().length() > 0 ? medium.getThumpUrl() : medium.getMediaUrl());
                path.setMr("Y");
                // A pdf or office file, coded P or W, gets the document type 5.
                path.setFileType(getFileTypeFromMediaType(medium.getMediaType()));
                mAttachmentPathArrayList.add(path);
            }
        }
    }

    private boolean isEdit() {
        // equalsIgnoreCase accepts "edit" as well; "forward", any other value or a missing item
        // counts as not an edit.
        return mMessage != null && "Edit".equalsIgnoreCase(mType);
    }

    private void setUpRecyclerView() {
        mAttachmentAdapter = new AttachmentAdapter(this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        // 8 dp of space between the back arrow and its label, converted to pixels for this screen.
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    private void setOnClickListeners() {
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ComposeActivityContent.this);
                finish();
            }
        });
        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoContactActivity();
            }
        });
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ComposeActivityContent.this);
                gotoFilePicker();
            }
        });
        mSendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: subject, title, at least one target (not needed for an edit).
                if (Sub_id == null || Sub_id.equals("0")) {
                    Toast.makeText(ComposeActivityContent.this, "Please select the subject", Toast.LENGTH_SHORT).show();
                } else if (mTitleEditText.getText().toString().trim().length() == 0) {
                    Toast.makeText(ComposeActivityContent.this, "Please enter the title", Toast.LENGTH_SHORT).show();
                } else if (mSelectedContactArrayList.size() == 0 && !isEdit()) {
                    Toast.makeText(ComposeActivityContent.this, getResources().getString(R.string.please_select_at_least_one_contact), Toast.LENGTH_LONG).show();
                } else {
                    Utils.hideKeyboard(ComposeActivityContent.this);
                    // Cleared first, so a second Send after a failure does not queue the same
                    // files twice.
                    pathcontent.clear();
                    for (Path path : mAttachmentPathArrayList) {
                        // Only files picked here are uploaded; the item's stored files ("Y") are
                        // handled through mid_dat or del_up_id.
                        if ("N".equals(path.getMr())) {
                            Pathcontent newFile = new Pathcontent();
                            newFile.setmOriginalUrl(path.getmOriginalUrl());
                            newFile.setFileType(path.getFileType());
                            pathcontent.add(newFile);
                        }
                    }
                    // "Send" uploads the new files before posting; "Not" posts the content alone.
                    invokeCountDownDialog(pathcontent.size() > 0 ? "Send" : "Not");
                }
            }
        });
    }

    private void invokeCountDownDialog(String send) {
        // Holds the mode until the countdown ends and then passes it back to invokeComposeApi.
        dialog = new CountDownDialogContent(this, send);
        dialog.show();
    }

    /**
     * The send step, run by CountDownDialogContent when its countdown ends.
     */
    public void invokeComposeApi(String send) {
        // Example: an edit with two stored files, one of them closed, plus one new photo gives
        // "Send". The upload reply lists the photo, mid_dat holds just that photo, and del_up_id
        // holds the closed file's id.
        if (send.equals("Send")) {
            new AddMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponseUpload response) {
                    // Halfway once the upload is done; the post later sets 100.
                    dialog.setProgress(50);
                    // The reply's stored-file list becomes mid_dat before posting, so the post
                    // refers to the uploaded copies.
                    setMediaData(response.getResData());
                    postContent();
                }

                @Override
                public void VirtualResponseFailure(String errorMessage) {
                    // An upload failure stops here, and nothing is posted.
                    dialog.dismiss();
                    Utils.showAlertDialog(ComposeActivityContent.this, getResources().getString(R.string.error), errorMessage);
                }
            }).doModify(createUploadRequest(), pathcontent, this, dialog);
        } else {
            // With no new files, mid_dat holds only a forward's kept files, or nothing.
            setMediaData(null);
            postContent();
        }
    }

    /**
     * This request carries only the call name, keys and school; the files go to the proxy
     * separately.
     */
    private UploadAttched createUploadRequest() {
        UploadAttched uploadAttched = new UploadAttched();
        uploadAttched.setApi_name("uploadContentLib");
        uploadAttched.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        uploadAttched.setApp_key("YOUR_APP_KEY");
        uploadAttched.setSch_id(schoolId);
        return uploadAttched;
    }

    /**
     * mid_dat: the files just uploaded and, for a forward, the original's files still shown.
     */
    private void setMediaData(List<Datum> uploaded) {
        // Cleared each time, so a retry does not list files twice.
        mMessages.clear();
        // An edit lists no stored files here; its removals go out through del_up_id instead.
        if (mMessage != null && !isEdit()) {
            for (Medium medium : keptMedia()) {
                mMessages.add(createMediaData(medium.getMediaType(), medium.getMediaUrl()));
            }
        }
        if (uploaded != null) {
            for (Datum datum : uploaded) {
                // The type comes from the returned file name; for example, a name ending in ".mp4"
                // gives V.
                mMessages.add(createMediaData(getMediaTypeFromUrl(datum.getFileUrl()), datum.getFileUrl()));
            }
        }
    }

    /**
     * Every entry is built the same way, whether it comes from a kept stored file or a fresh
     * upload; only the type and URL differ.
     */
    private media_data createMediaData(String mediaType, String url) {
        media_data media = new media_data();
        media.setMt(mediaType);
        media.setMs(url);
        media.setM_r("0");
        return media;
    }

    /**
     * The second step, run after the upload or straight from invokeComposeApi; the countdown
     * dialog stays up until the reply arrives.
     */
    private void postContent() {
        new ComposeContentServiceProxy(this, new ResponseListener() {
            @Override
            public void loginResponseSuccess(Postresponse response) {
                dialog.setProgress(100);
                dialog.dismiss();
                // Skipped when the activity is already finishing; otherwise, closing the success
                // dialog closes the screen.
                if (!isFinishing()) {
                    SuccessDialog successDialog = new SuccessDialog(ComposeActivityContent.this);
                    successDialog.show();
                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void loginResponseFailure(String message) {
                // On failure the form stays filled; a new Send repeats the upload too, because
                // pathcontent is rebuilt.
                dialog.dismiss();
                Utils.showAlertDialog(ComposeActivityContent.this, getResources().getString(R.string.error), message);
            }
        }).doPost(createModifyRequest());
    }

    /**
     * Built at post time, so it reads the title, description, subject and targets as they are when
     * the countdown ends, not when Send was tapped.
     */
    private ModifyRequest createModifyRequest() {
        ModifyRequest modifyRequest = new ModifyRequest();
        modifyRequest.setApi_name("postContentLib");
        modifyRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        modifyRequest.setApp_key("YOUR_APP_KEY");
        modifyRequest.setSch_id(schoolId);
        modifyRequest.setCon_id(con_id);
        // The title is sent untrimmed, although the check in Send used the trimmed text.
        modifyRequest.setCon_tit(mTitleEditText.getText().toString());
        modifyRequest.setCon_desc(mDescriptionEditText.getText().toString());
        modifyRequest.setSub_id(Sub_id);
        // No scheduling is offered here: the content is published at once.
        modifyRequest.setIs_sch("N");
        modifyRequest.setMidDat(mMessages);
        // Only contact ids are sent; for an edit with no new targets, the list is empty.
        ArrayList<String> targets = new ArrayList<>();
        for (ContactData contactData : mSelectedContactArrayList) {
            targets.add(contactData.getConId());
        }
        modifyRequest.setTar_users(targets);
        ArrayList<String> removed = new ArrayList<>();
        // For an edit, each original file that was not kept is named by its getConId in del_up_id;
        // forwards and new items send an empty list.
        if (isEdit() && mMessage.getMedia() != null) {
            List<Medium> kept = keptMedia();
            for (Medium medium : mMessage.getMedia()) {
                // keptMedia returns the item's own Medium objects, so contains finds each kept
                // one.
                if (!kept.contains(medium)) {
                    removed.add(medium.getConId());
                }
            }
        }
        modifyRequest.setDel_up_id(removed);
        return modifyRequest;
    }

    /**
     * The original item's files whose thumbnails were not closed.
     */
    private List<Medium> keptMedia() {
        List<Medium> kept = new ArrayList<>();
        if (mMessage == null || mMessage.getMedia() == null) {
            return kept;
        }
        // A stored file counts as kept while some "Y" path still has its URL; for example, three
        // files with one thumbnail closed give two.
        for (Medium medium : mMessage.getMedia()) {
            for (Path path : mAttachmentPathArrayList) {
                if ("Y".equals(path.getMr()) && path.getmOriginalUrl() != null && path.getmOriginalUrl().equals(medium.getMediaUrl())) {
                    kept.add(medium);
                    break;
                }
            }
        }
        return kept;
    }

    /**
     * Content media codes from the stored file's name: V video, I image, P pdf, W office
     * document, A audio (and anything else).
     */
    private String getMediaTypeFromUrl(String url) {
        // Lower-cased so that ".JPG" matches. The checks run in order, so "a.mp4.jpg" gives V,
        // "notes.docx" gives W, and a null or unknown name gives A.
        String lower = url == null ? "" : url.toLowerCase();
        if (lower.contains(".mp4")) {
            return "V";
        } else if (lower.contains(".png") || lower.contains(".jpg") || lower.contains(".jpeg")) {
            return "I";
        } else if (lower.contains(".pdf")) {
            return "P";
        } else if (lower.contains(".doc") || lower.contains(".ppt") || lower.contains(".xls")) {
            return "W";
        }
        return "A";
    }

    /**
     * Attachment grid types: 3 image, 2 video, 1 audio, 5 document or link.
     */
    private int getFileTypeFromMediaType(String mediaType) {
        if ("I".equals(mediaType)) {
            return 3;
        } else if ("V".equals(mediaType)) {
            return 2;
        } else if ("A".equals(mediaType)) {
            return 1;
        }
        return 5;
    }

    /**
     * Uses the type Utils.getFileType reports. A missing type, or anything other than image, video
     * or audio, gives 5; a pdf, for example, gets 5.
     */
    private int getFileTypeFromPath(String path) {
        String mimeType = Utils.getFileType(path);
        if (mimeType == null) {
            return 5;
        } else if (mimeType.startsWith("image")) {
            return 3;
        } else if (mimeType.startsWith("video")) {
            return 2;
        } else if (mimeType.startsWith("audio")) {
            return 1;
        }
        return 5;
    }

    private void gotoFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*", "audio/*", "application/pdf"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    private void gotoContactActivity() {
        // The picker starts from the current targets; with none chosen yet, the shared collection
        // is left as it is.
        if (mSelectedContactArrayList.size() != 0) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        // "1" makes the contact screen load the content library's contact list.
        DataStorage.getInstance().setGar_Video("1");
        DataStorage.getInstance().setcontant("0");
        DataStorage.getInstance().setGroup("3");
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("Actvity", "ComposeContent");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The contact result carries no data; the choice is read from the shared collection.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setUpContacts();
        } else if (requestCode == ATTACHMENT_REQUEST && resultCode == RESULT_OK && intent != null) {
            ClipData clipData = intent.getClipData();
            // A multiple pick arrives as ClipData, a single one as the intent's data URI.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addAttachment(clipData.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                addAttachment(intent.getData());
            }
            // One refresh after all picks; any failed pick was skipped with its own toast.
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The picked file is copied into the app's folder, and the copy is what gets uploaded.
     */
    private void addAttachment(Uri uri) {
        // A path that cannot be resolved or fails the file check is refused with a toast, and the
        // rest of a multiple pick still goes on.
        String path = FeedBackAttachmentOptionActivity.getFilePathFromURI(this, uri);
        if (path == null || !Utils.isValidFile(path)) {
            Toast.makeText(this, getResources().getString(R.string.error_image_attachment), Toast.LENGTH_SHORT).show();
            return;
        }
        Path attachment = new Path();
        attachment.setmOriginalUrl(path);
        // "N" marks the file as new, so Send uploads it.
        attachment.setMr("N");
        attachment.setFileType(getFileTypeFromPath(path));
        mAttachmentPathArrayList.add(attachment);
    }

    private void setUpContacts() {
        // Rebuilt from the shared collection each time, dropping nulls and any duplicates by
        // ContactData.equals.
        mSelectedContactArrayList.clear();
        StringBuilder names = new StringBuilder();
        for (ContactData contactData : DataStorage.getInstance().getmContactCollection()) {
            if (contactData != null && !mSelectedContactArrayList.contains(contactData)) {
                mSelectedContactArrayList.add(contactData);
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(contactData.getCname());
            }
        }
        // For example, targets X and Y show "X, Y"; an empty choice clears the line.
        mContactsTextView.setText(names.toString());
    }

    private void getsubject() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", preparesubjectRequest().toString());
        // The reply comes later through the handler; until then the spinner has no adapter.
        AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is blamed on the network only when the device is offline;
                // otherwise it is shown as a server error.
                if (!Utils.isNetworkAvailable(ComposeActivityContent.this)) {
                    Utils.showAlertDialog(ComposeActivityContent.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(ComposeActivityContent.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body is treated like a server error.
                if (responseString == null) {
                    Utils.makeToast(ComposeActivityContent.this, getResources().getString(R.string.server_error));
                    return;
                }
                Gson gson = new Gson();
                ContentSub contentSub = gson.fromJson(responseString, ContentSub.class);
                // "S" brings the subjects. On "E" the same body is read again as an error so its
                // description can be shown. Any other status is ignored.
                if ("S".equals(contentSub.getResStat())) {
                    setsub(contentSub.getResData());
                } else if ("E".equals(contentSub.getResStat())) {
                    com.pelnetra.model.error.Error error = gson.fromJson(responseString, com.pelnetra.model.error.Error.class);
                    if (error.getRes_data() != null && error.getRes_data().getErr_desc() != null) {
                        Utils.makeToast(ComposeActivityContent.this, error.getRes_data().getErr_desc());
                    }
                }
            }
        });
    }

    private JSONObject preparesubjectRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getContentLibSubjects");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", schoolId);
            object.put("show_all", "N");
        } catch (JSONException e) {
            // A failed put only logs, and the request then goes out with the fields set so far.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Position 0 of the spinner is the "nothing selected" row, so subject i sits at i + 1. An
     * edited or forwarded item's subject is preselected by its name.
     */
    private void setsub(List<SubjectList> res_data) {
        // A null list leaves the spinner empty and Sub_id at "0", so Send keeps asking for a
        // subject.
        if (res_data == null) {
            return;
        }
        subjectList = res_data;
        ArrayList<String> names = new ArrayList<>();
        for (SubjectList subject : subjectList) {
            names.add(subject.getSubjectName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_sub, names);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_sub);
        subjectSpinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_item_sub, this));
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // For example, row 2 is subjectList[1]; row 0, the blank row, resets Sub_id to
                // "0".
                Sub_id = position >= 1 ? subjectList.get(position - 1).getSubId() : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (mMessage != null && mMessage.getSubjectName() != null) {
            // There is no break, so with duplicate names the last match wins. Sub_id is set here
            // as well rather than left to the listener.
            for (int i = 0; i < subjectList.size(); i++) {
                if (mMessage.getSubjectName().equals(subjectList.get(i).getSubjectName())) {
                    subjectSpinner.setSelection(i + 1);
                    Sub_id = subjectList.get(i).getSubId();
                }
            }
        }
    }
}
