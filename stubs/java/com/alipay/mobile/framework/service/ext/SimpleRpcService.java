/*
 * Stand-in for the mobile RPC framework's generic facade (outside SDK): posts a raw request body
 * under an operation type and returns the raw reply text.
 */
package com.alipay.mobile.framework.service.ext;

public interface SimpleRpcService {
    String executeRPC(String operationType, String requestData);
}
