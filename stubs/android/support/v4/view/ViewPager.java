// Stand-in for the support library's android.support.v4.view.ViewPager: a FrameLayout showing one page at a time.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	private static final int SWIPE_DISTANCE = 50;
	private PagerAdapter adapter;
	private Object page;
	private int current;
	private float downX;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null && page != null) {
			this.adapter.destroyItem(this, current, page);
		}
		this.adapter = adapter;
		current = 0;
		page = adapter != null && adapter.getCount() > 0 ? adapter.instantiateItem(this, 0) : null;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
			return;
		}
		if (page != null) {
			adapter.destroyItem(this, current, page);
		}
		current = item;
		page = adapter.instantiateItem(this, item);
	}

	public int getCurrentItem() {
		return current;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > SWIPE_DISTANCE;
	}

	// A horizontal swipe moves one page: leftwards to the next, rightwards to the previous.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > SWIPE_DISTANCE) {
			// Unlike the library ViewPager, which drags pages with the finger and settles them by
			// distance and fling speed, pages here change only when the finger lifts more than 50
			// px from where it went down.
			setCurrentItem(current + (event.getX() < downX ? 1 : -1));
		}
		return true;
	}
}
