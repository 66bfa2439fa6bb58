/*
 * Dictionary enum of company types, each pairing a fixed integer code (1 to 7, one per constant)
 * with a display name read through IDictionary.
 */
package com.zt.life.core.enums;

import com.zt.common.constant.IDictionary;

/**
 * @desc 企业类型
 */
public enum CompanyType implements IDictionary {
	YJS(1, "研究所"),CJ(2, "厂家"),T(3, "T"),BZB(4, "保障部"),HJJG(5, "HJJG"),TD(6, "T队"),HJD(7, "汇节点");

	private Integer value;
	private String name;

    CompanyType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	@Override
	public Integer getValue() {
		return value;
	}

	@Override
	public String getName() {
		return name;
	}
}
