/*
 * Stand-in for the iap "ac" secure data API (outside SDK): a key-value store whose values are
 * encrypted by one object and kept by another.
 */
package com.iap.ac.android.common.data;

public class ACSecurityData {
    private final IDataEncrypt mEncrypt;
    private final IDataStorage mStorage;

    private ACSecurityData(IDataEncrypt encrypt, IDataStorage storage) {
        mEncrypt = encrypt;
        mStorage = storage;
    }

    public static ACSecurityData newInstance(IDataEncrypt encrypt, IDataStorage storage) {
        return new ACSecurityData(encrypt, storage);
    }

    /** The decrypted value, or null when nothing is stored or it cannot be decrypted. */
    public String get(String key) {
        String stored = mStorage.get(key);
        return stored == null ? null : mEncrypt.decrypt(stored);
    }

    /** False when the value cannot be encrypted or stored. */
    public boolean save(String key, String value) {
        String encrypted = value == null ? null : mEncrypt.encrypt(value);
        return encrypted != null && mStorage.save(key, encrypted);
    }

    public boolean delete(String key) {
        return mStorage.delete(key);
    }

    public boolean clear() {
        return mStorage.clear();
    }
}
