/*
 * Serves a fixed list of page views to a ViewPager. A page is added to the container when the
 * pager asks for its position and removed when the pager drops it, and the view itself serves as
 * the key that isViewFromObject compares.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The three pages of the sideways pager: a blank page, the lock page and another blank page.
 */
public class AdapterHorizontalViewPager extends PagerAdapter {

	private List<View> views;
	Context context;
	ViewPagerHorizontal pager;

	public AdapterHorizontalViewPager(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}

	public void setPager(ViewPagerHorizontal pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so the pager must have dropped this page through
		// destroyItem before it asks for the same position again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
