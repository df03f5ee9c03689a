/*
 * Stand-in for the Griver mini-app container's extension manifest (outside host): an extension
 * point interface and the object that implements it.
 */
package com.alibaba.griver.api.common;

public class GriverExtensionManifest {
    public final Class<?> extensionClass;
    public final Object extension;

    public GriverExtensionManifest(Class<?> extensionClass, Object extension) {
        this.extensionClass = extensionClass;
        this.extension = extension;
    }
}
