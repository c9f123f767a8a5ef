package com.Elravio.modules.base;

/**
 * The JSON answer of a save: whether it succeeded and the message to show.
 */
public class AjaxJson {
	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
