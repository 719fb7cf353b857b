package com.zensaria.raider.common;

/**
 * 逻辑处理类
 * 建议只在OnShow里做初始化设置，之后的设置只运用Vo
 * @param <V> 界面数据
 * @param <B> 界面业务数据
 */
public interface BaseLogic<V extends BaseVo, B extends BaseBo> {
    /**
     * 从bo里设置vo
     * @param bo
     * @return
     */
    V initVo(B bo);

    /**
     * 设置vo添加事件监听并处理监听事件
     * @param bo
     */
    void initEvent(B bo);

    /**
     * 初始化数据如果占用有用时间则开启线程处理（不允许有阻塞方法）
     * @param bo
     * @return
     */
    V initData(B bo);
}
