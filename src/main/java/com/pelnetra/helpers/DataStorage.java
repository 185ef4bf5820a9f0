/*
 * Holds mutable app-wide state shared between screens: contact and staff lists, filter selections,
 * approver and watcher lists, message and attachment lists, cached bitmaps, reload flags and
 * assorted strings. A single instance is created lazily through a nested holder class and reached
 * only by getInstance, because the constructor is private. Getters hand out the live collections,
 * so a caller that adds or removes items changes what every other caller later reads. Setters swap
 * the stored reference instead. The two id lookups scan a list in order and return null when
 * nothing matches.
 */
package com.pelnetra.helpers;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.documentList.StatusListData;
import com.pelnetra.model.documentView.DocumentViewStat;
import com.pelnetra.model.filter.FilterResponseData;
import com.pelnetra.model.messagelist.MessageListData;
import com.pelnetra.model.noticeboard.MessageList;
import com.pelnetra.model.virtualContactList.StaffListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataStorage {

    /**
     * Defaults to false and is read and written only through isReloadNbAfterShare and
     * setReloadNbAfterShare.
     */
    private boolean reloadNbAfterShare;
    /**
     * Source list for getContactsFromId; setmContactCollection replaces it wholesale, so later
     * lookups search the new list.
     */
    private ArrayList<ContactData> mContactCollection = new ArrayList<>();
    private List<ContactDataStorage> contactCollection = new ArrayList<>();
    private List<ContactDataStorage> tempContactCollection = new ArrayList<>();
    private ArrayList<FilterResponseData> filterCollection = new ArrayList<>();
    private ArrayList<StatusListData> StatusListCollection = new ArrayList<>();
    private ArrayList<DocumentViewStat> DocumentViewStatListCollection = new ArrayList<>();
    /**
     * These three lists are separate from mApproverCollection, mApprover2Collection and
     * mWatcherCollection; nothing in this class copies items between the two sets, so callers must
     * keep them in step themselves.
     */
    private ArrayList<StaffListData> ApproverCollectionListBeforeDone = new ArrayList<>();
    private ArrayList<StaffListData> getmApprover2CollectionBeforeDone = new ArrayList<>();
    private ArrayList<StaffListData> getmWatcherCollectionBeforeDone = new ArrayList<>();
    private ArrayList<String> removeAttach = new ArrayList<>();
    private ArrayList<StaffListData> mApproverCollection = new ArrayList<>();
    private ArrayList<StaffListData> mApprover2Collection = new ArrayList<>();
    private ArrayList<StaffListData> mWatcherCollection = new ArrayList<>();
    private List<MessageListData> messageList = new ArrayList<MessageListData>();
    /**
     * Stays 0 until setUpdatePosition is called, so a reader cannot tell an unset position from a
     * real position 0.
     */
    private int mUpdatePosition;
    private ArrayList<Path> attachmentPathArrayList=new ArrayList<Path>();
    private MessageList mUpdatedMessage;
    private boolean reloadNbFlag,reloadSpecificNb;
    /**
     * Keyed by string; every Bitmap put here stays referenced for as long as the singleton lives
     * unless a caller removes it or replaces the map.
     */
    private HashMap<String, Bitmap> mBitmapHashMap = new HashMap<>();
    /**
     * Starts as the string "0" rather than null, so callers can read it before any setSeqCode
     * call.
     */
    private String seqCode = "0";
    private boolean videoload = false;
    private String G_S;
    private String Group;
    private String from;
    private String to;
    /**
     * Starts as the string "0", like seqCode, so getGar_Video never returns null before the first
     * set.
     */
    private String Gar_Video="0";
    /**
     * Defaults to 0f until setClibVidLastPos stores a value.
     */
    private float clibVidLastPos;

    /**
     * Private so the only instance is the one built by SingletonHolder.
     */
    private DataStorage() {
    }
    /*getters and setters*/
    private boolean mShouldUpdateMessage = false;
    public void setShouldUpdateMessageFlag(boolean flag) {
        this.mShouldUpdateMessage = flag;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public boolean getShouldUpdateMessageFlag() {
        return this.mShouldUpdateMessage;
    }

    public ArrayList<FilterResponseData> getFilterCollection() {
        return filterCollection;
    }

    public boolean isvideoload(){return videoload;}

    public void setFilterCollection(ArrayList<FilterResponseData> filterCollection) {
        this.filterCollection = filterCollection;
    }

    public String getGar_Video(){return Gar_Video;}
    public void setGar_Video(String  Gar_Video){
        this.Gar_Video=Gar_Video;
    }

    /**
     * The only writer of G_S; the value comes back out through getG_S.
     */
    public void setcontant(String contant) {
        this.G_S= contant;
    }

    public void setClibVidLastPos(float lastVidPos){this.clibVidLastPos=lastVidPos;}
    public float getClibVidLastPos(){return clibVidLastPos;}
    public String getG_S()
    {
        return G_S;
    };

    public ArrayList<StatusListData> getStatusFilterCollection() {
        return StatusListCollection;
    }

    /**
     * Replaces the reference; a list obtained from getStatusFilterCollection before this call is
     * not changed and no longer reflects the stored one.
     */
    public void setStatusFilterCollection(ArrayList<StatusListData> statusFilterCollection) {
        StatusListCollection = statusFilterCollection;
    }

    public ArrayList<DocumentViewStat> getDocumentViewStatListCollection() {
        return DocumentViewStatListCollection;
    }

    public void setGroup(String Group)
    {
        this.Group=Group;
    }
    public String getGroup()
    {
        return Group;
    }

    public void setDocumentViewStatListCollection(ArrayList<DocumentViewStat> documentViewStatListCollection) {
        DocumentViewStatListCollection = documentViewStatListCollection;
    }

    public ArrayList<StaffListData> getmApproverCollection() {
        return mApproverCollection;
    }

    public void setmApproverCollection(ArrayList<StaffListData> mApproverCollection) {
        this.mApproverCollection = mApproverCollection;
    }

    public ArrayList<StaffListData> getmApprover2Collection() {
        return mApprover2Collection;
    }

    public void setmApprover2Collection(ArrayList<StaffListData> mApprover2Collection) {
        this.mApprover2Collection = mApprover2Collection;
    }

    public ArrayList<StaffListData> getmWatcherCollection() {
        return mWatcherCollection;
    }

    public void setmWatcherCollection(ArrayList<StaffListData> mWatcherCollection) {
        this.mWatcherCollection = mWatcherCollection;
    }

    public void setvideoload(boolean videoload){this.videoload=videoload;}

    public ArrayList<StaffListData> getApproverCollectionListBeforeDone() {
        return ApproverCollectionListBeforeDone;
    }

    public void setApproverCollectionListBeforeDone(ArrayList<StaffListData> approverCollectionListBeforeDone) {
        ApproverCollectionListBeforeDone = approverCollectionListBeforeDone;
    }

    public ArrayList<StaffListData> getGetmApprover2CollectionBeforeDone() {
        return getmApprover2CollectionBeforeDone;
    }

    public void setGetmApprover2CollectionBeforeDone(ArrayList<StaffListData> getmApprover2CollectionBeforeDone) {
        this.getmApprover2CollectionBeforeDone = getmApprover2CollectionBeforeDone;
    }

    public ArrayList<StaffListData> getGetmWatcherCollectionBeforeDone() {
        return getmWatcherCollectionBeforeDone;
    }

    public void setGetmWatcherCollectionBeforeDone(ArrayList<StaffListData> getmWatcherCollectionBeforeDone) {
        this.getmWatcherCollectionBeforeDone = getmWatcherCollectionBeforeDone;
    }

    public ArrayList<String> getRemoveAttach() {
        return removeAttach;
    }

    public void setRemoveAttach(ArrayList<String> removeAttach) {
        this.removeAttach = removeAttach;
    }

    /**
     * The JVM initializes this nested class on first access to INSTANCE, that is, on the first
     * getInstance call, and class initialization runs once under the language's locking rules, so
     * exactly one DataStorage is built.
     */
    private static class SingletonHolder {
        private final static DataStorage INSTANCE = new DataStorage();
    }

    public static DataStorage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * messageList, contactCollection, tempContactCollection and attachmentPathArrayList have no
     * setter, so callers fill and clear them in place through the returned list.
     */
    public List<MessageListData> getMessageList() {
        return messageList;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String pSeqCode) {
        seqCode = pSeqCode;
    }

    public List<ContactDataStorage> getContactCollection() {
        return contactCollection;
    }

    public List<ContactDataStorage> getTempContactCollection() {
        return tempContactCollection;
    }

    public int getUpdatePosition() {
        return mUpdatePosition;
    }

    public void setUpdatePosition(int pUpdatePosition) {
        mUpdatePosition = pUpdatePosition;
    }

    public ArrayList<Path> getAttachmentPathArrayList() {
        return attachmentPathArrayList;
    }

    public MessageList getUpdatedMessage() {
        return mUpdatedMessage;
    }

    public void setUpdatedMessage(MessageList pUpdateMessage) {
        mUpdatedMessage = pUpdateMessage;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    /**
     * Returns the live map; entries put through it are visible to every other caller until
     * setBitmapHashMap swaps the map.
     */
    public HashMap<String, Bitmap> getBitmapHasMap() {
        return mBitmapHashMap;
    }

    public void setBitmapHashMap(HashMap<String, Bitmap> pmBitmapHashMap) {
        mBitmapHashMap = pmBitmapHashMap;
    }

    /**
     * Walks mContactCollection in order and returns the first contact whose getConId() equals id,
     * or null when the list is empty or nothing matches. For example, with ids "5" and "7", asking
     * for "7" returns the second element and asking for "9" returns null. Every stored contact
     * needs a non-null id, because equals is called on it.
     */
    public ContactData getContactsFromId(String id) {

        ContactData tResult = null;
        for (ContactData tStaff : mContactCollection) {
            if (tStaff.getConId().equals(id)) {
                tResult = tStaff;
                break;
            }
        }
        return tResult;
    }

    /**
     * Searches only mApproverCollection, not mApprover2Collection or mWatcherCollection, so staff
     * held only in those lists come back as null. Each stored staff entry needs a non-null id,
     * because equals is called on it.
     */
    public StaffListData getStaffListFromId(String id) {
        StaffListData tResult = null;
        for (StaffListData tStaff : mApproverCollection) {
            if (tStaff.getStaff_id().equals(id)) {
                tResult = tStaff;
                break;
            }
        }
        return tResult;
    }

    public ArrayList<ContactData> getmContactCollection() {
        return mContactCollection;
    }

    public void setmContactCollection(ArrayList<ContactData> pmContactCollection) {
        this.mContactCollection = pmContactCollection;
    }

    public boolean isReloadSpecificNb() {
        return reloadSpecificNb;
    }

    public void setReloadSpecificNb(boolean reloadSpecificNb) {
        this.reloadSpecificNb = reloadSpecificNb;
    }

    public boolean isReloadNbAfterShare() {
        return reloadNbAfterShare;
    }

    public void setReloadNbAfterShare(boolean reloadNbAfterShare) {
        this.reloadNbAfterShare = reloadNbAfterShare;
    }


    /**
     * Starts as an empty string rather than null.
     */
    private String selDate = "";

    public String getSelDate() {
        return selDate;
    }

    public void setSelDate(String selDate) {
        this.selDate = selDate;
    }

    /**
     * Package-private, like status_ids and staff_ids below, so classes in this package can read or
     * reassign it directly without going through the accessors.
     */
    ArrayList<String> cat_ids = new ArrayList<>();

    public ArrayList<String> getCat_ids() {
        return cat_ids;
    }

    public void setCat_ids(ArrayList<String> cat_ids) {
        this.cat_ids = cat_ids;
    }

    ArrayList<String> status_ids = new ArrayList<>();

    public ArrayList<String> getStatus_ids() {
        return status_ids;
    }

    public void setStatus_ids(ArrayList<String> status_ids) {
        this.status_ids = status_ids;
    }

    ArrayList<String> staff_ids = new ArrayList<>();

    public ArrayList<String> getStaff_ids() {
        return staff_ids;
    }

    public void setStaff_ids(ArrayList<String> staff_ids) {
        this.staff_ids = staff_ids;
    }



}
