/*
 * Stand-in for the Ariver mini-app container's bridge extension (outside host): a class whose
 * @ActionFilter methods pages call by name; the container starts and ends it.
 */
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension {
    void onInitialized();

    void onFinalized();

    Permission permit();
}
