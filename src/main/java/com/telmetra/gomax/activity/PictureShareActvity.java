/*
 * Shows a picture whose address arrives as the "url" intent extra, and offers two overflow-menu
 * actions: handing the picture to other apps through the system share chooser, or posting a chat
 * message that mentions the picture. The game id and member id are read from the "gomaxPrefs"
 * preferences when the screen is created. The background chat task later sends them with the
 * picture address. The task runs its HTTP post off the main thread and reports back in
 * onPostExecute, where an empty response string means failure.
 */
package com.telmetra.gomax.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureShareActvity extends Activity {
	private static final String TAG = "VideoShareActvity";
	/**
	 * Reassigned in onCreate; both keys read from it default to "" when absent, so later checks
	 * compare against the empty string.
	 */
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	private ImageView imageview = null;
	private Context context = null;
	private String imageurl = null;
	private Button btnupload = null;
	private ProgressDialog prodialog = null;
	private HttpImageManager mHttpImageManager = null;
	private String gameid = null;
	private String memberid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturesharescreen);
		context = this;
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");

		imageview = (ImageView) findViewById(R.id.imageView_pic);
		mHttpImageManager = ((TestApplication) context.getApplicationContext())
				.getHttpImageManager();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imageurl = bundle.getString("url");

			// When the "url" extra is missing, the placeholder drawable is shown; when there are
			// no extras at all, the image view is left as laid out.
			if (imageurl != null) {
				Uri uri = Uri.parse(imageurl);
				Bitmap bitmap = null;
				// loadImage may return null; the image is set here only when a bitmap comes back,
				// and that bitmap is scaled to a fixed 60x60 pixels whatever its aspect ratio.
				bitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(uri,
						imageview));
				if (bitmap != null) {
					bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
					imageview.setImageBitmap(bitmap);
				}
			} else {
				imageview.setImageResource(R.drawable.no_image);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.overflowmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks the item as handled, so the settings item is consumed without any
		// action; unknown ids return false so the framework can handle them.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.setting:
			break;

		case R.id.menu_share:
			initShareIntent("", "hello");
			break;

		case R.id.menu_chat:

			boolean isinternet = GoMaxUtil.isInternetOn(context);
			if (isinternet == true) {

				// memberid is "" when no member id was stored, so the chat post needs both a
				// connection and a stored member id.
				if (memberid.equalsIgnoreCase("")) {
					GoMaxUtil.showAlert(this,
							"You are not a registered for this game.");
				} else {
					ChatUploadTask task = new ChatUploadTask();
					task.execute();
				}

			} else {
				GoMaxUtil.showAlert(this, "Internet Connection Error.");
			}
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	public void initShareIntent(String type, String _text) {

		// With no picture address the stream extra is null and the chooser receives only the text.
		Uri imageuri = imageurl == null ? null : Uri.parse(imageurl);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, _text);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
		shareIntent.setType("image/jpeg");
		// Grants receiving apps read access to the shared URI; the MIME type is always image/jpeg
		// whatever the picture is.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, "send"));

	}

	private class ChatUploadTask extends AsyncTask<String, Void, String> {
		/**
		 * Stays "" unless a 200 response body is read, so a non-200 status and an IO failure both
		 * reach onPostExecute as an empty string.
		 */
		String response1 = "";

		protected String doInBackground(String... urls) {

			String messageis = "I have uploaded picture " + imageurl;
			String url = "http://golfapp.example/api/chat";

			JSONObject obj1 = new JSONObject();
			try {
				// A JSONException here is only logged, and any fields already added are still
				// posted.
				obj1.put("gameid", gameid);
				obj1.put("member_id", memberid);
				obj1.put("msg", messageis);
				obj1.put("msg_to", "");
				obj1.put("chattype", "all");
				obj1.put("to_mem_id", "");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {

				StringEntity se = new StringEntity(obj1.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");
				HttpResponse response;

				response = httpclient.execute(httppost);

				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream is = response.getEntity().getContent();
					WebHelper webHelper = new WebHelper();
					response1 = webHelper.convertStreamToString(is);

				} else {
					response1 = "";
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Closes the connections held by the client created for this task once the post is
			// done.
			httpclient.getConnectionManager().shutdown();
			return response1;
		}

		protected void onPostExecute(String resultString) {

			// An empty result covers non-200 responses and network failures alike; any non-empty
			// body counts as success without being parsed.
			if (resultString == null || resultString.isEmpty()) {

				GoMaxUtil
						.showAlert(
								PictureShareActvity.this,
								"Unable to connect to server, Please try again.");

			} else {

				Toast.makeText(context, "Send in chat successfully.",
						Toast.LENGTH_LONG).show();

			}

		}
	}
}
