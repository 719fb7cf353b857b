/*
 * Keeps one thread pool per group name in a static map and runs submitted tasks on the pool of
 * their group, building that pool from properties the first time the group is used. regist goes
 * through getInstance, which creates pools under a lock. activeCount and workOver only read the
 * map and never create a pool. destroy shuts a pool down and drops its entry, so the next regist
 * for that name builds a fresh one.
 */
package com.velrilio.core.base.thread;

import com.velrilio.core.base.props.PropsUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 任务执行定义
 * 
 *
 */
public class DneTaskExecutor {
	
	public static final String DEFAULT_THREAD_GROUP = "DEFAULT_THREAD_GROUP";
	
	private static final Logger _log = LoggerFactory.getLogger(DneTaskExecutor.class);
	
	/**
	 * Maps group name to pool. Being a concurrent map, status reads need no lock, and destroyAll
	 * can remove keys while it iterates.
	 */
	private static Map<String, ThreadPoolExecutor> taskExecutors = new ConcurrentHashMap<String, ThreadPoolExecutor>();
	
	/**
	 * Guards only pool creation, so two first calls for the same group cannot both build and store
	 * a pool.
	 */
	private static Lock lock = new ReentrantLock();
	
	/**
	 * 注册任务（默认线程组）
	 * 
	 * @param task
	 */
	public static void regist(Runnable task) {
		regist(DEFAULT_THREAD_GROUP, task);
	}
	
	/**
	 * 注册任务
	 * 
	 * @param theadGroup
	 * @param task
	 */
	public static void regist(String theadGroup, Runnable task) {
		try {
			// Only NullPointerException is caught and logged. Anything else reaches the caller,
			// such as the RejectedExecutionException the pool's default policy throws when it is
			// saturated.
			getInstance(theadGroup).execute(task);			
		} catch (NullPointerException e) {
			_log.error(e, e);
		}
	}
	
	/**
	 * 取得默认线程组活动线程数
	 * 
	 * @return
	 * @throws UnsupportedOperationException
	 */
	public static int activeCount() throws UnsupportedOperationException {
		return activeCount(DEFAULT_THREAD_GROUP);
	}
	
	/**
	 * 取得指定线程组活动线程数
	 * 
	 * @param threadGroup
	 * @return
	 * @throws UnsupportedOperationException
	 */
	public static int activeCount(String threadGroup) throws UnsupportedOperationException {
		ThreadPoolExecutor taskExecutor = taskExecutors.get(threadGroup);

		// Counts threads running a task right now; tasks still waiting in the queue are not
		// counted, and a group with no pool gives 0.
		return taskExecutor == null ? 0 : taskExecutor.getActiveCount();
	}
	
	/**
	 * 判断默认线程组工作情况
	 * 
	 * @return
	 * @throws UnsupportedOperationException
	 */
	public static boolean workOver() throws UnsupportedOperationException {
		return workOver(DEFAULT_THREAD_GROUP);
	}
	
	/**
	 * 判断指定线程组工作情况
	 * 
	 * @param threadGroup
	 * @return
	 * @throws UnsupportedOperationException
	 */
	public static boolean workOver(String threadGroup) throws UnsupportedOperationException {
		// True when the group has no pool or no thread is running a task; queued tasks that have
		// not started do not make it false.
		return (taskExecutors.get(threadGroup) == null || activeCount(threadGroup) <= 0) ? true : false;
	}
	
	/**
	 * 销毁默认线程组
	 */
	public static void destroy() {
		destroy(DEFAULT_THREAD_GROUP);
	}
	
	/**
	 * 销毁指定线程组
	 * 
	 * @param threadGroup
	 */
	public static void destroy(String threadGroup) {
		if(taskExecutors.get(threadGroup) != null)
		{
			// shutdown lets running and queued tasks finish but refuses new ones. Removing the
			// entry means a later regist creates a new pool instead of submitting to the stopped
			// one.
			taskExecutors.get(threadGroup).shutdown();
			taskExecutors.remove(threadGroup);
		}
	}
	
	/**
	 * 销毁所有线程
	 */
	public static void destroyAll() {
        String key = null;
        // Removing keys through destroy while this iterator walks the concurrent map does not
        // throw ConcurrentModificationException.
        for (Iterator<String> itr = taskExecutors.keySet().iterator();itr.hasNext();) {
        	key = itr.next();
        	destroy(key);
        }
	}
	
	/**
	 * Returns the group's pool and creates it on first call; the final map read happens after the
	 * lock is released.
	 */
	private static ThreadPoolExecutor getInstance(String threadGroup)
	{
		lock.lock();
		
		try {
			// 判断对象实例是否存在
			if(taskExecutors.get(threadGroup) == null) {
				// 根据任务设置
				int corePoolSize = Integer.valueOf(PropsUtil.get("thread.pool.task.executor.core.pool.size", "5"));
				int maxPoolSize = Integer.valueOf(PropsUtil.get("thread.pool.task.executor.max.pool.size", "20"));
				int queueCapacity = Integer.valueOf(PropsUtil.get("thread.pool.task.executor.queue.capacity", "50"));
				// A non-numeric property value makes Integer.valueOf throw NumberFormatException.
				// The finally still releases the lock, and regist does not catch it.
				int keepAliveTime = Integer.valueOf(PropsUtil.get("thread.pool.task.executor.keep.alive.time", "10000"));
			
				// The queue is bounded, so threads beyond the core count start only once it is
				// full. With the defaults, 5 busy core threads and 50 queued tasks are followed by
				// up to 15 more threads. If none finish, the 71st task is rejected.
				BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(queueCapacity);
				
				// keepAliveTime is applied in seconds; idle threads above the core count end after
				// that long.
				ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
				
				taskExecutors.put(threadGroup, taskExecutor);
			}
		} finally {
			// 解除线程锁
			lock.unlock();
		}
		
		// 返回实例
		return taskExecutors.get(threadGroup);
	}
}
