/*
 * Stand-in for the iap "ac" monitor's page event (outside SDK): a page start, end or destroy.
 */
package com.iap.ac.android.common.log.event;

import java.util.Map;

public class PageLogEvent {
    public enum PageEvent {
        START, END, DESTORY
    }

    public String bizCode;
    public String pageId;
    public PageEvent pageEvent;
    public Object page;
    public Map<String, String> params;

    public PageLogEvent(String pageId, PageEvent pageEvent, Object page, Map<String, String> params) {
        this.pageId = pageId;
        this.pageEvent = pageEvent;
        this.page = page;
        this.params = params;
    }

    @Override
    public String toString() {
        return "PageLogEvent{bizCode=" + bizCode + ", pageId=" + pageId + ", pageEvent=" + pageEvent
                + ", page=" + (page == null ? null : page.getClass().getName()) + ", params=" + params + "}";
    }
}
