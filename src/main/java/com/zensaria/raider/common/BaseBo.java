package com.zensaria.raider.common;

/**
 * 业务数据接口
 * <p>
 * 提供给各个界面描述本界面所使用的业务数据
 * <br>
 * <strong>注意：</strong>
 * <p>
 * 必须包含启动该界面所必须的业务数据参数
 * </p>
 * 要求：
 * <p>
 *     需要使用传值的参数需要添加set和get方法
 * </p>
 * </p>
 */
public interface BaseBo {
}
