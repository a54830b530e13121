/*
 * Pairs an adjustment value with an id. The value is returned both by getValue and, as decimal
 * text, by getName, so setTypeValue changes both results.
 */
package com.MinoMex.works.bean;

public class WorkAdjustBean extends BaseBean{
	private int typeValue;
	private int id;
	
	public WorkAdjustBean(int typeValue, int id){
		this.typeValue = typeValue;
		this.id = id;
	}
	
	public int getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getValue() {
		return typeValue;
	}

	@Override
	public String getName() {
		return ""+typeValue;
	}

	
}
