/*
 * Stand-in for the Ariver mini-app container's executor kinds (outside host): UI is the main
 * thread, the others are worker pools.
 */
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    NORMAL, NETWORK, UI, URGENT
}
