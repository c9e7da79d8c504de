/*
 * Subclasses register their tabs in setUpTabs through addTab, which adds a tab view to the strip
 * and a page class to pageClasses at the same index. The pager's adapter builds or re-attaches
 * page fragments by that index, and selectTab keeps the pager, the subclass's stored index and the
 * tab highlight in step. A tab click selects the tab by its position in the strip, then calls
 * onTabChanged.
 */
package app.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of tabs: a pager showing one page fragment at a time above a strip of tab indicators.
 * Page i is kept in the fragment manager under "android:switcher:<pager id>:<i>".
 */
public abstract class TabbedActivity extends BaseLocaleActivity implements View.OnClickListener {
	/**
	 * Page class i belongs to tab view i in tabStrip; the order of addTab calls fixes both.
	 */
	private final List pageClasses = new ArrayList();
	private ViewPager pager;
	private LinearLayout tabStrip;

	/**
	 * Called from onCreate after tabStrip is found and before the adapter is set, so every addTab
	 * call must happen here.
	 */
	protected abstract void setUpTabs();

	protected abstract void onTabChanged();

	public abstract void setTabIndex(int i);

	public abstract int getTabIndex();

	/**
	 * With width 0 and weight 1, the tabs share the strip equally; four tabs take a quarter each.
	 */
	protected void addTab(String tag, IconProvider res, Class cls) {
		TextView tab = new TextView(this);
		tab.setTag(tag);
		tab.setGravity(Gravity.CENTER);
		tab.setText(res.getLabelRes());
		tab.setTextColor(Color.WHITE);
		tab.setBackgroundResource(res.getBackgroundRes());
		tab.setCompoundDrawablesWithIntrinsicBounds(0, res.getIconRes(), 0, 0);
		tab.setOnClickListener(this);
		tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		pageClasses.add(cls);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (LinearLayout) findViewById(R.id.tab_strip);
		setUpTabs();
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageClasses.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// A fragment matches a page when it is the fragment showing that view.
				return ((android.app.Fragment) object).getView() == view;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A page already in the manager (kept or restored) is attached again, not rebuilt.
				String tag = "android:switcher:" + container.getId() + ":" + position;
				android.app.FragmentManager manager = getSupportFragmentManager();
				android.app.Fragment page = manager.findFragmentByTag(tag);
				if (page == null) {
					page = android.app.Fragment.instantiate(TabbedActivity.this, ((Class) pageClasses.get(position)).getName());
					// commitNow runs the transaction at once, so the page is in the manager before
					// it is returned.
					manager.beginTransaction().add(container.getId(), page, tag).commitNow();
				} else {
					manager.beginTransaction().attach(page).commitNow();
				}
				return page;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				// Detach keeps the fragment and its tag in the manager, so instantiateItem later
				// finds it and re-attaches it instead of creating a new one.
				getSupportFragmentManager().beginTransaction().detach((android.app.Fragment) object).commitNow();
			}
		});
		// A fresh start opens tab 0; a restored screen opens the index saved under
		// "bundleLockListCurrentTab", defaulting to 0.
		selectTab(bundle != null ? bundle.getInt("bundleLockListCurrentTab", 0) : 0);
	}

	@Override
	public void onClick(View view) {
		selectTab(tabStrip.indexOfChild(view));
		// Runs after selectTab, so the subclass already sees the new index.
		onTabChanged();
	}

	public final void selectTab(int index) {
		pager.setCurrentItem(index);
		setTabIndex(index);
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == index);
			// The selected tab is fully opaque and the others are drawn at half alpha.
			tabStrip.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
		}
	}
}
