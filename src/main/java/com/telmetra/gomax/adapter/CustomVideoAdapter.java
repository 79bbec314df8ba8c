/*
 * Supplies list rows that each show a video's thumbnail, loaded through the application's shared
 * HttpImageManager. The two parallel lists are held in fields rather than given to the
 * ArrayAdapter superclass, and getCount takes its size from the thumbnail list, so the URL list
 * must be at least as long for getView's lookups to stay in range. Each row keeps a ViewHolder in
 * its tag, so the ImageView is looked up only once per inflated row.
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

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.model.VideoModel;

import java.util.List;

public class CustomVideoAdapter extends ArrayAdapter<VideoModel> {
	private static final String TAG = "VehicleAdapter";
	private LayoutInflater mInflater = null;
	private List<String> videolisturl = null;
	private List<String> videolisturlthumb = null;
	private Context context = null;
	private HttpImageManager mHttpImageManager = null;
	private Bitmap bitmap = null;

	public CustomVideoAdapter(Activity context, List<String> videolisturl,
			List<String> videolisturlthumb) {
		super(context, 0);
		this.mInflater = context.getLayoutInflater();
		this.videolisturl = videolisturl;
		this.videolisturlthumb = videolisturlthumb;
		this.context = context;
		this.mHttpImageManager = ((TestApplication) context
				.getApplicationContext()).getHttpImageManager();
	}

	@Override
	public int getCount() {
		return videolisturlthumb.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.video_row, null);
			holder.video_image = (ImageView) convertView
					.findViewById(R.id.imageView_video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String videoUrl = videolisturl.get(position);
		String video_thuimb = videolisturlthumb.get(position);

		// A null thumbnail URL skips loading, so a recycled row keeps the image it showed before.
		if (video_thuimb != null) {
			ImageView imageview = holder.video_image;
			Uri url = Uri.parse(video_thuimb);

			// A bitmap returned at once is scaled to 60x60 px; otherwise no_video is shown.
			Bitmap bitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(url,
					imageview));
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
				imageview.setImageBitmap(bitmap);
			} else {
				imageview.setImageResource(R.drawable.no_video);
			}
		}

		

		return convertView;
	}

	private static class ViewHolder {
		ImageView video_image;
	}
}
