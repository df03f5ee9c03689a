/*
 * Stand-in for the Ariver mini-app container (outside SDK): where a bridge action sends its reply
 * to the mini app.
 */
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject response);
}
