/*
 * Hands out two shared LazyThreadPool instances, with 5 and 3 threads. Each is created on first
 * request using double-checked locking on the class, so each pool is constructed only once.
 */
package com.fentadex.mg.mogu.thread;

import com.fentadex.mg.mogu.thread2.LazyThreadPool;

public class ExecutorHolder {
	
	/**
	 * Marked volatile so that a thread skipping the lock sees a fully built pool.
	 */
	static volatile LazyThreadPool primaryExecutor;
	static LazyThreadPool secondaryExecutor;
	
	public static LazyThreadPool getPrimaryExecutor() {
		if(primaryExecutor == null) {
			synchronized(ExecutorHolder.class){
				if(primaryExecutor == null) {
					primaryExecutor = new LazyThreadPool(5);
				}
			}
		}
		
		return primaryExecutor;
	}
	
	public static LazyThreadPool getSecondaryExecutor() {
		if(secondaryExecutor == null) {
			synchronized(ExecutorHolder.class){
				if(secondaryExecutor == null) {
					secondaryExecutor = new LazyThreadPool(3);
				}
			}
		}
		
		return secondaryExecutor;
	}
	

}
