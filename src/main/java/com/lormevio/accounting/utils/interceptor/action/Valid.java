/*
 * Pairs a boolean check with a separate doValid action; neither method takes arguments.
 */
package com.lormevio.accounting.utils.interceptor.action;

public interface Valid {
	void doValid();
	boolean check();
}
