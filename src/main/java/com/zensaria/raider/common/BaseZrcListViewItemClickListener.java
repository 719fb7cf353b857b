package com.zensaria.raider.common;

import android.view.View;

import com.zensaria.raider.main.widget.ZrcListView;

/**
 * 分离式 ZrcListview OnItemClickListener
 * @param <B>
 */
public abstract class BaseZrcListViewItemClickListener<B extends BaseBo> implements ZrcListView.OnItemClickListener{
        /**
         * Adapts ZrcListView item clicks to the same pattern as the other listeners: the business
         * data captured at construction is appended to every callback, so one listener instance
         * serves the whole list.
         */
        private B bo;
        public BaseZrcListViewItemClickListener(B bo){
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
        public abstract void doItemClick(ZrcListView parent, View view, int position, long id,B bo);
        @Override
        public void onItemClick(ZrcListView parent, View view, int position, long id) {
            doItemClick(parent,view,position,id,bo);
        }
}
