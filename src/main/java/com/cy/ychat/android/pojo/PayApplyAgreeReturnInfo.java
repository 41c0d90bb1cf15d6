/*
 * Holds a card top-up order's number, thpinfo and result code, and can travel between Android
 * components as a Parcelable. Outside this class the fields get values only by reflection or from
 * a Parcel through CREATOR. writeToParcel and createFromParcel must handle the fields in the same
 * order, because a Parcel is read back in sequence.
 */
package com.cy.ychat.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** A card top-up order; resCode 0 once paid. */
public class PayApplyAgreeReturnInfo implements Parcelable {

    private String orderNo;
    private String thpinfo;
    private int resCode;

    public String getOrderNo() {
        return orderNo;
    }

    public String getThpinfo() {
        return thpinfo;
    }

    public int getResCode() {
        return resCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, then the int. If this order changes without the same change in
        // createFromParcel, every value is read into the wrong field.
        dest.writeString(orderNo);
        dest.writeString(thpinfo);
        dest.writeInt(resCode);
    }

    /**
     * Android finds the factory through a public static final field named exactly CREATOR, so
     * renaming it breaks unparceling.
     */
    public static final Creator<PayApplyAgreeReturnInfo> CREATOR = new Creator<PayApplyAgreeReturnInfo>() {
        @Override
        public PayApplyAgreeReturnInfo createFromParcel(Parcel in) {
            // The nested class may assign the private fields directly. A null written by
            // writeString reads back as null.
            PayApplyAgreeReturnInfo info = new PayApplyAgreeReturnInfo();
            info.orderNo = in.readString();
            info.thpinfo = in.readString();
            info.resCode = in.readInt();
            return info;
        }

        @Override
        public PayApplyAgreeReturnInfo[] newArray(int size) {
            return new PayApplyAgreeReturnInfo[size];
        }
    };
}
