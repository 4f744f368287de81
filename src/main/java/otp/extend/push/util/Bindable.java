package otp.extend.push.util;

/**
 * 绑定特定服务
 */
public interface Bindable {
	
	/**
	 * 是否正在绑定特定服务
	 */
	boolean isBinding();
	
	/**
	 * 绑定一个特定服务
	 */
	void bind();
	
	/**
	 * 解除绑定特定服务
	 */
	void unbind();

}
