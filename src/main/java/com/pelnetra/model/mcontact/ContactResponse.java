/*
 * Wraps a contact-list result: a res_stat string plus a ContactResponseData body. It is Parcelable
 * so the whole result can be passed between components. ContactServiceProxy asks RestHelper to
 * produce this type. The public no-argument constructor lets it be created without a Parcel.
 */
package com.pelnetra.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactResponse implements Parcelable {
    String res_stat;
    ContactResponseData res_data;

    public ContactResponse(){

    }
    public ContactResponseData getResData() {
        return res_data;
    }

    public String getResStat() {
        return res_stat;
    }

    public void setResData(ContactResponseData res_data) {
        this.res_data = res_data;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }

    /**
     * readValue needs ContactResponseData's class loader to find its CREATOR when reading the
     * class-tagged value that writeValue stored. A null res_data comes back as null.
     */
    public ContactResponse(Parcel in) {
        res_stat = in.readString();
        res_data = (com.pelnetra.model.mcontact.ContactResponseData) in.readValue(com.pelnetra.model.mcontact.ContactResponseData.class.getClassLoader());
    }

    public static final Creator<ContactResponse> CREATOR = new Creator<ContactResponse>() {
        @Override
        public ContactResponse createFromParcel(Parcel in) {
            return new ContactResponse(in);
        }

        @Override
        public ContactResponse[] newArray(int size) {
            return new ContactResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue stores a type marker ahead of the Parcelable, and that marker is what lets
        // the constructor restore it with readValue.
        parcel.writeString(res_stat);
        parcel.writeValue(res_data);
    }

}
