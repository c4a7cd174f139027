/*
 * Holds app-wide constants: a reference screen size, the request timeout, third-party app ids, and
 * preference and intent keys. It also holds three values read through ValidationUtil during class
 * initialization, plus the mutable storeUid.
 */
package com.mx.talbetia.lord.order;

import com.mx.talbetia.lord.common.util.ValidationUtil;

public class AppConfig {
	public static final int SCREEN_WIDTH = 480;
	public static final int SCREEN_HEIGHT = 800;
	public static final int REQUEST_TIMEOUT = 15000;
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	public static final String SEARCH_KEY = "search";
	public static final String CHECK_BOX_LOGIN_KEY = "check_box_login";
	/**
	 * PHONE_ACCOUNT_KEY, PHONE_ACCOUNT_PREF and PHONE_ACCOUNT_SAVED share the string
	 * phone_account, which AddToCartResultHandler also writes out literally, so changing one
	 * leaves the others as they are. The pwd pair works the same way.
	 */
	public static final String PHONE_ACCOUNT_KEY = "phone_account";
	public static final String PWD_ACCOUNT_KEY = "pwd_account";
	public static final String PHONE_ACCOUNT_PREF = "phone_account";
	public static final String PWD_ACCOUNT_PREF = "pwd_account";
	public static final String AD_KEY = "guang_gao";
	public static final String POINTS_CODE = "JF";
	public static final String REG_POINTS_KEY = "regjf";
	public static final String REG_POINTS_COUNT_KEY = "regjfnum";
	public static final String PHONE_ACCOUNT_SAVED = "phone_account";
	public static final String OLD_MESSAGE_ID_KEY = "OLD_MESID";
	public static final String MESSAGE_ID_KEY = "OMESID";
	public static final String FROM_LAYOUT_KEY = "FROM_LAY";
	public static final String HOME_SHOP_TAG = "HOMESHOP";
	public static final String STORE_NAME_KEY = "store_name";
	/**
	 * MID_PARAM, UID_PARAM and VERSION_CODE are computed once when this class first loads. Later
	 * changes are not picked up.
	 */
	public static final String MID_PARAM = ValidationUtil.getConfigValue("mid");
	/**
	 * If ValidationUtil throws during this initialization, class loading fails with
	 * ExceptionInInitializerError, and each later use of AppConfig fails too.
	 */
	public static final String UID_PARAM = ValidationUtil.getConfigValue("uid");
	/**
	 * storeUid, the uid of the store being viewed, is the only mutable field here.
	 */
	public static String storeUid = "";
	public final static String VERSION_CODE = ValidationUtil.getVersionCode();
}
