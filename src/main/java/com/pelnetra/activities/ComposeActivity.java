/*
 * Builds a notice from a text, a set of recipients and files of one kind, then sends it as a new
 * post or as an edit. onCreate fills the form from the edited notice, if there is one. The contact
 * and attachment screens report back through onActivityResult, which replaces the recipient list
 * or adds files to the list the grid adapter also edits. send validates the form, derives the
 * notice type from the files and picks the request: an edit with the kept media ids, a plain post
 * without files, or a multipart post with them. On success it clears the shared contact collection
 * and closes the screen.
 */
package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.adapter.AttachmentAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.events.DestroyComposeActivityEvent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;
import com.pelnetra.model.compose.ComposeMultiPartServiceProxy;
import com.pelnetra.model.compose.ComposeRequest;
import com.pelnetra.model.compose.ComposeServiceProxy;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.compose.LoginResponseListener;
import com.pelnetra.model.compose.ModifyMultiPartServiceProxy;
import com.pelnetra.model.compose.ModifyRequest;
import com.pelnetra.model.noticeboard.MediaContent;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.noticeboard.TargetUsers;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Posts a notice to the notice board (postNoticeBoard), or edits the notice given as the
 * "message" extra (modifyNoticeBoard), for the school of the "schoolId" extra. The recipients
 * come from ContactActivity, the files from AttachmentOptionActivity; files go up as "msg_files"
 * through the multipart proxies. After a post the notice board reloads.
 */
public class ComposeActivity extends AppCompatActivity {

    /**
     * Request codes that tell the contact result from the attachment result in onActivityResult.
     */
    private static final int CONTACT_REQUEST = 1;
    private static final int ATTACHMENT_REQUEST = 11;

    /**
     * AttachmentOptionActivity's Path file types.
     */
    private static final int FILE_AUDIO = 1, FILE_VIDEO = 2, FILE_IMAGE = 3;

    private String schoolId;
    /**
     * The notice being edited, or null for a new one.
     */
    private MessageList mMessage;

    private TextView mToTextView;
    private EditText mMessageEditText;
    private CheckBox mAlertCheckBox;
    private RecyclerView mAttachmentRecyclerView;

    /**
     * The recipients shown in the To line; each contact-screen result replaces them as a whole.
     */
    private ArrayList<ContactData> mSelectedContacts = new ArrayList<>();
    /**
     * Holds new picks and the edited notice's media alike; send reads it as it stands when tapped.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Media of the edited notice still attached, with their m_id (sent back as mid_dat).
     */
    private final HashMap<Path, String> mExistingMediaIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        // Registered here and unregistered in onDestroy, so the screen receives
        // DestroyComposeActivityEvent only while it exists.
        EventBus.getDefault().register(this);
        schoolId = getIntent().getStringExtra("schoolId");
        mMessage = getIntent().getParcelableExtra("message");

