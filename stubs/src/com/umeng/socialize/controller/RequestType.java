package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's social request type.
 */
public enum RequestType {
	SOCIAL
}
