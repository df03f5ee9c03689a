/*
 * Stand-in for the Ariver mini-app container's page node (outside host): a page of a running
 * mini app.
 */
package com.alibaba.ariver.app.api;

public interface Page {
}
