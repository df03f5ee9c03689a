package com.iap.wallet.processor.context;

/**
 * Process Context, contains vital information.
 *
 */
public class ProcessContext<Req, Res> {

    /**
     * Request instance
     */
    public Req request;
    /**
     * Result instance
     */
    public Res result;
    /**
     * OpenId
     */
    public String openId;
    /**
     * Trace Id
     */
    public String traceId;
    /**
     * Start time
     */
    public long startTime;

    /**
     * get openId
     *
     * @return openId
     */
    public String getOpenId() {
        // Fields are public, so processors may read or write them directly instead of through
        // these accessors.
        return openId;
    }

    /**
     * get request
     *
     * @return request
     */
    public Req getRequest() {
        return request;
    }

    /**
     * get result
     *
     * @return result
     */
    public Res getResult() {
        return result;
    }

    /**
     * get start time
     *
     * @return start
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * get trace id
     *
     * @return trace id
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * set open id
     *
     * @param openId open id
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * set request
     *
     * @param request request
     */
    public void setRequest(Req request) {
        this.request = request;
    }

    /**
     * set result
     *
     * @param result result
     */
    public void setResult(Res result) {
        this.result = result;
    }

    /**
     * set start time
     *
     * @param startTime start time
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * set trace id
     *
     * @param traceId trace id
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Used in log lines; request and result are printed through their own toString, so large
     * objects make long log lines.
     */
    @Override
    public String toString() {
        return "ProcessContext{"
                + "request=" + request
                + ", result=" + result
                + ", openId='" + openId + '\''
                + ", traceId='" + traceId + '\''
                + ", startTime=" + startTime
                + '}';
    }
}
