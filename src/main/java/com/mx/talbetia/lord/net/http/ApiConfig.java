package com.mx.talbetia.lord.net.http;

public class ApiConfig {
	
    /**
     * uapp接口
     */
    public static String uappUrl = "http://203.0.113.10/bmw.php/Uapp/index/";
    
    public static String userUrl = "http://203.0.113.10/bmw.php/User/index";
    public static String ucUrl = "http://203.0.113.10/bmw.php/Uc/index";
    // 积分接口
    public static String jifenUrl = "http://203.0.113.10/bmw.php/Jifen/index/";
    // 商城接口
    public static String mallUrl = "http://203.0.113.10/porsche.php/Mall/index/";
    public static String mallderUrl = "http://203.0.113.10/porsche.php/Mallder/index/";
    public static String mappUrl = "http://203.0.113.10/porsche.php/Mapp/index/";
    // 用户相关接口
    public static String muserUrl = "http://203.0.113.10/porsche.php/Muser/index/";
    public static String mallinfoUrl = "http://203.0.113.10/porsche.php/Mallinfo/index/";
    public static String getdirUrl = "http://203.0.113.10/bmw.php/Getdir/index/uid/";
    public static String actweekUrl = "http://203.0.113.10/porsche.php/Actweek/index/";
    // 二维码生成接口
    public static String twoCodeUrl = "http://portal.example/index2.php/Open/twoCode/type/s/uid/";
	//购物车接口
	public static String mallCartUrl = "http://203.0.113.20/index.php/mall/mallCart/index/";
	//订单接口
	public static String mallOrderUrl = "http://203.0.113.20/index.php/mall/mallOrder/index/";

}
