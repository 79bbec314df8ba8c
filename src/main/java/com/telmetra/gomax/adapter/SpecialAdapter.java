/*
 * Fills list rows with specials, each showing a title, a description and, for any special whose
 * type is not "text", a thumbnail loaded through the application's shared HttpImageManager. The
 * SpecialModel list is kept in a field, and the ArrayAdapter superclass, typed on String, is given
 * no items, so getCount and getView read that field directly. Rows are recycled through a
 * ViewHolder stored in each row's tag.
 */
package com.telmetra.gomax.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.model.SpecialModel;

import java.util.List;

public class SpecialAdapter extends ArrayAdapter<String> {
	private static final String TAG = "VehicleAdapter";
	private LayoutInflater mInflater = null;
	private List<SpecialModel> listspecial = null;
	private Context context = null;
	ImageView imageView1 = null;
	private HttpImageManager mHttpImageManager = null;
	private Context mContext = null;


	public SpecialAdapter(Activity context, List<SpecialModel> list) {
		super(context, 0);
		this.mContext = context;
		this.mInflater = context.getLayoutInflater();
		this.listspecial = list;

		this.mHttpImageManager = ((TestApplication) mContext
				.getApplicationContext()).getHttpImageManager();

	}

	@Override
	public int getCount() {
		return listspecial.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.special_row, null);
			holder.specialtitle = (TextView) convertView.findViewById(R.id.textView_specialtitle);
			holder.imagview = (ImageView) convertView.findViewById(R.id.imageView_url);
			holder.specialdescription = (TextView) convertView.findViewById(R.id.textView_specialdecription);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialModel model = listspecial.get(position);
		String specilatitle = model.getSpecialtitle();
		String speciladescription = model.getSpecialdiscription();
		int specialid = model.getSpecialid();
		String specialtyep = model.getSpecialtype();
		String imageurl = model.getImageurl();
		String thumburl = model.getThumburl();
		
	
		// The type comparison ignores case, so "TEXT" also hides the image; a null type throws
		// NullPointerException.
		if (specialtyep.equalsIgnoreCase("text")) {
			holder.imagview.setVisibility(ImageView.GONE);
		} else {
			holder.imagview.setVisibility(ImageView.VISIBLE);
		}

		// The thumbnail is fetched even when the type is "text" and the view is hidden. A null,
		// empty or "-" URL skips loading, leaving a recycled row's previous image in place.
		if (thumburl != null && !thumburl.isEmpty() && !thumburl.equalsIgnoreCase("-")) {
			// imageView1 is a field, so it holds the view of whichever row was bound last.
			imageView1 = holder.imagview;
			Uri url = Uri.parse(thumburl);

			// A bitmap returned at once is scaled to 60x60 px; otherwise no_image is shown.
			Bitmap bitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(url,
					imageView1));
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
				imageView1.setImageBitmap(bitmap);
			} else {
				imageView1.setImageResource(R.drawable.no_image);
			}
		}
		holder.specialtitle.setText(specilatitle);
		holder.specialdescription.setText(speciladescription);
		return convertView;
	}

	private static class ViewHolder {
		TextView specialtitle;
		ImageView imagview;
		TextView specialdescription;
	}
}
