/*
 * Supplies a ViewPager with one full-page image for each entry of a fixed drawable list. Each
 * ImageView is built on demand with the activity taken from the bo, and removed when the pager
 * discards that page.
 */
package com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpfunction;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensaria.raider.R;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpFunctionBo;

/**
 * 功能说明页面的翻页适配器, 每页一张功能说明图片
 */
public class FunctionShowViewPager extends PagerAdapter {

    /**
     * Both the page order and the page count come from this array, so adding a drawable here adds
     * a page.
     */
    private static final int[] PAGES = {R.drawable.function1, R.drawable.function2, R.drawable.function3,
            R.drawable.function4, R.drawable.function5, R.drawable.function6};

    private MainMenuHelpFunctionBo bo;

    public FunctionShowViewPager(MainMenuHelpFunctionBo bo) {
        this.bo = bo;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(bo.getActivity());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageResource(PAGES[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
