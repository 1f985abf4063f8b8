package com.am.activity.main;

import com.am.view.ALM;

/**
 * The views' base under the name that most of them use.
 */
public abstract class Activity extends ALM {
	public Activity(int width, int height) {
		super(width, height);
	}
}
