/*
 * Body of a contact response: grp_base_url and pers_base_url plus a list of group entries and a
 * list of person entries. Parcelling writes the two strings, then each list through its element
 * type's CREATOR, and the protected constructor reads them back in that order. The list getters
 * return the stored lists themselves, so edits made through them change this object.
 */
package com.pelnetra.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactResponseData implements Parcelable {

    String grp_base_url;
    String pers_base_url;
    ArrayList<GroupContactData> con_group;
    ArrayList<SpecificContactData> person;

    /**
     * createTypedArrayList rebuilds each element with the given CREATOR and returns null when
     * writeTypedList wrote a null list. Either list getter can therefore return null after
     * unparcelling.
     */
    protected ContactResponseData(Parcel in) {
        grp_base_url = in.readString();
        pers_base_url = in.readString();
        con_group = in.createTypedArrayList(GroupContactData.CREATOR);
        person = in.createTypedArrayList(SpecificContactData.CREATOR);
    }


    public ArrayList<GroupContactData> getConGroup() {
        return con_group;
    }
    public ArrayList<SpecificContactData> getPerson() {
        return person;
    }
    public void setConGroup(ArrayList<GroupContactData> con_group) {
        this.con_group = con_group;
    }
    public void setPerson(ArrayList<SpecificContactData> person) {
        this.person = person;
    }

    public String getGrp_base_url() {
        return grp_base_url;
    }

    public String getPers_base_url() {
        return pers_base_url;
    }

    public static final Creator<ContactResponseData> CREATOR = new Creator<ContactResponseData>() {
        @Override
        public ContactResponseData createFromParcel(Parcel in) {
            return new ContactResponseData(in);
        }

        @Override
        public ContactResponseData[] newArray(int size) {
            return new ContactResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two lists must stay after the strings and in this order, con_group then person, to match
     * the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grp_base_url);
        dest.writeString(pers_base_url);
        dest.writeTypedList(con_group);
        dest.writeTypedList(person);
    }
}
