/*
 * Stand-in for the Griver mini-app container's network-permission extension point (outside
 * host): whether a page must ask the user before it goes on the network.
 */
package com.alibaba.griver.base.common.bridge;

import com.alibaba.ariver.app.api.Page;

public interface GriverNetworkPermissionExtension {
    boolean shouldApplyPermission(Page page);
}