        mToTextView = (TextView) findViewById(R.id.compose_To_TextView);
        mMessageEditText = (EditText) findViewById(R.id.compose_Message_EditText);
        mAlertCheckBox = (CheckBox) findViewById(R.id.compose_Alert_CheckBox);
        mAttachmentRecyclerView = (RecyclerView) findViewById(R.id.compose_AttachmentList_RecyclerView);
        // Four thumbnails per row.
        mAttachmentRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // Filled before showRecipients and setUpAttachmentList, so the first draw already shows
        // the notice's recipients and media.
        if (mMessage != null) {
            fillFromMessage();
        }
        showRecipients();
        setUpAttachmentList();
        setOnClickListeners();
    }

    /**
     * Editing starts from the notice's text, recipients and media.
     */
    private void fillFromMessage() {
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(R.string.compose_edit);
        ((TextView) findViewById(R.id.compose_Send_Button)).setText(R.string.compose_update);
        mMessageEditText.setText(mMessage.getMsgText());
        if (mMessage.getTar_users() != null) {
            for (TargetUsers user : mMessage.getTar_users()) {
                ContactData contact = new ContactData();
                contact.setConId(user.getCon_id());
                contact.setCname(user.getCname());
                mSelectedContacts.add(contact);
            }
        }
        if (mMessage.getMediaCont() != null) {
            // One type for all media, taken from the notice type. For example, "I" gives
            // FILE_IMAGE, while "T" or "L" gives 0 and the loop below stops at once, so text and
            // link notices bring no files.
            int fileType = fileTypeOf(mMessage.getMsgTyp());
            for (MediaContent media : mMessage.getMediaCont()) {
                if (fileType == 0) {
                    break;
                }
                Path path = new Path();
                // For an image notice getMImg is both the file and the thumbnail; audio and video
                // take the file from getMUrl and keep getMImg as the thumbnail.
                path.setmOriginalUrl(fileType == FILE_IMAGE ? media.getMImg() : media.getMUrl());
                path.setmThumbnailUrl(media.getMImg());
                // The same "Y" mark the content compose screen gives an item's stored files.
                path.setMr("Y");
                path.setFileType(fileType);
                mAttachmentPathArrayList.add(path);
                // send looks the id up again by this Path, so a Path removed from the grid drops
                // out of mid_dat.
                mExistingMediaIds.put(path, media.getMId());
            }
        }
    }

    private void setOnClickListeners() {
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToContactActivity();
            }
        });
        findViewById(R.id.compose_Attach_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAttachmentActivity();
            }
        });
        findViewById(R.id.compose_Send_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The picker starts from the recipients chosen so far; "0" selects the post contact list.
     */
    private void goToContactActivity() {
        // Cleared before the copy, so the collection holds exactly this screen's recipients and no
        // earlier entries.
        DataStorage.getInstance().getmContactCollection().clear();
        DataStorage.getInstance().getmContactCollection().addAll(mSelectedContacts);
        DataStorage.getInstance().setGar_Video("0");
        DataStorage.getInstance().setcontant("0");
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("Actvity", "Compose");
        startActivityForResult(intent, CONTACT_REQUEST);
    }

    private void goToAttachmentActivity() {
        DataStorage.getInstance().setGar_Video("0");
        Intent intent = new Intent(this, AttachmentOptionActivity.class);
        // Any MIME type and several files may be picked; the one-kind rule is enforced only when
        // sending.
        intent.putExtra("messagetype", "*/*");
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the recipients and files unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CONTACT_REQUEST) {
            ArrayList<ContactData> contacts = data.getParcelableArrayListExtra("selected_contacts");
            if (contacts != null) {
                // Copied into a new list, so a later change to the returned list does not reach
                // this selection.
                mSelectedContacts = new ArrayList<>(contacts);
                showRecipients();
            }
        } else if (requestCode == ATTACHMENT_REQUEST) {
            // One Path, or a list of them, under "filePath".
            Object single = data.getExtras() == null ? null : data.getExtras().get("filePath");
            // instanceof tells the two shapes apart: a list is not a Path, so it falls to the list
            // reader. A missing extra makes both readers yield null, and nothing is added.
            if (single instanceof Path) {
                addAttachment((Path) single);
            } else {
                ArrayList<Path> paths = data.getParcelableArrayListExtra("filePath");
                if (paths != null) {
                    for (Path path : paths) {
                        addAttachment(path);
                    }
                }
            }
            // A new adapter over the same list shows the added files.
            setUpAttachmentList();
        }
    }

    private void addAttachment(Path path) {
        // Skips null and any file already in the list, as judged by Path.equals.
        if (path != null && !mAttachmentPathArrayList.contains(path)) {
            mAttachmentPathArrayList.add(path);
        }
    }

    private void setUpAttachmentList() {
        // The adapter's remove button takes files out of this same list.
        mAttachmentRecyclerView.setAdapter(new AttachmentAdapter(this, mAttachmentPathArrayList));
    }

    private void showRecipients() {
        StringBuilder names = new StringBuilder();
        for (ContactData contact : mSelectedContacts) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(contact.getCname());
        }
        // For example, contacts A and B give the R.string.to label followed by ": A, B"; with no
        // recipients the line is empty.
        mToTextView.setText(names.length() == 0 ? "" : getString(R.string.to) + ": " + names);
    }

    /**
     * A notice needs recipients and a text or a file; all files must be of one kind, which gives
     * the notice's type: I images, V audio, M video, T text only.
     */
    private void send() {
        // Trimmed, so a text of only spaces counts as empty.
        String text = mMessageEditText.getText().toString().trim();
        // The checks run in order: recipients, then something to send, then one kind of file, then
        // the network. The first failure alerts and stops the send.
        if (mSelectedContacts.isEmpty()) {
            Utils.showAlertDialog(this, getString(R.string.no_contacts_selected_alert), getString(R.string.please_select_at_least_one_contact));
            return;
        }
        if (text.isEmpty() && mAttachmentPathArrayList.isEmpty()) {
            Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.compose_empty_message));
            return;
        }
        // An edited link notice stays a link notice (its link is in the text).
        String messageType = mMessage != null && "L".equals(mMessage.getMsgTyp()) ? "L" : "T";
        if (!mAttachmentPathArrayList.isEmpty()) {
            // The first file sets the kind. For example, two images and an audio file start as
            // FILE_IMAGE, and the audio file's mismatch then alerts. When files are attached,
            // their type replaces "L" or "T".
            int fileType = mAttachmentPathArrayList.get(0).getFileType();
            for (Path path : mAttachmentPathArrayList) {
                if (path.getFileType() != fileType) {
                    Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.compose_mixed_attachments));
                    return;
                }
            }
            messageType = messageTypeOf(fileType);
            // Any kind other than the three constants gets null and is refused.
            if (messageType == null) {
                Utils.showAlertDialog(this, getString(R.string.error), getString(R.string.file_type_not_supported));
                return;
            }
        }
        if (!Utils.isNetworkAvailable(this)) {
            // Offline, the send only shows a toast, and the form stays filled for another try.
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }
        // Only the contact ids go out, as tar_users.
        ArrayList<String> targetUsers = new ArrayList<>();
        for (ContactData contact : mSelectedContacts) {
            targetUsers.add(contact.getConId());
        }
        String alert = mAlertCheckBox.isChecked() ? "Y" : "N";
        Utils.showProgressDialog(this, false, getString(R.string.sending_message));
        LoginResponseListener listener = new LoginResponseListener() {
            @Override
            public void loginResponseSuccess(BaseResponse response) {
                Utils.dismissProgressDialog();
                // Sets the reload flag and empties the shared contact collection before closing,
                // so no picked recipients are left there.
                DataStorage.getInstance().setReloadNbFlag(true);
                DataStorage.getInstance().getmContactCollection().clear();
                Toast.makeText(ComposeActivity.this, mMessage == null ? R.string.compose_posted : R.string.compose_updated, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void loginResponseFailure(String message) {
                // On failure the screen stays open with its input, so the user can retry.
                Utils.dismissProgressDialog();
                Utils.showAlertDialog(ComposeActivity.this, getString(R.string.error), message);
            }
        };

        // An edit always goes multipart, even with no files left; a new post goes multipart only
        // when it has files.
        if (mMessage != null) {
            ModifyRequest request = new ModifyRequest();
            request.setApi_name("modifyNoticeBoard");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(schoolId);
            request.setMsg_id(mMessage.getMsgId());
            request.setMsg_text(text);
            request.setMsg_typ(messageType);
            request.setTar_users(targetUsers);
            request.setAlt_stat(alert);
            // The edit keeps the notice's own language id.
            request.setLang_id(mMessage.getLang_id());
            // mid_dat lists the ids of the original media still in the grid, in grid order. For
            // example, a notice with three images, one of them removed, sends two ids.
            ArrayList<String> keptMediaIds = new ArrayList<>();
            for (Path path : mAttachmentPathArrayList) {
                if (mExistingMediaIds.containsKey(path)) {
                    keptMediaIds.add(mExistingMediaIds.get(path));
                }
            }
            request.setMidDat(keptMediaIds);
            // The whole list goes to the proxy with the request, the original media included.
            new ModifyMultiPartServiceProxy(this, listener).doModify(request, mAttachmentPathArrayList);
        } else {
            ComposeRequest request = new ComposeRequest();
            request.setApi_name("postNoticeBoard");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("AAA001");
            request.setSch_id(schoolId);
            request.setMsg_text(text);
            request.setMsg_typ(messageType);
            request.setTar_users(targetUsers);
            request.setAlt_stat(alert);
            if (mAttachmentPathArrayList.isEmpty()) {
                new ComposeServiceProxy(this, listener).doPost(request);
            } else {
                new ComposeMultiPartServiceProxy(this, listener).doPost(request, mAttachmentPathArrayList);
            }
        }
    }

    /**
     * Image, audio and video map to I, V and M; any other kind yields null, which send treats as
     * unsupported.
     */
    private static String messageTypeOf(int fileType) {
        switch (fileType) {
            case FILE_IMAGE:
                return "I";
            case FILE_AUDIO:
                return "V";
            case FILE_VIDEO:
                return "M";
            default:
                return null;
        }
    }

    /**
     * Maps back from a notice type; 0 means the type carries no files, and it stops
     * fillFromMessage from loading media.
     */
    private static int fileTypeOf(String messageType) {
        if ("I".equals(messageType)) {
            return FILE_IMAGE;
        } else if ("V".equals(messageType)) {
            return FILE_AUDIO;
        } else if ("M".equals(messageType)) {
            return FILE_VIDEO;
        }
        return 0;
    }

    /**
     * Posted when the user backs out of the audio recorder opened from here: the compose screen
     * closes too.
     */
    public void onEvent(DestroyComposeActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps EventBus from holding on to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
