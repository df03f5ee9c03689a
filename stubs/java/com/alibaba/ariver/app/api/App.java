/*
 * Stand-in for the Ariver mini-app container (outside SDK): one running mini app.
 */
package com.alibaba.ariver.app.api;

public class App {
    private volatile boolean mExited;

    /** Closes the mini app. */
    public void exit() {
        mExited = true;
    }

    public boolean isExited() {
        return mExited;
    }
}
