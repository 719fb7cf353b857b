package com.zensaria.raider.common;

import java.io.Serializable;

/**
 *  Entity 实体接口
 *  <p>
 *     实体接口 ，其扩展类需要用set和get的方法
 *  </p>
 */
public interface BasePojo extends Serializable {
}
