/*
 * Plain holder for one row of the saved-game table: setId stores the row key and setSaved fills
 * the other six columns in table order.
 */
package com.dravanor.dontgetangry;

public class Saved {
	
	private long id;
	String type;
	int line;
	String name;
	String human;
	String active;
	int position;
	private static final String TAG = "Saved";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Saved getSaved() {
		return this;
	}

	public void setSaved(String type, int line, String name, String human, String active, int position) {
		this.type = type;
		this.line = line;
		this.name = name;
		this.human = human;
		this.active = active;
		this.position = position;
	}

	/**
	 * An adapter showing Saved objects lists them by type.
	 */
	@Override
	public String toString() {
		return type;
	}
}
