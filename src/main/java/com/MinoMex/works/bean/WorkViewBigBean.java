/*
 * Header for a bottom-list section: a title, a list of child items and an idwb tag such as
 * TYPE_CRUDE_STANDARD. The fields are public and also have setters. The list is stored by
 * reference, so changes made through it are seen by every holder.
 */
package com.MinoMex.works.bean;

import java.util.List;

public class WorkViewBigBean {

	public String name;      //标头标题
	public List<WorkViewSmallBean> smallBeans;
	public int idwb;   //标头标识
	
	public WorkViewBigBean(String name, List<WorkViewSmallBean> smallBeans,int idwb) {
		super();
		this.name = name;
		this.smallBeans = smallBeans;
		this.idwb = idwb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WorkViewSmallBean> getSmallBeans() {
		return smallBeans;
	}

	public void setSmallBeans(List<WorkViewSmallBean> smallBeans) {
		this.smallBeans = smallBeans;
	}

	public int getIdwb() {
		return idwb;
	}

	public void setIdwb(int idw) {
		this.idwb = idw;
	}
	
	
}
