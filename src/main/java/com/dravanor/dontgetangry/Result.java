/*
 * A stored score: a player's name with points, plus an id set through setId.
 */
package com.dravanor.dontgetangry;

public class Result {

	private long id;
	String player;
	int points;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setResult(String player, int points) {
		this.player = player;
		this.points = points;
	}
}
