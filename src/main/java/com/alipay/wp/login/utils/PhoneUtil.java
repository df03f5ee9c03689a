/*
 * Masks phone numbers for display and checks that a mobile number has the expected digit shape.
 */
package com.alipay.wp.login.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    public static String getMaskPhone(String originalPhone) {
        if (originalPhone == null) {
            return "";
        }
        StringBuilder maskPhoneBuilder = new StringBuilder();
        // Keeps the first two and last four characters and stars the rest, so "0912345678" becomes
        // "09****5678"; with six or fewer characters nothing is masked.
        int maskLength = originalPhone.length() - 4;
        for (int index = 0; index < originalPhone.length(); index++) {
            if ( 2 <= index && index < maskLength) {
                maskPhoneBuilder.append("*");
            } else {
                maskPhoneBuilder.append(originalPhone.charAt(index));
            }
        }
        return maskPhoneBuilder.toString();
    }
    /**
     * 可选的0开头，后接9位数字
     */
    public static boolean isMobileNoMatch(String mobileNo){
        if(TextUtils.isEmpty(mobileNo)){
            return false;
        }
        int length = 9;
        // Length is checked on the trimmed text but the pattern runs on the raw text, so
        // surrounding spaces make the match fail. "0912345678" and "912345678" pass, while
        // "1912345678" fails because ten digits need a leading 0.
        if(mobileNo.trim().length() < length || mobileNo.trim().length() > length + 1){
            return false;
        }
        Pattern p = Pattern.compile("[0]{0,1}[0-9]{9}$");
        Matcher m = p.matcher(mobileNo);
        return m.matches();
    }
}
