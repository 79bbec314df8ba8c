/*
 * Shows a leaderboard table for the current game together with a pager of promotional specials.
 * onCreate loads specials from DBHelper, keeps those whose display type is "LeaderBoard" for the
 * pager, and shows a sliding popup only if there are any. It then reads the game name, game id and
 * member id from the "gomaxPrefs" preferences. Next it parses the "JSONAPI" intent extra into
 * LeaderBoardModel entries, which are sorted by total score and laid out by createTableLayout.
 * Tapping the pager image sends the chosen special to the server through GetResultTask, then opens
 * SpecialViewActivity or an alert. The prev/next buttons move the pager, and the hide button
 * dismisses the popup.
 */
package com.telmetra.gomax.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telmetra.gomax.adapter.ViewPagerCustomAdapter;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.LeaderBoardModel;
import com.telmetra.gomax.model.SpecialModel;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.util.TransparentPanel;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeaderBoardActvity shows the score on the basis of score type,Team Name, Total score,current hole.
 */
public class LeaderBoardActvity extends Activity implements View.OnClickListener{
	private final String TAG = "LeaderBoardActvity";
	private Context context = null;
	private LinearLayout layout = null;
	private TextView txt_gamename =null;
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Holds the entries parsed from the JSON extra. After sorting, index k feeds table row k+1.
	 */
	ArrayList<LeaderBoardModel> listleader = new ArrayList<LeaderBoardModel>();
	ArrayList<String> latestholelist = new ArrayList<String>();
	String teamname = null;
	
	private ViewPager viewpager = null;
	
	private ImageButton btnnext=null;
	private ImageButton btnprivious=null;
	private TextView txt_totalpar = null;
	private ImageButton btnhide = null;
	private TransparentPanel popup = null;
	private ImageView imageview = null;
	private int currentitmposition = 0;
	private Animation animShow;
	private Animation animHide;
	private String gameid = null;
	private String memberid = null;
	/**
	 * Id of the special last tapped. It is set on the UI thread just before GetResultTask starts,
	 * so the background request sends this value.
	 */
	private int specilalid = 0;
	private DBHelper db = null;
	

	/**
	 * Holds only the specials meant for the leaderboard. The pager adapter gets this same list, so
	 * a pager index selects the matching model here.
	 */
	List<SpecialModel> listspecial = new ArrayList<SpecialModel>();
	/**
	 * Each JSON entry overwrites this value, so after parsing it holds the last entry's score
	 * type. That one value decides the name column's header and cell text for the whole table.
	 */
	String scoretype ="";
	private TextView text_scoretype = null;
	/**
	 * Like scoretype, this ends up holding the last entry's TotalPar, shown once as the "Total
	 * Par" label.
	 */
	String totalpar = "";
	
