/*
 * Stand-in for the Griver mini-app container's bridge manifest (outside host): a bridge extension
 * class and the action names it answers.
 */
package com.alibaba.griver.core.bridge;

import java.util.List;

public class GriverBridgeManifest {
    public final Class<?> extensionClass;
    public final List<String> actions;

    public GriverBridgeManifest(Class<?> extensionClass, List<String> actions) {
        this.extensionClass = extensionClass;
        this.actions = actions;
    }
}
