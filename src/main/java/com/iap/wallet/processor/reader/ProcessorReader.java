/*
 * Builds a list of processor instances from an XML asset chosen by business name, using the
 * processors listed under a named flow element. The public readProcessor opens the asset, finds
 * the first start tag matching the flow and hands the positioned parser to the private
 * readProcessor, which walks that element's subtree and creates each processor class by
 * reflection. Any failure to open or parse gives an empty list instead of an exception, and the
 * stream is closed on every exit path.
 */
package com.iap.wallet.processor.reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.processor.Processor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Processor Reader
 *
 * <p>
 * Read processors from the flow config xml
 */
public final class ProcessorReader {

    public static final String TAG = "ProcessorReader";

    public static final String TAG_CLASS = "class";
    public static final String TAG_PROCESSOR = "processor";

    /**
     * Together with FILE_XML this forms the asset name; for example, business "pay" gives
     * "pay_processors.xml".
     */
    public static final String FILE_SUFFIX = "_processors";
    public static final String FILE_XML = ".xml";

    public final Context mContext;

    public ProcessorReader(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Read processors from config.
     *
     * @param business Business flowType.
     * @param flow Find the flow in the file.
     * @return found processors.
     */
    @NonNull
    public List<Processor<?>> readProcessor(@NonNull String business, @NonNull String flow) {
        // An empty or null business or flow returns a fresh empty list without touching the
        // assets.
        if (TextUtils.isEmpty(business) || TextUtils.isEmpty(flow)) {
            ACLog.e(TAG, "Business flow illegal, business: " + business + ", flow: " + flow);
            return new ArrayList<>();
        }

        InputStream inputStream = null;
        try {
            String fileName = business + FILE_SUFFIX + FILE_XML;
            inputStream = mContext.getAssets().open(fileName);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");

            int eventType;
            // Scans events until the flow's start tag is found; if no tag matches, the loop stops
            // at END_DOCUMENT and the method falls through to the empty list.
            do {
                eventType = xmlPullParser.next();
                if (eventType == XmlPullParser.START_TAG && flow.equals(xmlPullParser.getName())) {
                    ACLog.d(TAG, "Start to read processor list: " + flow);
                    List<Processor<?>> processorList = readProcessor(xmlPullParser);
                    ACLog.d(TAG, "Read processor list success, " + processorList);
                    // Only the first element with this name is read, and the finally block still
                    // closes the stream before this return completes.
                    return processorList;
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Throwable e) {
            // A missing asset, malformed XML or any other Throwable is logged and ends in an empty
            // list.
            ACLog.e(TAG, "Read processor list failed: " + e);
        } finally {
            closeSafely(inputStream);
        }

        ACLog.e(TAG, "No processor list and return empty list: " + flow);
        return new ArrayList<Processor<?>>();
    }

    /**
     * Read processor list from one flow.
     *
     * @param parser Xml Pull Parser.
     * @return The processor list in flow.
     * @throws XmlPullParserException XmlPullParserException.
     * @throws IOException IOException.
     */
    private List<Processor<?>> readProcessor(@NonNull XmlPullParser parser)
            throws XmlPullParserException, IOException {
        List<Processor<?>> processorList = new ArrayList<Processor<?>>();

        // Starts at 1 because the parser sits on the flow's start tag; each start tag adds one and
        // each end tag removes one, so the loop ends at the flow's closing tag. For
        // <flow><processor class="A"/></flow> the level goes 1, 2, 1, 0.
        int level = 1;
        while (level != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    level++;
                    String tagName = parser.getName();
                    if (TAG_PROCESSOR.equals(tagName)) {
                        // Processor elements at any depth inside the flow are read; a missing
                        // class attribute gives null, which makes Class.forName throw, and the
                        // generic catch logs it.
                        String className = parser.getAttributeValue(null, TAG_CLASS);
                        try {
                            Class<?> cls = Class.forName(className);
                            // The class needs a public no-argument constructor; the instanceof
                            // test is made on one new instance and a second new instance is added,
                            // while classes that are not Processors are left out.
                            if (cls.newInstance() instanceof Processor) {
                                processorList.add((Processor<?>) cls.newInstance());
                            }
                            ACLog.d(TAG, "Create new Processor success: " + className);
                        } catch (ClassNotFoundException e) {
                            ACLog.e(TAG, "Create new Processor error, class not found: " + className);
                        } catch (Exception e) {
                            ACLog.e(TAG, "Create new Processor error, new instance error: "
                                            + className,
                                    e);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    level--;
                    break;

                default:
                    break;
            }
        }

        return processorList;
    }

    /**
     * Close the closeable safely.
     *
     * @param closeable The object to be closed.
     */
    private void closeSafely(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            ACLog.e(TAG, "Close closeable object failed: " + e);
        }
    }
}
