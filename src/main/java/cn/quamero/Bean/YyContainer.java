/*
 * Both methods return void, so an implementation cannot report failure back to its caller.
 */
package cn.quamero.Bean;

/**
 * 显示待确认登录请求的容器：轮询到的请求逐条加入，轮询结束时关闭
 */
public interface YyContainer {

	void add(YyBean yyBean);

	void close();
}
