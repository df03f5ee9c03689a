/*
 * Stand-in for the iap "ac" secure data API (outside SDK): the storage half of ACSecurityData.
 */
package com.iap.ac.android.common.data;

public interface IDataStorage {
    boolean save(String key, String value);

    String get(String key);

    boolean delete(String key);

    boolean clear();
}
