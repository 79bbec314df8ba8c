/*
 * Supplies grid cells that each show one image fetched through the application's shared
 * HttpImageManager. Two parallel lists come in: full image URLs, which are what gets loaded, and
 * thumbnail URLs, whose size alone sets the cell count, so the full-URL list must be at least as
 * long. getItem and getItemId return null and 0, so the grid cannot map cells back to data through
 * them.
 */
package com.telmetra.gomax.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.image.HttpImageManager;

import java.util.List;

public class CustomGridAdapter extends BaseAdapter {

	private static final String TAG = "CustomGridAdapter";
	private Context mContext;

	private HttpImageManager mHttpImageManager = null;
	Bitmap bitmap = null;
	ImageView imageView = null;
	private List<String> imageurllist;
	private List<String> imageurlthumblist;

	public CustomGridAdapter(Activity context, List<String> list,
			List<String> Imagethumb) {
		this.mContext = context;
		this.imageurllist = list;
		this.imageurlthumblist = Imagethumb;
		this.mHttpImageManager = ((TestApplication) mContext
				.getApplicationContext()).getHttpImageManager();
	}

	public int getCount() {
		return imageurlthumblist.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// inflate a grid cell for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new cell is inflated only when there is none to recycle; either way it is bound to
		// this position's image.
		if (convertView == null) {
			grid = new View(mContext);
			grid = inflater.inflate(R.layout.grid_row, null);
		} else {
			grid = convertView;
		}
		imageView = (ImageView) grid.findViewById(R.id.grid_image);

		// A null full URL skips loading entirely, so a recycled cell keeps whatever image it last
		// showed.
		String imageurl = imageurllist.get(position);
		String thumbUrl = imageurlthumblist.get(position);

		// call to load the image from http or cache
		if (imageurl != null) {
			Uri uri = Uri.parse(imageurl);
			// When loadImage returns a bitmap it is scaled to 60x60 px before display; a null
			// result puts no_image in the cell instead.
			Bitmap bitmap = mHttpImageManager
					.loadImage(new HttpImageManager.LoadRequest(uri, imageView));
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_image);
			}
		}
		return grid;
	}
}
