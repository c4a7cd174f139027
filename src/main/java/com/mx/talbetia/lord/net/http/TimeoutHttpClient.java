package com.mx.talbetia.lord.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 设置通信超时的DefaultHttpClient
 *
 */
public class TimeoutHttpClient extends DefaultHttpClient {
	
	/**
	 * 取得指定连接和读取超时的DefaultHttpClient
	 * 
	 * @param connectionTimeout 超时时间
	 * @param soTimeout 读取时间
	 * @return 新建立的HttpClient对象
	 */
	public DefaultHttpClient newClient(int connectionTimeout, int soTimeout) {
		// 声明超时参数
		HttpParams httpParameters = new BasicHttpParams();
		// 设置请求超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
		// 设置读取超时
		HttpConnectionParams.setSoTimeout(httpParameters, soTimeout);
		
		// 创建并返回一个新的DefaultHttpClient
		return new DefaultHttpClient(httpParameters);
	}
	
}
