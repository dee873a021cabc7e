/*
 * An immutable entity that holds a single name string.
 */
package com.dalvavik.common.entity;

public class ItemEntity {
	private String name;

	public ItemEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
