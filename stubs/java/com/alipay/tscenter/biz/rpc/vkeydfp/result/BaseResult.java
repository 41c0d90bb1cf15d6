/* Stand-in for the Alipay SDK's result type that the app uses to read a plain server answer. */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class BaseResult {
}
