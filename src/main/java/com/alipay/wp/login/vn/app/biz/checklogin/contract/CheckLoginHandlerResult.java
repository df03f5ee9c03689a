/*
 * Empty result type that fills the engine's second type parameter; handlers answer through the
 * request's callback instead.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.contract;

public class CheckLoginHandlerResult {
}