	/**
	 * on create method of activity
	 * 
	 * @param savedInstanceState
	 *            --Bundle
	 * @return void
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboardscreen);
		context = this;

		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		btnhide = (ImageButton)findViewById(R.id.hide_popup_button);
		popup = (TransparentPanel)findViewById(R.id.popup_window);
		imageview = (ImageView)findViewById(R.id.imageView_view);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		btnprivious = (ImageButton)findViewById(R.id.swipe_left);
		btnnext = (ImageButton)findViewById(R.id.swipe_right);
		txt_totalpar  = (TextView)findViewById(R.id.textView_totalpar);
		
		btnprivious.setOnClickListener(this);
		btnnext.setOnClickListener(this);

		
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
		    @Override
		    public void onPageSelected(int position)
		    {
		        currentitmposition = position;
		    }
		});
		
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// The current pager index is used directly as an index into listspecial. This only
				// works because the adapter was built from the same list.
				SpecialModel model = listspecial.get(viewpager.getCurrentItem());
				specilalid = model.getSpecialid();
				// The server call starts on every tap, whatever the special type, before the local
				// view is chosen.
				new GetResultTask().execute();
				String shortdiscription = model.getSpecialdiscription();
				String realvideourl = "";
				String realimageurl = "";
				
				String specialtyep = model.getSpecialtype();
				// A "video" type fills only the video URL and an "image" type only the image URL;
				// any other type leaves both empty.
				if (specialtyep.equalsIgnoreCase("video")) {
					realvideourl = model.getImageurl();
				} else if (specialtyep.equalsIgnoreCase("image")) {
					realimageurl = model.getImageurl();
				}

				// With no URL (an unknown type or an empty stored URL), the description is shown
				// in an alert instead of opening SpecialViewActivity.
				if(realvideourl.equalsIgnoreCase("") && realimageurl.equalsIgnoreCase("")){
					GoMaxUtil.showAlert(LeaderBoardActvity.this, shortdiscription);
				}else{
					
					Intent intent = new Intent(LeaderBoardActvity.this, SpecialViewActivity.class);
					intent.putExtra("videourl", realvideourl);
					intent.putExtra("imageurl", realimageurl);
					startActivity(intent);
				}
			}
		});
		db = new DBHelper(context);
		List<SpecialModel>  listofspecial = db.GetSpecialdata();
		if (listofspecial.size() > 0) {
			for (int i = 0; i < listofspecial.size(); i++) {
				SpecialModel model = listofspecial.get(i);
				String displaytype = model.getDisplaytype();
				// The display type is trimmed and compared case-insensitively, so " leaderboard "
				// also qualifies.
				if(displaytype.trim().equalsIgnoreCase("LeaderBoard"))
				{
					listspecial.add(model);
				}
			}
		}

		
		ViewPagerCustomAdapter adapter = new ViewPagerCustomAdapter(context,listspecial);
		viewpager.setAdapter(adapter);
		
		
		btnhide.setOnClickListener(this);
		 animShow = AnimationUtils.loadAnimation( this, R.anim.popup_show);
		 animHide = AnimationUtils.loadAnimation( this, R.anim.popup_hide);
		 
		// The popup shows only when the pager has a LeaderBoard special to open.
		if (listspecial.size() > 0) {
			popup.setVisibility(View.VISIBLE);
			// The show animation runs on the now-visible panel. The hide button is enabled so it
			// can dismiss the panel later.
			popup.startAnimation( animShow );
			btnhide.setEnabled(true);
		}else{
			popup.setVisibility(View.GONE);
		}
		
		
		
	    
		// Each preference defaults to "", so a missing game id or member id reaches the server as
		// an empty string.
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		String turnamentname = Prefs.getString("game_name", "");
		gameid = Prefs.getString("game_id","");
		memberid = Prefs.getString("member_id", "");
		
		
		txt_gamename = (TextView) findViewById(R.id.textView_turnamentname);
		txt_gamename.setText(turnamentname);
		layout = (LinearLayout) findViewById(R.id.mainlayout);
		text_scoretype = (TextView) findViewById(R.id.textView_scoretypeleader);
		// These four names fix the table at four columns: position, name, score and current hole.
		String[] column = { "COLUMN1", "COLUMN2", "COLUMN3", "COLUMN4", };
		

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The extra is expected to be a JSON array string. If it is missing or malformed, the
			// exception is caught below and no table is added.
			String jsondata = bundle.getString("JSONAPI");
			try 
			{
				JSONArray array = new JSONArray(jsondata);
				// Holds one label per table row, the header included. For example, 3 entries give
				// "Row0" through "Row3".
				String[] row = new String[array.length() + 1];

				for (int i = 0; i < array.length() + 1; i++) {
					row[i] = "Row" + i;
				}
				// latestholelist collects each entry's LatestHole in JSON order, alongside the
				// model list.
				latestholelist.clear();
				for (int i = 0; i < array.length(); i++) 
				{
						JSONObject jobj = array.getJSONObject(i);
						
						// This local memberid hides the field read from preferences. It stays "0",
						// and the player name stays "", unless the score type is "Regular"; other
						// types produce team-only entries.
						String memberid = "0";
						String playername = "";
						
						if(jobj.isNull("ScoreType"))
						{
							scoretype = "";
						}else{
							scoretype = jobj.getString("ScoreType");
							
							if(scoretype.equalsIgnoreCase("Regular"))
							{
								if(jobj.isNull("MemberID"))
								{
									memberid = "0";
								}else{
									memberid = jobj.getString("MemberID");
								}
								if(jobj.isNull("PlayerName"))
								{
									playername = "";
								}else{
									playername = jobj.getString("PlayerName");
								}
							}
						}
						String teamname = "";
						String totalscore = "0";
						String lastesthole  = "0";
						
						if(jobj.isNull("TeamName"))
						{
							teamname = "";
						}else{
							teamname = jobj.getString("TeamName");
						}
						if(jobj.isNull("TotalScore"))
						{
							// Missing numeric fields default to "0", so they still parse as
							// integers below.
							totalscore = "0";
						}else{
							totalscore = jobj.getString("TotalScore");
						}
						if(jobj.isNull("TotalPar"))
						{
							totalpar = "0";
						}else{
							totalpar = jobj.getString("TotalPar");
						}
						if(jobj.isNull("LatestHole"))
						{
							lastesthole = "0";
						}else{
							lastesthole = jobj.getString("LatestHole");
						}

						// TotalScore and the member id must be integer strings. A value such as
						// "72.5" throws NumberFormatException, which the generic handler catches,
						// so parsing stops and no table is shown.
						Integer total = Integer.parseInt(totalscore);
						latestholelist.add(lastesthole);
						LeaderBoardModel leadermodel = new LeaderBoardModel(Integer.parseInt(memberid), playername, teamname,total, totalpar, scoretype, lastesthole);
						listleader.add(leadermodel);
				}
				
				// The sort is ascending, so the lowest total comes first. For example, totals 72,
				// 68, 75 become 68, 72, 75 and get positions 1, 2, 3.
				Collections.sort(listleader, new Comparator<LeaderBoardModel>(){
					public int compare(LeaderBoardModel s1, LeaderBoardModel s2) {
			            return s1.getTotalscore().compareTo(s2.getTotalscore());
			        }
			    });
				
				text_scoretype.setText(scoretype);
				txt_totalpar.setText("Total Par: "+ totalpar);
				// The row count is one header row plus one per entry. With 3 entries, rl is 4 and
				// cl is 4.
				int rl = array.length() + 1;
				final int cl = column.length;
				ScrollView sv = new ScrollView(this);
				TableLayout tableLayout = createTableLayout(row, column,rl, cl);
				HorizontalScrollView hs = new HorizontalScrollView(this);
				// The table sits inside a vertical ScrollView, so a long leaderboard scrolls
				// within mainlayout.
				sv.addView(tableLayout);
				layout.addView(sv);
			} catch (JSONException e2) {
				e2.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	
	/**
	 * Creates the leaderboard table (header row and one row per entry) dynamically
	 * 
	 * 
	 */

	
	private TableLayout createTableLayout(String[] rv, String[] cv,int rowCount, int columnCount) {
		TableLayout.LayoutParams layoutParamst = new TableLayout.LayoutParams();
		TableLayout tableLayout = new TableLayout(this);
		// Stretching all columns spreads the four cells across the full table width.
		tableLayout.setStretchAllColumns(true);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setGravity(Gravity.CENTER);
		tableLayout.setPadding(5, 5, 5, 5);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
		layoutParams.setMargins(2, 2, 2, 2);
		layoutParams.weight = 1;

		// Row 0 is the header. Every row i of 1 or more reads listleader.get(i - 1), so rowCount
		// must not exceed listleader.size() + 1.
		for (int i = 0; i < rowCount; i++) {
			TableRow tableRow = new TableRow(this);
			if (i == 0) {
				tableRow.setBackgroundResource(R.drawable.tableheader);
			} else {
				tableRow.setBackgroundResource(R.drawable.tablerow);
			}
			for (int j = 0; j < columnCount; j++) {
				// Each cell is a LinearLayout holding the text plus a 2-pixel-wide black View that
				// draws the divider on its right.
				LinearLayout linearlayout = new LinearLayout(this);
				linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
						0, 0, 1.0f));
				TextView textView = new TextView(this);
				View v = new View(this);
				v.setBackgroundColor(Color.BLACK);
				textView.setPadding(1, 2, 1, 2);
				textView.setTextSize(17);
				textView.setTextColor(Color.BLACK);
				textView.setGravity(Gravity.CENTER);
				textView.setTypeface(null, Typeface.BOLD);
				textView.setLayoutParams(new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						1));
				linearlayout.addView(textView);
				linearlayout.addView(v, new ViewGroup.LayoutParams(2,ViewGroup.LayoutParams.MATCH_PARENT));
				linearlayout.setGravity(Gravity.CENTER);
				if (i == 0 && j == 0) {
					textView.setText("Pos");
				}
				if (i == 0 && j == 1) {
					// The header depends on the scoretype field, which is final only after
					// parsing, so the table must be built after the JSON loop.
					if (scoretype.equalsIgnoreCase("Regular")) {
						textView.setText("Player/Team");
					} else {
						textView.setText("Team Name");
					}
				}
				if (i == 0 && j == 2) {
					textView.setText("Score");
				}
				if (i == 0 && j == 3) {
					textView.setText("Current Hole");
				}

