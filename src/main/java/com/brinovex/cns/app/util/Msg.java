/*
 * Carries one event name string, set at construction and read back with getMsg.
 */
package com.brinovex.cns.app.util;

//EventBus 传递的消息
public class Msg {
	private String msg;

	public Msg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
