/*
 * An address the user can pass between Android components as a Parcelable. It writes its id and
 * seven text fields in a fixed order and reads them back in that same order to rebuild an equal
 * object.
 */
package com.cy.ychat.android.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** A delivery address of the user. */
public class AddressInfo implements Parcelable {

    /**
     * Not set by the constructor. It stays 0 on new addresses and is set here only when read from
     * a parcel.
     */
    private int id;
    private String consignee;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String street;
    private String address;

    public AddressInfo(String consignee, String phone, String province, String city, String area, String street, String address) {
        this.consignee = consignee;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.street = street;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly: the id first, then the seven
        // strings in constructor order.
        dest.writeInt(id);
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(street);
        dest.writeString(address);
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            // The id is read before the strings because it was written first. Java evaluates the
            // seven readString arguments left to right, so each string lands in its own field.
            int id = in.readInt();
            AddressInfo info = new AddressInfo(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
            // The nested creator may set the private id directly, since the constructor has no id
            // parameter.
            info.id = id;
            return info;
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
