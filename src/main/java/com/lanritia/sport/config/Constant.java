/*
 * Defines three distinct public int codes, 0, 1 and 2, read statically.
 */
package com.lanritia.sport.config;

public class Constant {
	public static final int MSG_FROM_CLIENT = 0;
	public static final int MSG_FROM_SERVER = 1;
	// 表示消息的两种类型
	public static final int REQUEST_SERVER = 2;
}
