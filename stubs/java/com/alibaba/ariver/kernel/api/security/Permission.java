/*
 * Stand-in for the Ariver mini-app container's permission type (outside host): what a bridge
 * extension declares it needs.
 */
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
