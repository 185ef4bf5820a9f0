/*
 * Holds state that several screens share in one process-wide object: contact and staff lists,
 * filter and status lists, the message list, attachment paths, a bitmap map, reload flags and a
 * sequence code. The single instance is created lazily through a holder class, and the constructor
 * is private, so getInstance is the only way in. Getters return the stored collection objects
 * themselves, so callers that add to or remove from them change the shared state directly. Setters
 * replace the stored reference, so a caller still holding the old collection no longer sees what
 * later callers read. The two lookup methods scan stored lists by id and return null when nothing
 * matches.
 */
package com.pelnetra.helpers;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.documentList.StatusListData;
import com.pelnetra.model.documentView.DocumentViewStat;
import com.pelnetra.model.filter.FilterResponseData;
import com.pelnetra.model.lounge.MessageList;
import com.pelnetra.model.messagelist.MessageListData;
import com.pelnetra.model.virtualContactList.StaffListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoungeDataStorage {

    /**
     * getContactsFromId searches this list; setmContactCollection swaps in a whole new list.
     */
    private ArrayList<ContactData> mContactCollection = new ArrayList<>();
    /**
     * This list and tempContactCollection have getters but no setters, so each keeps the same list
     * object for the life of the process and only its contents change.
     */
    private List<ContactDataStorage> contactCollection = new ArrayList<>();
    private List<ContactDataStorage> tempContactCollection = new ArrayList<>();


    /**
     * Every collection starts as an empty list, so its getter returns a non-null list until a
     * setter stores null.
     */
    private ArrayList<FilterResponseData> filterCollection=new ArrayList<>();
    private ArrayList<StatusListData> StatusListCollection=new ArrayList<>();
    private ArrayList<DocumentViewStat> DocumentViewStatListCollection=new ArrayList<>();
    /**
     * The three "BeforeDone" staff lists are separate objects from the mApprover, mApprover2 and
     * mWatcher lists below, and each has its own setter.
     */
    private ArrayList<StaffListData> ApproverCollectionListBeforeDone=new ArrayList<>();
    private ArrayList<StaffListData> getmApprover2CollectionBeforeDone=new ArrayList<>();
    private ArrayList<StaffListData> getmWatcherCollectionBeforeDone=new ArrayList<>();
    private ArrayList<String> removeAttach=new ArrayList<>();

    /**
     * Only mApproverCollection is searched by getStaffListFromId; the second approver list and the
     * watcher list are never searched by id here.
     */
    private ArrayList<StaffListData> mApproverCollection=new ArrayList<>();
    private ArrayList<StaffListData> mApprover2Collection=new ArrayList<>();
    private ArrayList<StaffListData> mWatcherCollection=new ArrayList<>();


    /**
     * There is no setter, so callers fill and clear this list in place through getMessageList.
     */
    private List<MessageListData> messageList=new ArrayList<>();

    //attachment_path
    private ArrayList<Path> attachmentPathArrayList = new ArrayList<>();

    //update message
    private int mUpdatePosition;
    /**
     * Stays null until setUpdatedMessage is called, together with the position stored in
     * mUpdatePosition.
     */
    private MessageList mUpdatedMessage;

    //nb_reload
    private boolean reloadNbFlag;

    //bitmap
    private HashMap<String, Bitmap> mBitmapHashMap = new HashMap<>();

    //seq_code
    private String seqCode = "0";

    /**
     * Starts false, so nothing is marked for update until setShouldUpdateMessageFlag(true) is
     * called.
     */
    private boolean mShouldUpdateMessage = false;

    public void setShouldUpdateMessageFlag(boolean state) {
        mShouldUpdateMessage = state;
    }

    public boolean getShouldUpdateMessageFlag() {
        return mShouldUpdateMessage;
    }

    public ArrayList<FilterResponseData> getFilterCollection() {
        return filterCollection;
    }

    public void setFilterCollection(ArrayList<FilterResponseData> filterCollection) {
        this.filterCollection = filterCollection;
    }


    public ArrayList<StatusListData> getStatusFilterCollection() {
        return StatusListCollection;
    }

    public void setStatusFilterCollection(ArrayList<StatusListData> statusListCollection) {
        this.StatusListCollection = statusListCollection;
    }

    public ArrayList<DocumentViewStat> getDocumentViewStatListCollection() {
        return DocumentViewStatListCollection;
    }

    public void setDocumentViewStatListCollection(ArrayList<DocumentViewStat> documentViewStatListCollection) {
        this.DocumentViewStatListCollection = documentViewStatListCollection;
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



    public ArrayList<StaffListData> getApproverCollectionListBeforeDone() {
        return ApproverCollectionListBeforeDone;
    }

    public void setApproverCollectionListBeforeDone(ArrayList<StaffListData> ApproverCollectionListBeforeDone) {
        this.ApproverCollectionListBeforeDone = ApproverCollectionListBeforeDone;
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
     * Private so that no second instance can be created outside getInstance.
     */
    private LoungeDataStorage() {
    }

    /**
     * The JVM initializes this nested class, and so builds INSTANCE, on the first getInstance
     * call. Class initialization runs only once, so every caller gets the same object.
     */
    private static class SingletonHolder {
        private static final LoungeDataStorage INSTANCE = new LoungeDataStorage();
    }

    public static LoungeDataStorage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<MessageListData> getMessageList() {
        return messageList;
    }

    /**
     * Returns "0" until setSeqCode stores another value.
     */
    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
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

    public void setUpdatePosition(int mUpdatePosition) {
        this.mUpdatePosition = mUpdatePosition;
    }

    public ArrayList<Path> getAttachmentPathArrayList() {
        return attachmentPathArrayList;
    }

    public MessageList getUpdatedMessage() {
        return mUpdatedMessage;
    }

    public void setUpdatedMessage(MessageList mUpdatedMessage) {
        this.mUpdatedMessage = mUpdatedMessage;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    /**
     * Returns the live map; after setBitmapHashMap, earlier callers still hold the previous map.
     */
    public HashMap<String, Bitmap> getBitmapHasMap() {
        return mBitmapHashMap;
    }

    public void setBitmapHashMap(HashMap<String, Bitmap> mBitmapHashMap) {
        this.mBitmapHashMap = mBitmapHashMap;
    }

    /**
     * Linear scan in list order that returns the first contact whose conId equals id. For example,
     * if two contacts share id "7", the earlier one is returned; with no match, or with an empty
     * collection, the result is null.
     */
    public ContactData getContactsFromId(String id) {
        for (ContactData contactsData : mContactCollection) {
            if (contactsData.getConId().equals(id)) {
                return contactsData;
            }
        }
        return null;
    }

    /**
     * Same first-match scan on staff_id, but over mApproverCollection only; a staff member present
     * only in the watcher or second approver list yields null.
     */
    public StaffListData getStaffListFromId(String id) {
        for (StaffListData staffListData : mApproverCollection) {
            if (staffListData.getStaff_id().equals(id)) {
                return staffListData;
            }
        }
        return null;
    }

    public ArrayList<ContactData> getmContactCollection() {
        return mContactCollection;
    }

    public void setmContactCollection(ArrayList<ContactData> mContactCollection) {
        this.mContactCollection = mContactCollection;
    }


    /**
     * Defaults to false until setReloadSpecificNb is called; it is stored separately from
     * reloadNbFlag.
     */
    private boolean reloadSpecificNb;

    public boolean isReloadSpecificNb() {
        return reloadSpecificNb;
    }

    public void setReloadSpecificNb(boolean reloadSpecificNb) {
        this.reloadSpecificNb = reloadSpecificNb;
    }

    /**
     * Also defaults to false and is kept independent of the other two reload flags.
     */
    private boolean reloadNbAfterShare;

    public boolean isReloadNbAfterShare() {
        return reloadNbAfterShare;
    }

    public void setReloadNbAfterShare(boolean reloadNbAfterShare) {
        this.reloadNbAfterShare = reloadNbAfterShare;
    }
}
