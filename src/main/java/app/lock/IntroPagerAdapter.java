/*
 * Supplies one inflated image page for each entry in the owner's pages array. instantiateItem
 * inflates a layout, sets its image from pages[position].imageRes, adds it to the ViewPager and
 * returns that view as the page's key object. Because the key is the view itself, isViewFromObject
 * compares by identity and destroyItem removes that same object.
 */
package app.lock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beathusbandprecious.difference.R;

// 分页数据适配器,动态加载多个view来构建分页
final class IntroPagerAdapter extends PagerAdapter
{
	private Context context;
	final ChangeLockActivity owner;
	public IntroPagerAdapter( final ChangeLockActivity owner, final Context context )
	{
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Create the page for the given position.
	 */
	@Override
	public Object instantiateItem( final ViewGroup collection, final int position )
	{
		ChangeLockActivity.LOG.i( "==> instantiateItem, position=" + position );

		//注，元素视图
		final ViewGroup relativeLayout = (RelativeLayout) LayoutInflater.from( this.context ).inflate(R.layout.eggscaafpw, null);

		final ImageView image = (ImageView) relativeLayout.findViewById( R.id.qmbvmdnjma );
		// The pager asks only for positions 0 to getCount()-1, so position indexes owner.pages
		// directly.
		image.setImageResource( owner.pages[position].imageRes );//设置页面图片
		((ViewPager) collection).addView( relativeLayout, 0 );
		return relativeLayout;
	}

	@Override
	public boolean isViewFromObject( final View view, final Object object )
	{
		return view == object;
	}


	@Override
	public int getCount()
	{
		return owner.pages.length;
	}

	// 移除页面
	@Override
	public void destroyItem( final View arg0, final int position, final Object arg1 )
	{
		((ViewPager) arg0).removeView( (View) arg1 );
	}
}
