/*
 * Stand-in for the Griver mini-app container's user-agent extension point (outside host): the
 * text the host adds to the user agent of mini-app web views.
 */
package com.alibaba.griver.api.common.webview;

public interface GriverUserAgentExtension {
    String getUserAgent();
}
