/*
 * Binds chat messages to list rows, putting the logged-in member's own messages on the right in a
 * green bubble with no name and everyone else's on the left in a yellow bubble under the sender's
 * name. The constructor reads the member id once from the "gomaxPrefs" shared preferences, and
 * getView compares each message's user id with it. The message list is kept in a field and never
 * handed to the superclass, so getCount and getView read that list directly. Rows are recycled,
 * with a ViewHolder in each row's tag to skip repeated view lookups.
 */
package com.telmetra.gomax.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.activity.TestApplication;
import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.model.ChatModel;

import java.util.List;

public class CustomChatAdapter extends ArrayAdapter<ChatModel> {
	private static final String TAG = "VehicleAdapter";
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	private LayoutInflater mInflater = null;
	private List<ChatModel> listchat = null;
	private Context context = null;
	private HttpImageManager mHttpImageManager = null;
	private Bitmap bitmap = null;
	private String gameid = null, member_id = null;

	public CustomChatAdapter(Activity context, List<ChatModel> list) {
		super(context, 0);
		this.mInflater = context.getLayoutInflater();
		this.listchat = list;
		this.context = context;

		this.mHttpImageManager = ((TestApplication) context
				.getApplicationContext()).getHttpImageManager();
		// Prefs is static, so all instances share the last-assigned preferences; the member id is
		// copied out here, and later changes to the preferences do not reach this adapter.
		Prefs = context.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		member_id = Prefs.getString("member_id", "");
	}

	@Override
	public int getCount() {
		return listchat.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.chat_row, null);

			holder.username = (TextView) convertView
					.findViewById(R.id.textView_username);

			holder.chatmessage = (TextView) convertView
					.findViewById(R.id.textView_chatmessage);

			holder.layoutmain = (LinearLayout) convertView
					.findViewById(R.id.mainlayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatModel model = listchat.get(position);
		final String username = model.getUsername();
		final String chatmessage = model.getChatmessage();
		String memberid = model.getUserid();

		// Both ids are compared as integers, so a user id of "7" matches a stored member id of
		// "07"; a null or non-numeric id makes parseInt throw NumberFormatException.
		int userid = Integer.parseInt(memberid);
		int member_id1;

		// With no stored member id the comparison uses 0, so only messages whose user id is 0 are
		// drawn as the current user's.
		if (member_id.equalsIgnoreCase("")) {
			member_id1 = 0;
		} else {
			member_id1 = Integer.parseInt(member_id);
		}

		if (userid == member_id1) {
			/**
			 *                          CURRENT USER
			 */
			 holder.layoutmain.setGravity(Gravity.RIGHT);

			holder.username.setText("");
			// Both branches set text, visibility, background and colour, because a recycled row
			// may still carry the other branch's settings.
			holder.username.setVisibility(TextView.GONE);

			holder.chatmessage.setText(chatmessage);
			holder.chatmessage.setBackgroundResource(R.drawable.bubble_green);
			holder.chatmessage.setTextColor(Color.BLACK);
			holder.chatmessage.setTypeface(null, Typeface.BOLD);

		} else {
			/**
			 *                          OTHER USER
			 */
			holder.layoutmain.setGravity(Gravity.LEFT);

			holder.username.setText(username);
			holder.username.setVisibility(TextView.VISIBLE);

			holder.chatmessage.setText(chatmessage);
			holder.chatmessage.setBackgroundResource(R.drawable.bubble_yellow);
			holder.chatmessage.setTypeface(null, Typeface.BOLD);

			holder.chatmessage.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView username;
		TextView chatmessage;
		LinearLayout layoutmain;
	}
}
