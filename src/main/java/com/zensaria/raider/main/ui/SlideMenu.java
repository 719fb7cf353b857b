/*
 * Makes a horizontal scroll view act as a sliding drawer: a menu pane sits left of a full-width
 * content pane and stays scrolled out of view until the user drags it or calls toggle. The first
 * measure fixes both pane widths from the screen width, layout scrolls to the closed offset, a
 * finger lift snaps open or shut at the halfway point, and each scroll change rescales and fades
 * the panes.
 */
package com.zensaria.raider.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlideMenu extends HorizontalScrollView {

	private LinearLayout linearLayoutWaper;
	private ViewGroup viewGroupMenu;
	private ViewGroup viewGroupContent;
	// 第一项menu显示的距离, 是自身宽度 - 对应内容的宽度
	private int rigthPadding = 100;
	private int width;
	// 确保初始化完毕不被调用
	private boolean once = false;
	// 是否打开了或者是否需要打开, 作为状态信息
	private boolean isOpen = false;
	// 当前第一个view的宽度
	private int viewGroupMenuWidth;

	/**
	 * Converts the 100 dp gap to pixels for this screen, e.g. at density 2.0 it becomes 200 px, so
	 * on a 1080 px screen the menu later gets 880 px; until onMeasure runs, the menu width is the
	 * full screen width.
	 */
	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		viewGroupMenuWidth = width;
		// 需要得到当前像素下的应该的参数的值
		rigthPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, rigthPadding, context
						.getResources().getDisplayMetrics());
	}

	// 在onmeasure中设置宽和高
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 布局的宽高是未知
		// 拿到viewgorup 宽高之后, 设置其中menu的和content的宽高
		// 通过LinerLayout拿到两个view
		// 有一个once的属性, 在onMeasure中设置宽高
		if (!once) {
			// Expects a LinearLayout as the only child, holding the menu pane at index 0 and the
			// content pane at index 1; any other layout fails these casts.
			linearLayoutWaper = (LinearLayout) getChildAt(0);
			viewGroupMenu = (ViewGroup) linearLayoutWaper.getChildAt(0);
			viewGroupContent = (ViewGroup) linearLayoutWaper.getChildAt(1);

			// 设置当前, 两个的宽度
			viewGroupMenu.getLayoutParams().width = width - rigthPadding;
			viewGroupMenuWidth = width - rigthPadding;
			viewGroupContent.getLayoutParams().width = width;

			// viewGroup width 是由子view& 内部padding 决定, 但是子view只有在测量之后才能得到对应的宽高,
			// 所以手动管理该group, height等值
			once = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 通过设置偏移量 将menu显示 scrollTo
	@Override
	protected void onLayout(boolean changed, 

	int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only on a changed layout, so ordinary re-layouts do not snap an open menu shut.
		if (changed) {
			// 隐藏其实就是一个偏移量
			// 向左移动自己的宽度就是隐藏btnContent
			// 向右移动自己多个个menu的宽度就是需要显示 btnMenu
			this.scrollTo(viewGroupMenuWidth, 0);
		}
	}

	// 手指抬起的时候判断是打开 还是关闭
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int scollX = getScrollX();
			// Snaps by the halfway point: with an 880 px menu, a lift at scrollX 500 (at least
			// 440) closes it, while a lift at 300 opens it.
			if (scollX >= viewGroupMenuWidth / 2) {
				// 关闭
				this.smoothScrollTo(viewGroupMenuWidth, 0);
				isOpen = false;
			} else {
				// 打开
				this.smoothScrollTo(0, 0);
				isOpen = true;
			}
			break;

		default:
			return super.onTouchEvent(event);
		}

		return true;
	}

	public void toggle() {
		// 打开和关闭状态的切换
		if (isOpen) {
			if (isOpen) {
				// 关闭
				this.smoothScrollTo(viewGroupMenuWidth, 0);
				isOpen = false;
			}
		} else {
			if (!isOpen) {
				// 打开
				this.smoothScrollTo(0, 0);
				isOpen = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.HorizontalScrollView#onScrollChanged(int, int, int, int)
	 * 
	 * @ l 当前 menu+content 水平滚动的距离, t不变
	 * 
	 * @ oldl 旧的位置, oldt不可能变化
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 1.首先 缩放的最小值是0.7f 最大是1.0f l/max 1.0->0.0
		float scale = l * 1.0f / viewGroupMenuWidth;
		// scale is 0 when fully open and 1 when closed; e.g. l = 440 of 880 gives 0.5, so the menu
		// scales to 0.85, the content to 0.965, menu alpha is 0.8 and the menu shifts 220 px.
		float leftScale = 1.0f - 0.30f * scale; // 1.0-0.7
		float rightScale = 0.865f + 0.2f * scale; // 0.865-1.065

		// 2.调用属性动画, 设置TranslationX
		// right view style
		viewGroupContent.setPivotX(0);
		viewGroupContent.setPivotY(viewGroupContent.getHeight() / 2);
		viewGroupContent.setScaleX(rightScale);
		viewGroupContent.setScaleY(rightScale);
		
		// left view style
		// alpha 1.0~0.6
		viewGroupMenu.setScaleX(leftScale);
		viewGroupMenu.setScaleY(leftScale);
		// Shifting the menu by half the scrolled distance makes it move slower than the content
		// while it fades from 1.0 open to 0.6 closed.
		viewGroupMenu.setAlpha(0.6f + 0.4f * (1.0f - scale));
		// TranslationX
		viewGroupMenu.setTranslationX(viewGroupMenuWidth * scale  * 0.5f);
		
	}
}
