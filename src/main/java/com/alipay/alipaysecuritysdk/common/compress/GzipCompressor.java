/*
 * Gzips the UTF-8 bytes of a string and returns the result as single-line Base64. It returns an
 * empty string for empty input or on any failure.
 */
package com.alipay.alipaysecuritysdk.common.compress;

import android.util.Base64;

import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipCompressor {
    public static String compressToBase64(String data) {
        String encodedGzip = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data.getBytes("utf-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream byteToZip = new GZIPOutputStream(out);
            byte[] buffer = new byte[1024];
            while (true) {
                // Copies the input in 1024-byte blocks until read returns -1 at the end of the
                // input.
                int length = byteIn.read(buffer, 0, 1024);
                if (length == -1) {
                    break;
                }
                byteToZip.write(buffer, 0, length);
            }
            byteToZip.flush();
            // Closing the gzip stream finishes it and writes the trailer, so the bytes must be
            // taken from out only after this call.
            byteToZip.close();
            byte[] byteOut = out.toByteArray();
            out.flush();
            out.close();
            byteIn.close();
            // The result has no line breaks.
            encodedGzip = new String(Base64.encode(byteOut, Base64.NO_WRAP));
        } catch (Exception e) {
            // On failure the empty string set at the top is returned.
            Logger.error("SEC_SDK-tool", e);
        }
        return encodedGzip;
    }
}
