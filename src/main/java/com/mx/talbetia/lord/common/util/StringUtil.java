/*
 * Turns server text with HTML markup into plain text for display.
 */
package com.mx.talbetia.lord.common.util;

/**
 * 服务器文字的整理：去掉 HTML 标签与实体
 */
public class StringUtil {

	/**
	 * 多行文字：&lt;br&gt; 变成换行，其余标签去掉
	 */
	public static String formatText(String text) {
		// Example: "a<br/>b <b>c</b>&nbsp;" becomes "a\nb c&nbsp;" after the tag steps, then "a\nb
		// c" after the entity replacement and trim. A null text throws.
		return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
				.replace("&nbsp;", " ").trim();
	}

	/**
	 * 单行文字：空白合成一个空格
	 */
	public static String clean(String text) {
		// Example: "a\nb c" becomes "a b c".
		return formatText(text).replaceAll("\\s+", " ");
	}

	public static String toDisplayText(String text) {
		return clean(text);
	}
}
