/*
 * Stand-in for the Zoloz face-KYC SDK's callback (outside device SDK): the flow ran to its end,
 * or it stopped early.
 */
package com.ap.zoloz.hummer.api;

public interface IZLZCallback {
    void onCompleted(ZLZResponse response);

    void onInterrupted(ZLZResponse response);
}
