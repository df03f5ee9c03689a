/*
 * Builds a binary header that identifies the running app by the SHA-1 of its signing certificate,
 * its package name and a version the caller supplies. getHeader gets the hash from
 * getApkKeyHashBytes, turns each length and the version into bytes with toBytes, and copies the
 * pieces into one array at computed offsets. write packs each int low byte first.
 */
package com.alipay.alipaysecuritysdk.common.collector;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;

public class ApkSigningHeader {
    /**
     * Returns the SHA-1 (20 bytes) of the X.509 encoding of the package's first signing
     * certificate. Any failure is rethrown unchecked, including a missing package.
     */
    public static byte[] getApkKeyHashBytes(Context context, String packageName) {
        try {
            // Only the first entry of the signatures array is used, and a missing package fails
            // here and goes to the catch below.
            byte[] signatureBytes = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            byte[] certEncoded = CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(signatureBytes)).getEncoded();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(certEncoded);
            return messageDigest.digest();
        } catch (Throwable throwable) {
            // The throw keeps the compiler satisfied, since sneakyThrow never returns, and the
            // caught exception, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Layout: int 1, key hash length, key hash, package name length, package name, version (little-endian ints).
    public static byte[] getHeader(Context context, int version) {
        try {
            byte[] keyHashBytes = getApkKeyHashBytes(context, context.getPackageName());
            // The package name bytes use the platform default charset.
            byte[] packageNameBytes = context.getPackageName().getBytes();
            int keyLen = keyHashBytes.length;
            int packageNameLen = packageNameBytes.length;
            byte[] keyLenBytes = toBytes(keyLen);
            byte[] packageNameLenBytes = toBytes(packageNameLen);
            byte[] versionBytes = toBytes(version);
            // For example, a 20-byte hash and an 11-byte name give 20 + 8 + 4 + 11 + 4 = 47 bytes,
            // with the name length at offset 28, the name at 32 and the version at 43.
            byte[] header = new byte[(keyLen + 8 + 4 + packageNameLen + 4)];
            System.arraycopy(toBytes(1), 0, header, 0, 4);
            System.arraycopy(keyLenBytes, 0, header, 4, 4);
            System.arraycopy(keyHashBytes, 0, header, 8, keyLen);
            System.arraycopy(packageNameLenBytes, 0, header, 8 + keyLen, 4);
            System.arraycopy(packageNameBytes, 0, header, 8 + keyLen + 4, packageNameLen);
            System.arraycopy(versionBytes, 0, header, 8 + keyLen + 4 + packageNameLen, 4);
            return header;
        } catch (Exception unused) {
            // Any Exception, including a checked one rethrown by getApkKeyHashBytes, yields null
            // rather than a partial header.
            return null;
        }
    }

    public static byte[] toBytes(int value) {
        byte[] data = new byte[4];
        write(value, data, 0);
        return data;
    }

    public static void write(int value, byte[] data, int offset) {
        // The lowest byte comes first, so 0x12345678 is stored as 78 56 34 12, and the & 255 masks
        // keep only the low bytes of negative values.
        data[offset + 0] = (byte) (value & 255);
        data[offset + 1] = (byte) ((value >> 8) & 255);
        data[offset + 2] = (byte) ((value >> 16) & 255);
        data[offset + 3] = (byte) ((value >> 24) & 255);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
