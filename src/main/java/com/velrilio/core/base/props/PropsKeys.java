/*
 * Holds the key names under which configuration values such as server URLs, text encryption
 * settings, locales and thread pool sizes are looked up through PropsUtil.
 */
package com.velrilio.core.base.props;

/**
 * The constants are only names; their values come from the loaded properties files, and an absent
 * key gives null from PropsUtil.get or the caller's default. MOBILE_TEXT_ENCRYPTION_TYPE is read
 * by both cipher classes with AES as default, and LANGUAGE_LOCALES holds a comma-separated list
 * for getArray.
 */
public interface PropsKeys {
	//服务器主URL
	public final static String APP_SERVER_URL = "app.server.url";
	//Push服务器主URL
	public final static String PUSH_SERVER_URL = "push.server.url";
	//客户端类型
	public final static String APP_CUSTOMER_TYPE = "app.customer.type";
	//Mdm服务器主URL
	public final static String MDM_SERVER_URL = "mdm.server.url";
	//连接服务器方式，WEBSERVICE方式或HTTP方式
	public final static String APP_SERVER_CONNECTION_TYPE = "app.server.connection.type";
	//当启用HTTP连接时，应用程序系统ID
	public final static String APP_ID = "app.id";
	//当启用HTTP连接时，应用程序系统版本号
	public final static String APP_VER = "app.ver";
	//默认应用程序在处于离线操作模式下的启动加载模块
	public final static String ACTIVITY_OFFLINE_START = "activity.offline.start";
	//默认文本加密方式
	public final static String MOBILE_TEXT_ENCRYPTION_TYPE = "mobile.text.encryption.type";
	//是否启用全部文本加密
	public final static String MOBILE_TEXT_FULL_TEXT_ENCRYPTION = "mobile.text.full.text.encryption";
	//国际化，GPS定位信息语系，多个语言以","分隔
	public final static String LANGUAGE_LOCALES = "language.locales";
	//国际化，缺省GPS定位信息语系
	public final static String DEFAULT_LANGUAGE = "default.language";
	//变更提交功能模块，ID为dne.ext.biz.command.executor的配置变量
	public final static String DNE_EXT_BIZ_COMMAND_EXECUTOR = "dne.ext.biz.command.executor";
	//Apk路径
	public final static String APP_APK_PATH = "app.apkpath";
	//APP使用多线程下载最大支持的文件长度
	public final static String MULTILE_THREAD_DOWNLOAD_MAX_LENGTH = "multile.thread.download.max.length";
	//系统密码加密算法（例如MD5）
	public final static String PASSWORDS_ENCRYPTION_ALGORITHM = "passwords.encryption.algorithm";
	//系统用于密码加密算法的编码（例如ASCII）
	public final static String PASSWORDS_DIGEST_ENCODING = "passwords.digest.encoding";
	//默认线程池队列长度
	public final static String THREAD_POOL_TASK_EXECUTOR_QUEUE_CAPACITY = "thread.pool.task.executor.queue.capacity";
	//默认线程池连接保持时间长度
	public final static String THREAD_POOL_TASK_EXECUTOR_KEEP_ALIVE_TIME = "thread.pool.task.executor.keep.alive.time";
	//默认线程池最大容量
	public final static String THREAD_POOL_TASK_EXECUTOR_MAX_POOL_SIZE = "thread.pool.task.executor.max.pool.size";
	//默认线程池核心容量
	public final static String THREAD_POOL_TASK_EXECUTOR_CORE_POOL_SIZE = "thread.pool.task.executor.core.pool.size";
}
