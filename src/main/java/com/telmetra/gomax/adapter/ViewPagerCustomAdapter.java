/*
 * Builds one page per special for a ViewPager, each inflated from the ad_row layout with a title,
 * a description and, unless the special's type is "text", a thumbnail loaded through the
 * application's shared HttpImageManager. instantiateItem adds the new page to the container and
 * returns the page view itself as its key, which is why isViewFromObject compares the two by
 * identity and destroyItem removes that key from the container. No page view is reused; each
 * instantiation inflates a fresh layout.
 */
package com.telmetra.gomax.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.model.SpecialModel;

import java.util.List;

public class ViewPagerCustomAdapter extends PagerAdapter {
	private static final String TAG = "ViewPagerCustomAdapter";
	private View layout;
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	private Context mContext;
	private Activity act;
	private List<SpecialModel> listspecial = null;
	private HttpImageManager mHttpImageManager = null;
	String gameid = null, memberid = null;
	int specilalid = 0;
	String specialtype = "";
	String realurl = "";
	public ViewPagerCustomAdapter(Context context, List<SpecialModel> pages) {
		mContext = context;
		listspecial = pages;
		// The context must be an Activity, since it is cast here and later used for the inflater
		// service; anything else throws ClassCastException.
		act = (Activity) context;
		this.mHttpImageManager = ((TestApplication) context
				.getApplicationContext()).getHttpImageManager();
		Prefs = context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");

	}

	@Override
	public int getCount() {
		return listspecial.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.ad_row, null);

		ImageView imageView = (ImageView) layout.findViewById(R.id.imageView_url);
		TextView specialview = (TextView) layout
				.findViewById(R.id.textView_specialtitle);
		TextView specialdescription = (TextView) layout
				.findViewById(R.id.textView_description);

		SpecialModel model = listspecial.get(position);
		// specilalid, specialtype and realurl are fields, so after each call they hold the values
		// of the page built most recently, not of the page on screen.
		specilalid = model.getSpecialid();
		String speciatitle = model.getSpecialtitle();

		String specialdiscription = model.getSpecialdiscription();
		specialtype = model.getSpecialtype();
		String thumburl = model.getThumburl();
		realurl = model.getImageurl();

		specialview.setText(speciatitle);
		specialdescription.setText(specialdiscription);

		if (specialtype.equalsIgnoreCase("text")) {
			imageView.setVisibility(ImageView.GONE);

		} else {
			imageView.setVisibility(ImageView.VISIBLE);
			// There is no fallback image here: a null bitmap leaves the freshly inflated view with
			// whatever the layout gives it.
			if (thumburl != null && !thumburl.isEmpty()
					&& !thumburl.equalsIgnoreCase("")) {
				Uri uri = Uri.parse(thumburl);
				Bitmap bitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(
						uri, imageView));
				if (bitmap != null) {
					bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
					imageView.setImageBitmap(bitmap);
				}
			}

		}
		((ViewPager) container).addView(layout, 0);

		return layout;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {

		return container == ((View) object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
