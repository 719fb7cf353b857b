package com.zensaria.raider.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分离式 OnItemClickListener
 * @param <B>
 */
public abstract class BaseOnItemClickListener<B extends BaseBo> implements AdapterView.OnItemClickListener{
        /**
         * The business data is kept from construction and passed unchanged to each item click
         * together with the adapter view, position and id.
         */
        private B bo;
        public BaseOnItemClickListener(B bo){
            this.bo=bo;
        }

        /**
         * 处理onItemClick事件
         * @param parent
         * @param view
         * @param position
         * @param id
         * @param bo
         */
        public abstract void doItemClick(AdapterView<?> parent, View view, int position, long id,B bo);
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             doItemClick(parent,view,position,id,bo);
        }
}
