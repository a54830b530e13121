/*
 * Abstract base that makes subclasses supply an id, a display name and an integer value.
 */
package com.MinoMex.works.bean;

public abstract class BaseBean {
	public abstract int getId();
	public abstract String getName();
	public abstract int getValue();
}
