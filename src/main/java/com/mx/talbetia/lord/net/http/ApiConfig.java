/*
 * Holds endpoint URLs, resolved once when the class loads, so shop.server must be set before
 * ApiConfig is first used. When it is set, at() keeps each URL's path and swaps its scheme and
 * host for that server; for the Uapp entry the result is the server followed by
 * /bmw.php/Uapp/index/. The fields are public and mutable.
 */
package com.mx.talbetia.lord.net.http;

public class ApiConfig {

    /**
     * 系统属性 shop.server（如 http://127.0.0.1:18080）设定时，所有接口地址改指向该服务器，路径不变
     */
    private static final String SERVER = System.getProperty("shop.server");

    /**
     * Finds the first slash after the double slash, which starts the path, and appends everything
     * from there to SERVER.
     */
    private static String at(String url) {
        return SERVER == null ? url : SERVER + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
	
    /**
     * uapp接口
     */
    public static String uappUrl = at("http://203.0.113.10/bmw.php/Uapp/index/");
    
    public static String userUrl = at("http://203.0.113.10/bmw.php/User/index");
    public static String ucUrl = at("http://203.0.113.10/bmw.php/Uc/index");
    // 积分接口
    public static String jifenUrl = at("http://203.0.113.10/bmw.php/Jifen/index/");
    // 商城接口
    public static String mallUrl = at("http://203.0.113.10/porsche.php/Mall/index/");
    public static String mallderUrl = at("http://203.0.113.10/porsche.php/Mallder/index/");
    public static String mappUrl = at("http://203.0.113.10/porsche.php/Mapp/index/");
    // 用户相关接口
    public static String muserUrl = at("http://203.0.113.10/porsche.php/Muser/index/");
    public static String mallinfoUrl = at("http://203.0.113.10/porsche.php/Mallinfo/index/");
    /**
     * Ends with uid/, so callers append the uid value.
     */
    public static String getdirUrl = at("http://203.0.113.10/bmw.php/Getdir/index/uid/");
    public static String actweekUrl = at("http://203.0.113.10/porsche.php/Actweek/index/");
    // 二维码生成接口
    public static String twoCodeUrl = at("http://portal.example/index2.php/Open/twoCode/type/s/uid/");
	//购物车接口
	public static String mallCartUrl = at("http://203.0.113.20/index.php/mall/mallCart/index/");
	//订单接口
	public static String mallOrderUrl = at("http://203.0.113.20/index.php/mall/mallOrder/index/");

}
