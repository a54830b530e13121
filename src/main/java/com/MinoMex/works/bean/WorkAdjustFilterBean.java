/*
 * Holds one filter option for the adjustment screen: an id, a label, two drawable resource ids and
 * a selected flag. getValue returns the id, so for beans from getAdjustFilterData both equal 301
 * plus the filter's index. After construction, only the selected flag and the selected drawable
 * can be changed.
 */
package com.MinoMex.works.bean;

/**
 * 调节值界面滤镜样式
 */
public class WorkAdjustFilterBean extends BaseBean {
	private int id;
	private String name;
	private int backDrawable;
	private int selectedDrawable;

	private boolean selected;

	public WorkAdjustFilterBean(int id, String name, int backDrawable, int selectedDrawable,
			boolean selected) {
		super();
		this.id = id;
		this.name = name;
		this.backDrawable = backDrawable;
		this.selectedDrawable = selectedDrawable;
		this.selected = selected;
	}

	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public int getValue() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getBackDrawable() {
		return backDrawable;
	}

	public int getSelectDrawable() {
		return selectedDrawable;
	}

	public void setSelectDrawable(int selectDrawable) {
		this.selectedDrawable = selectDrawable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
