/*
 * Holds the filter and paging values for a goods state query and turns them into string request
 * parameters. The getters supply defaults for unset fields, and toMap reads through them, so the
 * map carries "" rather than null for unset times and never a zero page size or page number.
 */
package com.lornevio.shipper_app.interactor.params;

import java.util.Map;

public class GetGoodsStateParams extends BaseParams {

	private String bizStatus;
	private String startTime;
	private String endTime;
	private int pageSize;
	private int pageNo;

	public String getBizStatus() {
		return bizStatus;
	}

	public void setBizStatus(String bizStatus) {
		this.bizStatus = bizStatus;
	}

	public String getStartTime() {
		return startTime == null ? "" : startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime == null ? "" : endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getPageSize() {
		// An unset size of 0 becomes 5 per page; pageNo below likewise turns 0 into 1, so paging
		// starts on the first page.
		return pageSize == 0 ? 5 : pageSize;
	}

	public int getPageNo() {
		return pageNo == 0 ? 1 : pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public Map<String, String> toMap() {
		// bizStatus has no default and is written as null when unset.
		params.put("bizStatus", getBizStatus());
		params.put("startTime", getStartTime());
		params.put("endTime", getEndTime());
		params.put("pageSize", String.valueOf(getPageSize()));
		params.put("pageNo", String.valueOf(getPageNo()));
		return params;
	}

}
