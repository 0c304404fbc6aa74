/*
 * Callback pair marking when a task starts and when it finishes.
 */
package com.example.basic.http;

public interface OnCompletedListener {
	/**
	 * 任务开始
	 */
	void onStarted();

	/**
	 * 任务结束
	 */
	void onCompleted();
}
