/*
 * Holds registration inputs (country code, mobile number, email, account password and storage
 * token), each starting as an empty string. It moves them between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the five strings in the same order
 * for each value to land in its own field.
 */
package com.alipay.wp.login.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterData implements Parcelable
{
    public String countryCode = "";

    public String mobileNo = "";

    public String email = "";

    public String accountPwd = "";

    public String storageToken = "";

    @Override
    public String toString()
    {
        return "RegisterData{" +
                "countryCode='" + countryCode + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", email='" + email + '\'' +
                ", accountPwd='" + accountPwd + '\'' +
                ", storageToken='" + storageToken + '\'' +
                '}';
    }

    public static final Parcelable.Creator<RegisterData> CREATOR = new Parcelable.Creator<RegisterData>() {
        @Override
        public RegisterData createFromParcel(Parcel source) {
            RegisterData registerData = new RegisterData();
            // The order here mirrors writeToParcel; swapping email and accountPwd on only one side
            // would put each value into the other's field.
            registerData.countryCode = source.readString();
            registerData.mobileNo = source.readString();
            registerData.email = source.readString();
            registerData.accountPwd = source.readString();
            registerData.storageToken = source.readString();
            return registerData;
        }

        @Override
        public RegisterData[] newArray(int size) {
            return new RegisterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(mobileNo);
        dest.writeString(email);
        dest.writeString(accountPwd);
        dest.writeString(storageToken);
    }
}
