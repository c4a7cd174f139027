/*
 * Process-wide mutable state held in public static fields: the current user, activity, tab and
 * page, store and goods data, and the cart, order, address and selection data. All fields start
 * null except updateFlag, country and currentType. Any class reads and writes them with no
 * locking, and their values are lost when the process restarts.
 */
package com.mx.talbetia.lord.order;

import android.app.Activity;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppState {
	public static int updateFlag = 0;
	public static Activity currentActivity = null;
	public static String userId = null;
	public static String memberId = null;
	/**
	 * Must be set before AddToCartListener builds a request, since that code reads the token key
	 * from here.
	 */
	public static LinkedTreeMap<String, String> userInfo = null;
	public static String country = "CN";
	public static String currentType = "GOODS";
	public static String currentTab = null;
	public static String currentPage = null;
	public static LinkedTreeMap<String, String> shopInfo = null;
	public static ArrayList<LinkedTreeMap<String, Object>> goodsList = null;
	public static LinkedTreeMap<String, String> selectedAddress = null;
	public static LinkedTreeMap<String, Object> goodsDetail = null;
	public static ArrayList<String> goodsPictures = null;
	public static List<String> keywords = null;
	public static LinkedTreeMap<String, String> mallContact = null;
	public static ArrayList<LinkedTreeMap<String, Object>> cartItems = null;
	public static ArrayList<LinkedTreeMap<String, Object>> orderItems = null;
	/**
	 * Typed as plain Map<String, Object>, unlike the LinkedTreeMap fields, so any Map
	 * implementation can be stored.
	 */
	public static Map<String, Object> checkedStates = null;
	public static Map<String, Object> selectedItems = null;
	public static ArrayList<LinkedTreeMap<String, Object>> brandShops = null;
	public static ArrayList<LinkedTreeMap<String, Object>> snapUpGoods = null;
	public static ArrayList<LinkedTreeMap<String, Object>> homeGoods = null;
	public static ArrayList<LinkedTreeMap<String, Object>> allGoodsCache = null;
	public static ArrayList<LinkedTreeMap<String, Object>> newGoodsCache = null;
	public static ArrayList<LinkedTreeMap<String, Object>> categoryGoods = null;
	public static ArrayList<LinkedTreeMap<String, Object>> couponItems = null;
}
