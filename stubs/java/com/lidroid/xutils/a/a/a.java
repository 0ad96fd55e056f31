package com.lidroid.xutils.a.a;

/**
 * Stand-in for xUtils' obfuscated picture size: a() is the width, b() the height.
 */
public class a {

	private final int width;
	private final int height;

	public a(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int a() {
		return width;
	}

	public int b() {
		return height;
	}
}
