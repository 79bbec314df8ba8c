/*
 * Fills list rows with tournaments, showing each one's game name, date and profile image loaded
 * through the application's shared HttpImageManager. The TurnamentModel list is held in a field
 * rather than passed to the ArrayAdapter superclass, so getCount and getView both read it
 * directly. A ViewHolder in each row's tag saves the child lookups when a row is recycled. Every
 * path through getView sets the image, so a recycled row never keeps a former tournament's
 * picture.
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
import com.telmetra.gomax.model.TurnamentModel;

import java.util.List;

public class TurnamentAdapter extends ArrayAdapter<TurnamentModel> {
	private static final String TAG = "VehicleAdapter";
	private LayoutInflater mInflater = null;
	private List<TurnamentModel> turnamentlist = null;
	private Context context = null;
	private HttpImageManager mHttpImageManager = null;

	public TurnamentAdapter(Activity context, List<TurnamentModel> list) {
		super(context, 0);
		// The cast assumes the application object is a TestApplication; any other Application
		// class makes it throw ClassCastException.
		this.mHttpImageManager = ((TestApplication) context
				.getApplicationContext()).getHttpImageManager();

		this.mInflater = context.getLayoutInflater();
		this.turnamentlist = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return turnamentlist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.turnamentslist_row,
					null);
			holder.game_name = (TextView) convertView
					.findViewById(R.id.textView_gametitle);
			holder.game_date = (TextView) convertView
					.findViewById(R.id.textView_gamedate);
			holder.game_profile = (ImageView) convertView
					.findViewById(R.id.imageView_gameprofile);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TurnamentModel details = turnamentlist.get(position);
		final String game_name = details.getGame_name();
		final String game_profile = details.getGame_profile();
		final String game_date = details.getGame_date();

		// Name and date are set on every bind, so recycled rows never keep old text.
		holder.game_name.setText(game_name);
		holder.game_date.setText(game_date);
		ImageView imageView1 = holder.game_profile;

		// A null or empty profile URL goes straight to no_image without calling the image manager.
		if (game_profile != null && !game_profile.isEmpty()) {
			Uri url = Uri.parse(game_profile);
			Bitmap bitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(url,
					imageView1));
			// A non-null bitmap is scaled to 60x60 px. Until the image loads, no_image shows
			// rather than a recycled row's previous image.
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
				imageView1.setImageBitmap(bitmap);
			} else {
				imageView1.setImageResource(R.drawable.no_image);
			}
		} else {
			holder.game_profile.setImageResource(R.drawable.no_image);

		}

		return convertView;
	}

	private static class ViewHolder {
		TextView game_name;
		TextView game_date;
		ImageView game_profile;
	}
}