				if (i >= 1) {
					LeaderBoardModel model = listleader.get(i - 1);
					String leadername = model.getPlayername();
					String teamname = model.getTeamName();
					int total = model.getTotalscore();
					
					
					if (j == 0) {
						// The position is the row index, so equal scores still get consecutive
						// positions such as 1 and 2 rather than a shared place.
						String position = String.valueOf(i);
						textView.setText(position);
					} else if (j == 1) {
						String leaderboardname = "";
						if (scoretype.equalsIgnoreCase("Regular")) {
							// For Regular scoring the cell reads "playername/teamname". Other
							// score types show only the team name.
							leaderboardname = leadername + "/" + teamname;
							textView.setText(leaderboardname);
						} else {
							textView.setText(teamname);
						}
					} else if (j == 2) {
						textView.setText(String.valueOf(total));
					} else if (j == 3) {
						String currenthole = listleader.get(i - 1).getLatesthole();
						textView.setText(currenthole);
					}
				}

				tableRow.addView(linearlayout, layoutParams);

			}
			tableLayout.addView(tableRow, layoutParamst);
		}
		return tableLayout;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;
		switch (item.getItemId()) {
		    	
			case android.R.id.home:
				finish();
				response = true;
	            break;
			default:
				response = super.onOptionsItemSelected(item);
			    break;
		}
		return response;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Views are matched by identity. The hide button animates the panel out and disables
		// itself, so it cannot fire again.
		if(btnhide == view)
		{
			 popup.startAnimation( animHide );
			 btnhide.setEnabled(false);
			 popup.setVisibility(View.GONE);
		}else if(btnnext == view)
		{
			// ViewPager clamps the target index to its page range, so next on the last page, or
			// previous on the first, stays put.
			viewpager.setCurrentItem(getItem(+1), true);
		}else if(btnprivious == view)
		{
			viewpager.setCurrentItem(getItem(-1), true);
		}
		
	}
	
	/**
	 * Gets the pager index shifted from the current page.
	 *
	 * @param i the offset from the current page
	 * @return the shifted page index
	 */
	private int getItem(int i){
		// Returns the current page plus the offset, which may be -1 or past the end;
		// setCurrentItem does the clamping.
		return viewpager.getCurrentItem()+i;
	}

	
	/**
	 * The Class GetResultTask. 
	 * Get Information of Special Event Using HTTP-Post Request
	 * JSONObject
	 */

	private class GetResultTask extends AsyncTask<String, Void, String> {
	
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(String... urls) {
			InputStream isr = null;
			WebHelper webHelper = null;
			String resultstr = null;
			String url = "http://scores.example/api/SPLView";
			// The request body is a JSON object with gameid, member_id and specialid. The values
			// are read from the activity fields when the task runs.
			JSONObject obj1 = new JSONObject();
			
			try {
				obj1.put("gameid", gameid);
				obj1.put("member_id", memberid);
				obj1.put("specialid", specilalid);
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

				// This blocking network call runs on the AsyncTask background thread, not the UI
				// thread.
				HttpResponse response = httpclient.execute(httppost);
				int statuscode = response.getStatusLine().getStatusCode();
				// Only HTTP 200 reads the body. Any other status returns "", and a protocol or I/O
				// exception leaves resultstr null.
				if (statuscode == 200) {
					HttpEntity entity = response.getEntity();
					isr = entity.getContent();
					webHelper = new WebHelper();
					resultstr = webHelper.convertStreamToString(isr);

				} else {
					resultstr = "";
				}
			} catch (ClientProtocolException cpe) {
				cpe.printStackTrace();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			return resultstr;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			// A null result and an empty result both lead here, so one connection alert covers
			// exceptions and non-200 replies alike.
			if (result == null || result.isEmpty()) {
				GoMaxUtil.showAlert(LeaderBoardActvity.this,"Unable to connect to server, please try again.");
			} else {
				try {
					// The reply is expected to be a JSON array whose first object holds a "Status"
					// field. Parsing errors are only logged.
					JSONArray array = new JSONArray(result);
					JSONObject  jobj = array.getJSONObject(0);
					String status = jobj.getString("Status");
					
				}catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
