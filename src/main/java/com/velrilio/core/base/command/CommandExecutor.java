package com.velrilio.core.base.command;

/**
 * 命令执行者
 */
public interface CommandExecutor 
{
	/**
	 * 命令执行
	 * 
	 * @param command 命令字符串
	 * @param args 参数字符串
	 */
	public void execute(String command,String args);
}
