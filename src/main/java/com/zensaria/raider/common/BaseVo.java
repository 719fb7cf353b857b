package com.zensaria.raider.common;

/**
 * 界面数据接口
 * <p>
 * 提供给各个界面View描述本界面所使用的界面数据
 * <br>
 * <strong>注意：</strong>
 * <p>
 * 只要包含了该界面所需要使用到的控件，不必包含Activity基础属性
 * </p>
 * </p>
 */
public interface BaseVo {

}
