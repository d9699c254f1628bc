package cn.taldelix.sdk.internal.ad;

/**
 * 可由服务器响应的JSON数据填充的广告数据基类
 */
public class AdPayload {
}
