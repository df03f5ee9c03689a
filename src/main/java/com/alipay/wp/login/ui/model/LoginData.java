/*
 * Carries five strings (country code, mobile number, openId, product code and storage token)
 * between Android components as a Parcelable. Each field starts as an empty string. writeToParcel
 * and CREATOR.createFromParcel move the strings in one fixed order, so the two must be changed
 * together.
 */
package com.alipay.wp.login.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable
{
    public String countryCode = "";

    public String mobileNo = "";

    public String openId = "";

    public String productCode = "";

    public String storageToken = "";

    @Override
    public String toString()
    {
        return "RegisterData{" +
                "countryCode='" + countryCode + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", openId='" + openId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", storageToken='" + storageToken + '\'' +
                '}';
    }

    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            LoginData loginData = new LoginData();
            // Reads must follow the write order in writeToParcel exactly; adding a field to only
            // one side shifts every later value into the wrong field.
            loginData.countryCode = source.readString();
            loginData.mobileNo = source.readString();
            loginData.openId = source.readString();
            loginData.productCode = source.readString();
            loginData.storageToken = source.readString();
            return loginData;
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field set to null is written as null and read back as null, so the empty-string
        // default does not come back after a null assignment.
        dest.writeString(countryCode);
        dest.writeString(mobileNo);
        dest.writeString(openId);
        dest.writeString(productCode);
        dest.writeString(storageToken);
    }
}
