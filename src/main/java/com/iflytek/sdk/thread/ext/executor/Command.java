/*
 * Wraps a Runnable with the level, task priority and thread priority copied once from a
 * ThreadPolicy, plus a sequence number the executor sets, and orders commands for priority
 * queueing.
 */
package com.iflytek.sdk.thread.ext.executor;

/**
 * 可存放线程池队列中的可执行体。<br/>
 * 
 *
 */
public class Command implements ThreadPolicy, Comparable<Command>, Runnable {

	private Runnable mRunnable;
	
	private int mLevel;
	private int mPriority;
	private int mThreadPriority;
	private long mSequence;

	public Command(Runnable command) {
		this(command, null);
	}

	public Command(Runnable command, ThreadPolicy policy) {
		mRunnable = command;
		// With a null policy, level, priority and thread priority all stay 0.
		if (policy != null) {
			mLevel = policy.getLevel();
			mPriority = policy.getPriority();
			mThreadPriority = policy.getThreadPriority();
		}
	}

	public Runnable getRunnable() {
		return mRunnable;
	}

	@Override
	public int getThreadPriority() {
		return mThreadPriority;
	}

	public void setSequence(long sequence) {
		mSequence = sequence;
	}

	public long getSequence() {
		return mSequence;
	}

	@Override
	public int getPriority() {
		return mPriority;
	}

	@Override
	public int getLevel() {
		return mLevel;
	}

	@Override
	public void run() {
		mRunnable.run();
	}

	/**
	 * Negative puts this command first: higher level wins, then higher priority, then the smaller
	 * sequence. Level 1 against level 0 gives -(1 - 0) = -1; equal level and priority with
	 * sequences 3 and 5 gives 3 - 5 = -2.
	 */
	@Override
	public int compareTo(Command other) {
		// 大的优先
		if (mLevel != other.getLevel()) {
			return -(mLevel - other.getLevel());
		}
		
		// 大的优先
		if (mPriority != other.getPriority()) {
			return -(mPriority - other.getPriority());
		}
		
		// 小的优先
		return (int) (mSequence - other.getSequence());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Runnable = ").append(mRunnable).append(", ");
		sb.append("Level = ").append(mLevel).append(", ");
		sb.append("Priority = ").append(mPriority).append(", ");
		sb.append("ThreadPriority = ").append(mThreadPriority).append(", ");
		sb.append("Sequence = ").append(mSequence);
		
		return sb.toString();
	}
}
