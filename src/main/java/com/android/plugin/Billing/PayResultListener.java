package com.android.plugin.Billing;

/**
 * One listener per pay channel; shouldHandle lets a caller select the right listener by pay type.
 */
public interface PayResultListener {
    public void onPaySuccess();

    public void onPayFail();
    
    public void onMessage(String msg);

	/**
	 * 是否应该由本listener处理，如果不处理返回false
	 * @param payType 支付通道类型
	 * @return true 由本listener处理 
	 */
	public boolean shouldHandle(String payType);
}
