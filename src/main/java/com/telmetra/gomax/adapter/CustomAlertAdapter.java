package com.telmetra.gomax.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One line of text a name, for the searchable Team and Individual pickers of the chat.
 */
public class CustomAlertAdapter extends ArrayAdapter<String> {

	public CustomAlertAdapter(Activity context, ArrayList<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
