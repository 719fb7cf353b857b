package com.zensaria.raider.main.widget;

/**
* 选择器的 Adapter 接口
* 
*/
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 得到选择器针对应下标的内容
     * @param index 下标
     * @return 该下标对应的文字
     */
    String getItem(int index);


    /**
     * maximum length. Used to measure text height
     * @return the maximum length of text item, or -1 if no special length required
     */
    int getMaximumLength();
}
