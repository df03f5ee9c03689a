/*
 * Stand-in for the device security (umid) SDK (outside SDK): the region of its server.
 */
package com.taobao.dp;

public enum OnlineHost {
    USA
}
