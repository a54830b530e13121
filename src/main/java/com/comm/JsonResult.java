/*
 * Plain result holder for a status code, a payload, a record count and a summary; the constructors
 * fill two or three of these fields.
 */
package com.comm;

public class JsonResult {
	public JsonResult() {
	}

	public JsonResult(int status, Object data) {
		this.status = status;
		this.data = data;
	}

	public JsonResult(int status, Object data, int count) {
		this.status = status;
		this.data = data;
		this.count = count;
	}

	// 状态
	public int status;

	// 返回数据
	public Object data;

	// 记录数量
	public int count;

	// 摘要
	public String summary;
}
