/*
 * Serves a fixed list of fragments to the vertical pager. When page 1 becomes primary, it sends
 * tracking event "2", locks vertical movement in the shared Applicationbase, has the drawer close
 * its light and release its camera, and then opens the still-image camera. The constructor's
 * context must be a LockActivity whose application is an Applicationbase.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import mobi.evnevik.android.ios7slideunlock.LockActivity;

public class AdapterVerticalPager extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	ViewPagerVertical pager;

	public void setPager(ViewPagerVertical pager) {
		this.pager = pager;
	}

	boolean opencamera = false;

	public AdapterVerticalPager(FragmentManager fm) {
		super(fm);

	}

	HorizontalSlideView1 checkTwoFragment;
	Context context;
	LockActivity activity;

	public AdapterVerticalPager(FragmentManager fm, List<Fragment> oneListFragments, Context con) {
		super(fm);
		context = con;
		activity = (LockActivity) con;
		applicationbase = (Applicationbase) con.getApplicationContext();
		fragments = oneListFragments;
	}

	Applicationbase applicationbase;

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public void setDrawer(HorizontalSlideView1 drawer) {
		this.checkTwoFragment = drawer;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
		
		// The pager calls setPrimaryItem repeatedly for the same page, so opencamera limits the
		// camera launch to once per visit to page 1. Returning to page 0 clears the flag.
		// setDrawer must have been called before this runs.
		if (position == 1) {
			if (!opencamera) {
				applicationbase.sendParams2("2");
				opencamera = true;
				applicationbase.setMovevertical(false);
				checkTwoFragment.closeLight();
				checkTwoFragment.releasecamera();
				setcamera();
			}

		} else if (position == 0) {
			opencamera = false;
		}

		super.setPrimaryItem(container, position, object);
	}

	private void setcamera() {
		applicationbase.openCamera = true;
		Intent startCam = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		context.startActivity(startCam);

	}
}
