/*
 * Dictionary kinds pairing codes 1 and 2 with Chinese labels; only the code has a getter.
 */
package cn.renvorix.cloud.assets.enums;

public enum DictType {
	
	/**
	 * 资产分类
	 */
	ASSET_CATEGORY(1, "资产分类"),
	
	/**
	 * 资产品牌
	 */
	DEVICE_BRAND(2, "资产品牌");
	
	private Integer code;
	private String label;

	DictType(Integer code, String label){
		this.code = code;
		this.label = label;
	}

	public Integer getCode() {
		return code;
	}
}
