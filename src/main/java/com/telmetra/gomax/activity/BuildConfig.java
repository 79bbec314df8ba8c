package com.telmetra.gomax.activity;

public final class BuildConfig {

	public final static boolean DEBUG = true;
}
