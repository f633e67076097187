/*
 * Holds one grid cell's three values. The constructor sets them once and they are only read back;
 * there are no setters, so an instance never changes after creation.
 */
package com.zalnerio.acvaria.horoscop;

/**
 * One cell of the main screen's grid: the sign's name, its icon and its date range.
 */
public class zodiaInfoDetail {

	private String name;
	private int icon;
	private String detail;

	public zodiaInfoDetail(String name, int icon, String detail) {
		this.name = name;
		this.icon = icon;
		this.detail = detail;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public String getDetail() {
		return detail;
	}
}
