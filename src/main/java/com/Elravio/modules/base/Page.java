package com.Elravio.modules.base;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * One page of a list, read from the request parameters pageNo (from 1), pageSize and orderBy.
 */
public class Page<T> {
	private int pageNo;
	private int pageSize;
	private String orderBy;
	private int count;
	private List<T> list;

	public Page(HttpServletRequest request, HttpServletResponse response) {
		this.pageNo = NumberUtils.toInt(request.getParameter("pageNo"), 1);
		this.pageSize = NumberUtils.toInt(request.getParameter("pageSize"), 10);
		this.orderBy = request.getParameter("orderBy");
	}

	/**
	 * Works out the last page from count and pageSize and keeps pageNo within 1 to it.
	 */
	public void initialize() {
		int last = (count + pageSize - 1) / pageSize;
		if (pageNo > last) {
			pageNo = last;
		}
		if (pageNo < 1) {
			pageNo = 1;
		}
	}

	public int getPageNo() {
		return pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<T> getList() {
		return list;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
}
