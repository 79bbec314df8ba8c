/*
 * Shows a golf scoreboard for up to six entries, plus a paging pop-up of specials. onCreate loads
 * the specials marked for the scoreboard from the local database into a ViewPager. It reads the
 * game name, par list and ids from shared preferences and sums the front-nine and back-nine par.
 * It then parses the JSON array passed in the launching Intent into per-entry score lists and
 * totals. createTableLayout reads those fields to build a 12-column table with the front nine
 * above the back nine, so every field it uses must be filled first. Tapping the pager image sends
 * the selected special's id to a server on a background task and shows that special's content.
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
import android.view.View.OnClickListener;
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

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.adapter.ViewPagerCustomAdapter;
import com.telmetra.gomax.db.DBHelper;
import com.telmetra.gomax.model.SpecialModel;
import com.telmetra.gomax.util.GoMaxUtil;
import com.telmetra.gomax.util.TransparentPanel;
import com.telmetra.gomax.web.WebHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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
 * Acts as its own click listener for the hide, next and previous buttons, while the pager image
 * gets a separate anonymous listener. All state is kept in instance fields that onCreate fills and
 * that createTableLayout and GetResultTask read.
 */
public class ViewScoreBoard extends Activity implements OnClickListener {
	private final String TAG = "ViewScoreBoard";
	private Context context = null;
	private LinearLayout layout = null;
	/**
	 * Hole scores of JSON entries 0 to 5, one list per entry, each holding that entry's Score
	 * string split on commas. Index k is hole k + 1, so the table reads holes 1 to 9 from indexes
	 * 0 to 8 and holes 10 to 18 from indexes 9 to 17. Entries after the sixth still add a name to
	 * listteam, but their scores are not stored anywhere.
	 */
	ArrayList<String> listscore1 = new ArrayList<String>();
	ArrayList<String> listscore2 = new ArrayList<String>();
	ArrayList<String> listscore3 = new ArrayList<String>();
	ArrayList<String> listscore4 = new ArrayList<String>();
	ArrayList<String> listscore5 = new ArrayList<String>();
	ArrayList<String> listscore6 = new ArrayList<String>();
	/**
	 * One name per JSON entry, in entry order, with an empty string when TeamName is null, so its
	 * size always equals the array length. createTableLayout chooses its row layout and row
	 * backgrounds by this size.
	 */
	ArrayList<String> listteam = new ArrayList<String>();
	/**
	 * Filled only from entries whose ScoreType is Regular, so its index k matches entry k only
	 * when every entry up to k is Regular as well.
	 */
	ArrayList<String> listplayer = new ArrayList<String>();
	/**
	 * These three hold the value from the last entry parsed. scoretype drives createTableLayout:
	 * if the last entry's type is BestBall, the whole table uses the BestBall layout, whatever the
	 * other entries are.
	 */
	String teamname = null;
	String scoretype = null;
	String playername = null;
	private TextView text_scoretype = null;
	private TextView text_turnamentname = null;
	/**
	 * Nine-hole sums that createTableLayout writes while it fills cells. They start at 0 and grow
	 * as score cells are built, so each one is complete only after columns 1 to 9 of its row are
	 * done. Which sum holds which entry's front or back nine depends on the listteam size branch.
	 */
	int total1;
	int total2;
	int total3;
	int total4;
	int total5;
	int total6;
	int total7;
	int total8;
	int total9;
	int total10;
	int total11;
	int total12;
	/**
	 * 18-hole sums for entries 0 to 5, computed in onCreate, where a "99" adds 0. For a Score of
	 * "4,5,99", the list holds three strings and the total is 9.
	 */
	int totalscore1;
	int totalscore2;
	int totalscore3;
	int totalscore4;
	int totalscore5;
	int totalscore6;
	String turnamentname = null;
	/**
	 * Reassigned on each onCreate from the private gomaxPrefs file. Because it is static, every
	 * instance of this class shares the one assigned last.
	 */
	private static SharedPreferences Prefs = null;
	private static String prefname = "gomaxPrefs";
	/**
	 * Comma-separated par per hole from the initialpar preference. getIndexPar reads it both for
	 * the par sums and for the Par rows of the table.
	 */
	String initailparvalues = null;
	private Animation animShow, animHide;
	private ImageButton btnhide = null;
	private TransparentPanel popup = null;
	private ViewPager viewpager = null;
	private ImageButton btnnext, btnprivious;
	/**
	 * Specials whose display type is ScoreBoard, in database order. Pager position k shows element
	 * k, and the image click relies on this to find its model.
	 */
	List<SpecialModel> listspecial = new ArrayList<SpecialModel>();
	private DBHelper db = null;
	private String gameid = null;
	private String memberid = null;
	private ImageView imageview = null;
	/**
	 * Set by the page change listener to the page just selected.
	 */
	private int currentitmposition = 0;
	/**
	 * Id of the special last tapped. It is set on the UI thread just before GetResultTask starts,
	 * and the task's doInBackground reads it.
	 */
	private int specilalid = 0;
	/**
	 * Par sums: partfirsttotal covers holes 1 to 9, parsecondtotal holes 10 to 18 and partotal all
	 * 18. All three are computed in onCreate before the table is built.
	 */
	int partfirsttotal;
	int parsecondtotal;
	int partotal;

	/**
	 * Runs in a fixed order: views and listeners, then the specials pop-up, then preferences and
	 * par sums, then score parsing and the table. The par sums and preference fields must be set
	 * before createTableLayout is called, because it reads them while it builds cells.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the length of this array is used, giving a column count of 12. Column 0 holds the
		// label or name, columns 1 to 9 the holes, column 10 the nine-hole sum and column 11 the
		// total.
		String column[] = { "COLUMN1", "COLUMN2", "COLUMN3", "COLUMN4",
				"COLUMN5", "COLUMN6", "COLUMN7", "COLUMN8", "COLUMN9",
				"COLUMN10", "COLUMN11", "COLUMN12" };

		setContentView(R.layout.viewscoreborad);
		context = this;
		layout = (LinearLayout) findViewById(R.id.mainlayout);
		text_scoretype = (TextView) findViewById(R.id.textView_scoretype);
		text_turnamentname = (TextView) findViewById(R.id.textView_turnmentname);
		btnhide = (ImageButton) findViewById(R.id.hide_popup_button);
		popup = (TransparentPanel) findViewById(R.id.popup_window);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		imageview = (ImageView) findViewById(R.id.imageView_view);
		btnprivious = (ImageButton) findViewById(R.id.swipe_left);
		btnnext = (ImageButton) findViewById(R.id.swipe_right);
		btnprivious.setOnClickListener(this);
		btnnext.setOnClickListener(this);

		// The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen.
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		viewpager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						currentitmposition = position;

					}
				});

		// Picks the model by the pager's current item, not by the stored position. It starts the
		// server request and, without waiting for the reply, shows the special: either an alert
		// with the description or SpecialViewActivity with the media URL.
		imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final SpecialModel mode = listspecial.get(viewpager
						.getCurrentItem());

				String thumbnailurl = mode.getThumburl();
				// Assigned before execute so that the background task sends this special's id in
				// its request body.
				specilalid = mode.getSpecialid();
				new GetResultTask().execute();
				String title = mode.getSpecialtitle();
				String discription = mode.getSpecialdiscription();
				String videourl = "", imageurl = "";
				String type = mode.getSpecialtype();

				// Only the video and image types, compared ignoring case, fill a URL. Any other
				// type leaves both URLs empty and falls through to the alert.
				if (type.equalsIgnoreCase("video")) {
					videourl = mode.getImageurl();
				} else if (type.equalsIgnoreCase("image")) {
					imageurl = mode.getImageurl();
				}

				// In the else branch exactly one of the two extras is non-empty. If getImageurl
				// itself returns an empty string, the tap shows the description alert instead.
				if (videourl.equalsIgnoreCase("")
						&& imageurl.equalsIgnoreCase("")) {

					GoMaxUtil.showAlert(ViewScoreBoard.this, discription);
				} else {
					Intent intent = new Intent(ViewScoreBoard.this,
							SpecialViewActivity.class);
					intent.putExtra("videourl", videourl);
					intent.putExtra("imageurl", imageurl);
					startActivity(intent);
				}

			}
		});

		db = new DBHelper(context);

		List<SpecialModel> listofspecial = db.GetSpecialdata();

		// Only specials whose display type, trimmed and compared ignoring case, is ScoreBoard go
		// into listspecial. If none match, the pager has no pages.
		if (listofspecial.size() > 0) {
			for (int i = 0; i < listofspecial.size(); i++) {
				SpecialModel model = listofspecial.get(i);
				if (model.getDisplaytype().trim()
						.equalsIgnoreCase("ScoreBoard")) {

					int specialid = model.getSpecialid();
					String specialtitle = model.getSpecialtitle();
					String specialtype = model.getSpecialtype();
					String thambnailurl = model.getThumburl();
					String imageurl = model.getImageurl();
					String holenum = model.getHolenum();
					listspecial.add(model);
				}
			}
		}

		// The adapter is given listspecial itself, so pager pages and list elements stay
		// index-aligned.
		ViewPagerCustomAdapter adapter = new ViewPagerCustomAdapter(context,
				listspecial);
		viewpager.setAdapter(adapter);

		// Routed to onClick, which tells the three buttons apart by identity.
		btnhide.setOnClickListener(this);
		animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
		animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

		// The pop-up is shown with its show animation only when at least one special exists.
		// Otherwise it is hidden from the start, and the hide button keeps the state set by the
		// layout.
		if (listspecial.size() > 0) {
			popup.setVisibility(View.VISIBLE);
			popup.startAnimation(animShow);
			btnhide.setEnabled(true);
		} else {
			popup.setVisibility(View.GONE);
		}

		// Every key defaults to an empty string when absent, so later code gets an empty value
		// rather than null.
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		turnamentname = Prefs.getString("game_name", "");
		initailparvalues = Prefs.getString("initialpar", "");
		gameid = Prefs.getString("game_id", "");
		memberid = Prefs.getString("member_id", "");
		// Par sums of each nine. An entry that is not a plain integer, including one padded with
		// spaces, is logged and skipped rather than stopping the screen.
		for (int i = 1; i <= 9; i++) {
			String parindexvalue = getIndexPar(i, initailparvalues);
			try {
				partfirsttotal = partfirsttotal + Integer.parseInt(parindexvalue);
			} catch (NumberFormatException e2) {

				e2.printStackTrace();
			}
			
		}

		// Holes missing from the list come back as "0" and add nothing.
		for (int i = 10; i <= 18; i++) {
			String parindexvalue = getIndexPar(i, initailparvalues);
			try {
				parsecondtotal = parsecondtotal + Integer.parseInt(parindexvalue);
			} catch (NumberFormatException e2) {

				e2.printStackTrace();
			}
		}

		// Example: pars summing to 36 on each nine give partfirsttotal 36, parsecondtotal 36 and
		// partotal 72.
		partotal = partfirsttotal + parsecondtotal;

		// When the Intent has no extras, nothing below runs and no table is added.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Expected to be a JSON array of objects with MemberID, TeamName, Score, ScoreType and
			// PlayerName, where an absent or null key falls back to a default below. A null or
			// malformed string throws, and the catches below log it and add no table.
			String jsonresponse = bundle.getString("JSONAPI");
			try {

				JSONArray mainjson = new JSONArray(jsonresponse);

				String Row[] = new String[mainjson.length() * 6];

				for (int i = 0; i < mainjson.length() * 6; i++) {
					Row[i] = "Row" + i;

				}

				for (int i = 0; i < mainjson.length(); i++) {
					JSONObject jsonobj = mainjson.getJSONObject(i);

					// This local memberid shadows the field, so the member id read from
					// preferences and sent by GetResultTask is left unchanged here.
					String memberid = "";
					String score = "0";

					if (!jsonobj.isNull("MemberID")) {
						memberid = jsonobj.getString("MemberID");

					}

					// A null TeamName becomes an empty string, so listteam still gains exactly one
					// element for this entry.
					if (!jsonobj.isNull("TeamName")) {
						teamname = jsonobj.getString("TeamName");

					} else {
						teamname = "";
					}
					listteam.add(teamname);

					// A null Score becomes "0", which splits into one item and adds 0 to the
					// entry's total.
					if (!jsonobj.isNull("Score")) {
						score = jsonobj.getString("Score");

					} else {
						score = "0";
					}

					if (!jsonobj.isNull("ScoreType")) {
						scoretype = jsonobj.getString("ScoreType");

					} else {
						scoretype = "";
					}

					// Compared ignoring case. Entries of any other type add nothing to listplayer.
					if (scoretype.equalsIgnoreCase("Regular")) {
						if (!jsonobj.isNull("PlayerName")) {
							playername = jsonobj.getString("PlayerName");

						} else {
							playername = "";
						}

						listplayer.add(playername);
					}

					// Set on every pass, so the labels end up showing the last entry's ScoreType
					// and the tournament name from preferences.
					text_scoretype.setText(scoretype);
					text_turnamentname.setText(turnamentname);

					// comma-separated hole scores; "99" marks a hole without a score
					String items[] = score.split(",");

					// Each piece goes into the list for this entry's index i, from 0 to 5. A piece
					// that is neither "99" nor a plain integer, such as " 5" from "4, 5", makes
					// parseInt throw. The catch below then abandons the whole table.
					for (int j = 0; j < items.length; j++) {

						if (i == 0) {
							listscore1.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore1 = totalscore1 + 0;
							} else {
								totalscore1 = totalscore1 + Integer.parseInt(items[j]);
							}

						}

						if (i == 1) {

							listscore2.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore2 = totalscore2 + 0;
							} else {
								totalscore2 = totalscore2 + Integer.parseInt(items[j]);
							}
						}

						if (i == 2) {

							listscore3.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore3 = totalscore3 + 0;
							} else {
								totalscore3 = totalscore3 + Integer.parseInt(items[j]);
							}
						}

						if (i == 3) {
							listscore4.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore4 = totalscore4 + 0;
							} else {
								totalscore4 = totalscore4 + Integer.parseInt(items[j]);
							}
						}

						if (i == 4) {
							listscore5.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore5 = totalscore5 + 0;
							} else {
								totalscore5 = totalscore5 + Integer.parseInt(items[j]);
							}
						}

						if (i == 5) {
							listscore6.add(items[j]);
							if (items[j].equalsIgnoreCase("99")) {
								totalscore6 = totalscore6 + 0;
							} else {
								totalscore6 = totalscore6 + Integer.parseInt(items[j]);
							}
						}

					}
				}

				// The row count is 2n + 4 for n entries: two header rows plus n score rows for
				// each nine. For n = 3 that is 10. For an empty array or more than six entries, rl
				// stays 0 and the table has no rows.
				int rl = 0;
				int arraylenght = mainjson.length();
				if (arraylenght == 1) {
					rl = 6;
				} else if (arraylenght == 2) {
					rl = 8;
				} else if (arraylenght == 3) {
					rl = 10;
				} else if (arraylenght == 4) {
					rl = 12;
				} else if (arraylenght == 5) {
					rl = 14;
				} else if (arraylenght == 6) {
					rl = 16;
				}

				int cl = column.length;
				// The table sits in a vertical ScrollView, which is appended as the last child of
				// mainlayout.
				ScrollView sv = new ScrollView(this);
				TableLayout tableLayout = createTableLayout(Row, column, rl, cl);
				HorizontalScrollView hs = new HorizontalScrollView(this);
				sv.addView(tableLayout);
				layout.addView(sv);

			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The home arrow finishes this activity. Every other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ViewScoreBoard.this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds rows × column cells, each a LinearLayout holding a bold, centred TextView and a black
	 * divider on its right. A cell's text comes from a chain of (row i, column j) checks on fields
	 * filled in onCreate, and a cell that no check matches stays blank. The layout depends on
	 * scoretype and the size of listteam, and the method adds to total1 to total12 as it goes, so
	 * it must run after the score lists and par sums are filled.
	 */
	private TableLayout createTableLayout(String[] rowv, String[] columnv,
			int rows, int column) {

		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setGravity(Gravity.CENTER);
		tableLayout.setPadding(5, 5, 5, 5);
		// One TableRow.LayoutParams instance, with margin 1 and weight 1, is passed for every
		// cell, so the cells of a row share its spare width evenly.
		TableRow.LayoutParams tableRowParams1 = new TableRow.LayoutParams();
		tableRowParams1.setMargins(1, 1, 1, 1);
		tableRowParams1.weight = 1;

		for (int i = 0; i < rows; i++) {
			// create a new TableRow
			TableRow tableRow = new TableRow(this);

			// Rows 0 and 1 and the two back-nine header rows get the header drawable, and every
			// other row gets the row drawable. For n entries the back-nine headers are rows n + 2
			// and n + 3, for example 5 and 6 when n is 3. BestBall uses rows 3 and 4, like n = 1.
			// With a listteam size outside 1 to 6, no background is set.
			if (scoretype.equalsIgnoreCase("BestBall")) {
				if (i == 0 || i == 1 || i == 3 || i == 4) {
					tableRow.setBackgroundResource(R.drawable.tableheader);
				} else {
					tableRow.setBackgroundResource(R.drawable.tablerow);
				}
			} else {

				if (listteam.size() == 1) {
					if (i == 0 || i == 1 || i == 3 || i == 4) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				} else if (listteam.size() == 2) {

					if (i == 0 || i == 1 || i == 4 || i == 5) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				} else if (listteam.size() == 3) {
					if (i == 0 || i == 1 || i == 5 || i == 6) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				} else if (listteam.size() == 4) {
					if (i == 0 || i == 1 || i == 6 || i == 7) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				} else if (listteam.size() == 5) {
					if (i == 0 || i == 1 || i == 7 || i == 8) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				} else if (listteam.size() == 6) {
					if (i == 0 || i == 1 || i == 8 || i == 9) {
						tableRow.setBackgroundResource(R.drawable.tableheader);
					} else {
						tableRow.setBackgroundResource(R.drawable.tablerow);
					}

				}

			}

			for (int j = 0; j < column; j++) {
				LinearLayout linearlayout = new LinearLayout(this);
				// These layout params are replaced: the addView call at the end of this loop
				// passes tableRowParams1, which becomes the cell's params.
				linearlayout.setLayoutParams(new LinearLayout.LayoutParams(0,
						0, 1.0f));
				TextView text = new TextView(this);
				View vertical = new View(this);
				vertical.setBackgroundColor(Color.BLACK);
				text.setPadding(5, 5, 5, 5);
				text.setTextSize(17);
				text.setGravity(Gravity.CENTER);
				text.setTypeface(null, Typeface.BOLD);
				text.setLayoutParams(new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				linearlayout.addView(text);
				// The divider is 2 pixels wide, as tall as the cell, and follows the text inside
				// the cell.
				linearlayout.addView(vertical, new ViewGroup.LayoutParams(2,
						ViewGroup.LayoutParams.MATCH_PARENT));
				linearlayout.setGravity(Gravity.CENTER);

				// The checks below are independent ifs, not else-ifs, so every cell runs all of
				// them and only those whose (i, j) match set text. Rows 0 and 1 are the front-nine
				// hole and par rows in every layout.
				if (i == 0 && j == 0) {
					text.setText("Hole");
				}
				if (i == 1 && j == 0) {

					text.setText("Par");
				}
				if (i == 0 && j <= 9 && j >= 1) {

					// For the front nine the hole number equals column j, so columns 1 to 9 read 1
					// to 9.
					text.setText(Integer.toString(j));
				}
				if (i == 1 && j <= 9 && j >= 1) {

					// Shown exactly as stored, so a par that failed to parse in onCreate still
					// appears here even though the sums leave it out.
					String parindexvalue = getIndexPar(j, initailparvalues);

					text.setText(parindexvalue);
				}

				if (i == 0 && j == 10) {

					text.setText("In");
				}

				if (i == 0 && j == 11) {

					text.setText("Total");
				}

				// Column 10 shows the front-nine par sum and column 11 the 18-hole par.
				if (i == 1 && j == 10) {
					
					text.setText(String.valueOf(partfirsttotal));
				}

				if (i == 1 && j == 11) {

					text.setText(String.valueOf(partotal));
				}

				// BestBall fills only rows 0 to 5, and only from the first entry. The name comes
				// from listteam.get(0) and the scores from listscore1: front nine in row 2, back
				// nine in row 5, with rows 3 and 4 as back-nine headers. The rows past 5 that
				// exist when there are several entries stay blank.
				if (scoretype.equalsIgnoreCase("BestBall")) {
					if (i == 2 && j == 0) {

						text.setText(listteam.get(0));
					}
					// Columns 1 to 9 read indexes 0 to 8; a "99" shows "-" and adds 0. Because j
					// rises, total1 holds all nine holes by the time column 10 of the same row is
					// filled.
					if (i == 2 && j <= 9 && j >= 1) {

						if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

							text.setText("-");
							total1 = total1 + 0;

						} else {
							text.setText(listscore1.get(j - 1));
							total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
						}
					}

					if (i == 3 && j == 0) {

						text.setText("Hole");
					}
					if (i == 4 && j == 0) {

						text.setText("Par");
					}
					if (i == 3 && j <= 9 && j >= 1) {

						// Back-nine hole numbers: column j shows j + 9, so the columns read 10 to
						// 18.
						text.setText(Integer.toString(j + 9));
					}
					if (i == 4 && j <= 9 && j >= 1) {

						// Par for hole j + 9. getIndexPar returns "0" when the par list has fewer
						// entries than that.
						String parindexvalue = getIndexPar(j + 9, initailparvalues);

						text.setText(parindexvalue);
					}

					if (i == 3 && j == 10) {

						text.setText("Out");
					}

					if (i == 3 && j == 11) {

						text.setText("Total");
					}

					if (i == 4 && j == 10) {

						text.setText(String.valueOf(parsecondtotal));
					}

					if (i == 4 && j == 11) {

						text.setText(String.valueOf(partotal));
					}

					if (i == 5 && j == 0) {
						text.setText(listteam.get(0));
					}

					if (i == 5 && j <= 9 && j >= 1) {

						// Index j + 8 maps column 1 to index 9 (hole 10) and column 9 to index 17
						// (hole 18). A score list shorter than 18 makes get throw, and onCreate's
						// catch then adds no table.
						if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

							text.setText("-");
							total2 = total2 + 0;

						} else {
							text.setText(listscore1.get(j + 8));
							total2 = total2 + Integer.parseInt(listscore1.get(j + 8));
						}
					}

					// Column 10 shows the row's nine-hole sum. Column 11 in both rows 2 and 5
					// shows totalscore1, the first entry's 18-hole sum.
					if (i == 2 && j == 10) {

						text.setText(String.valueOf(total1));
					}

					if (i == 2 && j == 11) {

						text.setText(String.valueOf(totalscore1));
					}

					if (i == 5 && j == 10) {

						text.setText(String.valueOf(total2));
					}

					if (i == 5 && j == 11) {

						text.setText(String.valueOf(totalscore1));
					}

				} else {
					// For n entries outside BestBall: front-nine rows run from 2 to n + 1,
					// back-nine headers sit at n + 2 and n + 3, and back-nine rows run from n + 4
					// to 2n + 3, matching rl = 2n + 4. Each branch below writes out this layout
					// for one value of n.
					if (listteam.size() == 1) {

						if (i == 2 && j == 0) {
							// Names come from listplayer for one to four entries and from listteam
							// for five or six. listplayer holds only Regular entries, so if it has
							// fewer names than the rows need, get throws and no table is shown.
							text.setText(listplayer.get(0));

						}
					
						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j == 0) {

							text.setText("Hole");
						}
						if (i == 4 && j == 0) {

							text.setText("Par");
						}
						if (i == 3 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 4 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 3 && j == 10) {

							text.setText("Out");
						}

						if (i == 3 && j == 11) {

							text.setText("Total");
						}

						if (i == 4 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 4 && j == 11) {

							text.setText(String.valueOf(partotal));
						}

						if (i == 5 && j == 0) {
							// The back-nine row repeats the same player name, and its column 11
							// again shows the 18-hole totalscore1.
							text.setText(listplayer.get(0));
						}

						if (i == 5 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total2 = total2 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 5 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 5 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

					} else if (listteam.size() == 2) {

						// Two entries: rows 2 and 3 hold the front nine, rows 4 and 5 the
						// back-nine headers, and rows 6 and 7 the back nine.
						if (i == 2 && j == 0) {
							text.setText(listplayer.get(0));

						}

						if (i == 3 && j == 0) {
							text.setText(listplayer.get(1));

						}
						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j <= 9 && j >= 1) {

							if (listscore2.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore2.get(j - 1));
								total2 = total2 + Integer.parseInt(listscore2.get(j - 1));
							}
						}

						if (i == 4 && j == 0) {

							text.setText("Hole");
						}
						if (i == 5 && j == 0) {

							text.setText("Par");
						}
						if (i == 4 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 5 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 4 && j == 10) {

							text.setText("Out");
						}

						if (i == 4 && j == 11) {

							text.setText("Total");
						}

						if (i == 5 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 5 && j == 11) {

							text.setText(String.valueOf(partotal));
						}

						if (i == 6 && j == 0) {
							text.setText(listplayer.get(0));
						}

						if (i == 7 && j == 0) {
							text.setText(listplayer.get(1));
						}

						if (i == 6 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total3 = total3 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total3 = total3 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 7 && j <= 9 && j >= 1) {

							if (listscore2.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total4 = total4 + 0;

							} else {
								text.setText(listscore2.get(j + 8));
								total4 = total4 + Integer.parseInt(listscore2.get(j + 8));
							}
						}

						// Front-nine sums are total1 and total2, and back-nine sums are total3 and
						// total4. Column 11 shows totalscore1 on both rows of the first entry and
						// totalscore2 on both rows of the second.
						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}
						if (i == 3 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 3 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

						if (i == 6 && j == 10) {

							text.setText(String.valueOf(total3));
						}

						if (i == 6 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 7 && j == 10) {

							text.setText(String.valueOf(total4));
						}

						if (i == 7 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

					} else if (listteam.size() == 3) {

						// Three entries: entry k's name appears in rows 2 + k and 7 + k, with the
						// back-nine headers in rows 5 and 6.
						if (i == 2 && j == 0) {
							text.setText(listplayer.get(0));

						}

						if (i == 3 && j == 0) {
							text.setText(listplayer.get(1));
						}
						if (i == 4 && j == 0) {
							text.setText(listplayer.get(2));

						}
						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j <= 9 && j >= 1) {

							if (listscore2.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore2.get(j - 1));
								total2 = total2 + Integer.parseInt(listscore2.get(j - 1));
							}
						}

						if (i == 4 && j <= 9 && j >= 1) {

							if (listscore3.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total3 = total3 + 0;

							} else {
								text.setText(listscore3.get(j - 1));
								total3 = total3 + Integer.parseInt(listscore3.get(j - 1));
							}
						}

						if (i == 5 && j == 0) {

							text.setText("Hole");
						}
						if (i == 6 && j == 0) {

							text.setText("Par");
						}
						if (i == 5 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 6 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 5 && j == 10) {

							text.setText("Out");
						}

						if (i == 5 && j == 11) {

							text.setText("Total");
						}

						if (i == 6 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 6 && j == 11) {

							text.setText(String.valueOf(partotal));
						}

						if (i == 7 && j == 0) {
							text.setText(listplayer.get(0));
						}
						if (i == 8 && j == 0) {
							text.setText(listplayer.get(1));
						}
						if (i == 9 && j == 0) {
							text.setText(listplayer.get(2));
						}
						if (i == 7 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total5 = total5 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total5 = total5 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 8 && j <= 9 && j >= 1) {

							if (listscore2.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total6 = total6 + 0;

							} else {
								text.setText(listscore2.get(j + 8));
								total6 = total6 + Integer.parseInt(listscore2.get(j + 8));
							}
						}
						if (i == 9 && j <= 9 && j >= 1) {

							if (listscore3.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total7 = total7 + 0;

							} else {
								text.setText(listscore3.get(j + 8));
								total7 = total7 + Integer.parseInt(listscore3.get(j + 8));
							}
						}

						// Front sums are total1 to total3 and back sums are total5 to total7.
						// Column 11 shows totalscore k + 1 on both rows of entry k.
						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}
						if (i == 3 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 3 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}
						if (i == 4 && j == 10) {

							text.setText(String.valueOf(total3));
						}

						if (i == 4 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

						if (i == 7 && j == 10) {

							text.setText(String.valueOf(total5));
						}

						if (i == 7 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 8 && j == 10) {

							text.setText(String.valueOf(total6));
						}

						if (i == 8 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}
						if (i == 9 && j == 10) {

							text.setText(String.valueOf(total7));
						}

						if (i == 9 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

					} else if (listteam.size() == 4) {

						// Four entries: entry k's rows are 2 + k and 8 + k. Front sums are total1
						// to total4 and back sums total5 to total8.
						if (i == 2 && j == 0) {
							text.setText(listplayer.get(0));

						}

						if (i == 3 && j == 0) {
							text.setText(listplayer.get(1));
						}
						if (i == 4 && j == 0) {
							text.setText(listplayer.get(2));

						}
						if (i == 5 && j == 0) {
							text.setText(listplayer.get(3));

						}
						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j <= 9 && j >= 1) {

							if (listscore2.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore2.get(j - 1));
								total2 = total2 + Integer.parseInt(listscore2.get(j - 1));
							}
						}

						if (i == 4 && j <= 9 && j >= 1) {

							if (listscore3.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total3 = total3 + 0;

							} else {
								text.setText(listscore3.get(j - 1));
								total3 = total3 + Integer.parseInt(listscore3.get(j - 1));
							}
						}

						if (i == 5 && j <= 9 && j >= 1) {

							if (listscore4.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total4 = total4 + 0;

							} else {
								text.setText(listscore4.get(j - 1));
								total4 = total4 + Integer.parseInt(listscore4.get(j - 1));
							}
						}

						// The back-nine header rows for four entries are 6 and 7, the same n + 2
						// and n + 3 that get the header background.
						if (i == 6 && j == 0) {

							text.setText("Hole");
						}
						if (i == 7 && j == 0) {

							text.setText("Par");
						}
						if (i == 6 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 7 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 6 && j == 10) {

							text.setText("Out");
						}

						if (i == 6 && j == 11) {

							text.setText("Total");
						}

						if (i == 7 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 7 && j == 11) {

							text.setText(String.valueOf(partotal));
						}

						if (i == 8 && j == 0) {
							text.setText(listplayer.get(0));

						}

						if (i == 9 && j == 0) {
							text.setText(listplayer.get(1));
						}
						if (i == 10 && j == 0) {
							text.setText(listplayer.get(2));

						}
						if (i == 11 && j == 0) {
							text.setText(listplayer.get(3));

						}
						if (i == 8 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total5 = total5 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total5 = total5 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 9 && j <= 9 && j >= 1) {

							if (listscore2.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total6 = total6 + 0;

							} else {
								text.setText(listscore2.get(j + 8));
								total6 = total6 + Integer.parseInt(listscore2.get(j + 8));
							}
						}

						if (i == 10 && j <= 9 && j >= 1) {

							if (listscore3.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total7 = total7 + 0;

							} else {
								text.setText(listscore3.get(j + 8));
								total7 = total7 + Integer.parseInt(listscore3.get(j + 8));
							}
						}

						if (i == 11 && j <= 9 && j >= 1) {

							if (listscore4.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total8 = total8 + 0;

							} else {
								text.setText(listscore4.get(j + 8));
								total8 = total8 + Integer.parseInt(listscore4.get(j + 8));
							}
						}

						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 3 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 3 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

						if (i == 4 && j == 10) {

							text.setText(String.valueOf(total3));
						}

						if (i == 4 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

						if (i == 5 && j == 10) {

							text.setText(String.valueOf(total4));
						}

						if (i == 5 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}

						if (i == 8 && j == 10) {

							text.setText(String.valueOf(total5));
						}

						if (i == 8 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 9 && j == 10) {

							text.setText(String.valueOf(total6));
						}

						if (i == 9 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

						if (i == 10 && j == 10) {

							text.setText(String.valueOf(total7));
						}

						if (i == 10 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}
						if (i == 11 && j == 10) {

							text.setText(String.valueOf(total8));
						}

						if (i == 11 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}

					} else if (listteam.size() == 5) {

						// From five entries on, the name column reads listteam, which has one
						// element per entry whatever its ScoreType. A name is blank when that
						// entry's TeamName was null.
						if (i == 2 && j == 0) {
							text.setText(listteam.get(0));
						}

						if (i == 3 && j == 0) {
							text.setText(listteam.get(1));
						}
						if (i == 4 && j == 0) {
							text.setText(listteam.get(2));

						}
						if (i == 5 && j == 0) {
							text.setText(listteam.get(3));

						}
						if (i == 6 && j == 0) {
							text.setText(listteam.get(4));

						}
						// Five entries: front rows 2 to 6 use total1 to total5, back rows 9 to 13
						// use total6 to total10, and the headers sit in rows 7 and 8.
						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j <= 9 && j >= 1) {

							if (listscore2.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore2.get(j - 1));
								total2 = total2 + Integer.parseInt(listscore2.get(j - 1));
							}
						}

						if (i == 4 && j <= 9 && j >= 1) {

							if (listscore3.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total3 = total3 + 0;

							} else {
								text.setText(listscore3.get(j - 1));
								total3 = total3 + Integer.parseInt(listscore3.get(j - 1));
							}
						}

						if (i == 5 && j <= 9 && j >= 1) {

							if (listscore4.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total4 = total4 + 0;

							} else {
								text.setText(listscore4.get(j - 1));
								total4 = total4 + Integer.parseInt(listscore4.get(j - 1));
							}
						}

						if (i == 6 && j <= 9 && j >= 1) {

							if (listscore5.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total5 = total5 + 0;

							} else {
								text.setText(listscore5.get(j - 1));
								total5 = total5 + Integer.parseInt(listscore5.get(j - 1));
							}
						}

						if (i == 7 && j == 0) {

							text.setText("Hole");
						}
						if (i == 8 && j == 0) {

							text.setText("Par");
						}
						if (i == 7 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 8 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 7 && j == 10) {

							text.setText("Out");
						}

						if (i == 7 && j == 11) {

							text.setText("Total");
						}

						if (i == 8 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 8 && j == 11) {

							text.setText(String.valueOf(partotal));
						}
						if (i == 9 && j == 0) {
							text.setText(listteam.get(0));
						}

						if (i == 10 && j == 0) {
							text.setText(listteam.get(1));
						}
						if (i == 11 && j == 0) {
							text.setText(listteam.get(2));

						}
						if (i == 12 && j == 0) {
							text.setText(listteam.get(3));

						}
						if (i == 13 && j == 0) {
							text.setText(listteam.get(4));

						}
						if (i == 9 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total6 = total6 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total6 = total6 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 10 && j <= 9 && j >= 1) {

							if (listscore2.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total7 = total7 + 0;

							} else {
								text.setText(listscore2.get(j + 8));
								total7 = total7 + Integer.parseInt(listscore2.get(j + 8));
							}
						}
						if (i == 11 && j <= 9 && j >= 1) {

							if (listscore3.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total8 = total8 + 0;

							} else {
								text.setText(listscore3.get(j + 8));
								total8 = total8 + Integer.parseInt(listscore3.get(j + 8));
							}
						}

						if (i == 12 && j <= 9 && j >= 1) {

							if (listscore4.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total9 = total9 + 0;

							} else {
								text.setText(listscore4.get(j + 8));
								total9 = total9 + Integer.parseInt(listscore4.get(j + 8));
							}
						}

						if (i == 13 && j <= 9 && j >= 1) {

							if (listscore5.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total10 = total10 + 0;

							} else {
								text.setText(listscore5.get(j + 8));
								total10 = total10 + Integer.parseInt(listscore5.get(j + 8));
							}
						}

						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}
						if (i == 3 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 3 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}
						if (i == 4 && j == 10) {

							text.setText(String.valueOf(total3));
						}

						if (i == 4 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}
						if (i == 5 && j == 10) {

							text.setText(String.valueOf(total4));
						}

						if (i == 5 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}
						if (i == 6 && j == 10) {

							text.setText(String.valueOf(total5));
						}

						if (i == 6 && j == 11) {

							text.setText(String.valueOf(totalscore5));
						}

						if (i == 9 && j == 10) {

							text.setText(String.valueOf(total6));
						}

						if (i == 9 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}
						if (i == 10 && j == 10) {

							text.setText(String.valueOf(total7));
						}

						if (i == 10 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}
						if (i == 11 && j == 10) {

							text.setText(String.valueOf(total8));
						}

						if (i == 11 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

						if (i == 12 && j == 10) {

							text.setText(String.valueOf(total9));
						}

						if (i == 12 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}

						if (i == 13 && j == 10) {

							text.setText(String.valueOf(total10));
						}

						if (i == 13 && j == 11) {

							text.setText(String.valueOf(totalscore5));
						}

					} else if (listteam.size() == 6) {

						// Six entries: rows 2 to 7 hold the front nine, rows 8 and 9 the back-nine headers
						// and rows 10 to 15 the back nine, in entry order.
						if (i == 2 && j == 0) {
							// For six entries the front sums are total1 to total6 and the back
							// sums are total7 to total12. Column 11 shows totalscore k + 1 on both
							// rows of entry k.
							text.setText(listteam.get(0));
						}
						if (i == 3 && j == 0) {
							text.setText(listteam.get(1));
						}
						if (i == 4 && j == 0) {
							text.setText(listteam.get(2));
						}
						if (i == 5 && j == 0) {
							text.setText(listteam.get(3));
						}
						if (i == 6 && j == 0) {
							text.setText(listteam.get(4));
						}
						if (i == 7 && j == 0) {
							text.setText(listteam.get(5));
						}

						if (i == 2 && j <= 9 && j >= 1) {

							if (listscore1.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total1 = total1 + 0;

							} else {
								text.setText(listscore1.get(j - 1));
								total1 = total1 + Integer.parseInt(listscore1.get(j - 1));
							}
						}

						if (i == 3 && j <= 9 && j >= 1) {

							if (listscore2.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total2 = total2 + 0;

							} else {
								text.setText(listscore2.get(j - 1));
								total2 = total2 + Integer.parseInt(listscore2.get(j - 1));
							}
						}

						if (i == 4 && j <= 9 && j >= 1) {

							if (listscore3.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total3 = total3 + 0;

							} else {
								text.setText(listscore3.get(j - 1));
								total3 = total3 + Integer.parseInt(listscore3.get(j - 1));
							}
						}

						if (i == 5 && j <= 9 && j >= 1) {

							if (listscore4.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total4 = total4 + 0;

							} else {
								text.setText(listscore4.get(j - 1));
								total4 = total4 + Integer.parseInt(listscore4.get(j - 1));
							}
						}

						if (i == 6 && j <= 9 && j >= 1) {

							if (listscore5.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total5 = total5 + 0;

							} else {
								text.setText(listscore5.get(j - 1));
								total5 = total5 + Integer.parseInt(listscore5.get(j - 1));
							}
						}

						if (i == 7 && j <= 9 && j >= 1) {

							if (listscore6.get(j - 1).equalsIgnoreCase("99")) {

								text.setText("-");
								total6 = total6 + 0;

							} else {
								text.setText(listscore6.get(j - 1));
								total6 = total6 + Integer.parseInt(listscore6.get(j - 1));
							}
						}

						if (i == 8 && j == 0) {

							text.setText("Hole");
						}

						if (i == 9 && j == 0) {

							text.setText("Par");
						}

						if (i == 8 && j <= 9 && j >= 1) {

							text.setText(Integer.toString(j + 9));
						}
						if (i == 9 && j <= 9 && j >= 1) {

							String parindexvalue = getIndexPar(j + 9, initailparvalues);

							text.setText(parindexvalue);
						}

						if (i == 8 && j == 10) {

							text.setText("Out");
						}

						if (i == 8 && j == 11) {

							text.setText("Total");
						}

						if (i == 9 && j == 10) {

							text.setText(String.valueOf(parsecondtotal));
						}

						if (i == 9 && j == 11) {

							text.setText(String.valueOf(partotal));
						}

						if (i == 10 && j == 0) {
							text.setText(listteam.get(0));
						}
						if (i == 11 && j == 0) {
							text.setText(listteam.get(1));
						}
						if (i == 12 && j == 0) {
							text.setText(listteam.get(2));
						}
						if (i == 13 && j == 0) {
							text.setText(listteam.get(3));
						}
						if (i == 14 && j == 0) {
							text.setText(listteam.get(4));
						}
						if (i == 15 && j == 0) {
							text.setText(listteam.get(5));
						}

						// Row 10 + k reads entry k's list at indexes 9 to 17, so every one of the
						// six entries needs at least 18 scores.
						if (i == 10 && j <= 9 && j >= 1) {

							if (listscore1.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total7 = total7 + 0;

							} else {
								text.setText(listscore1.get(j + 8));
								total7 = total7 + Integer.parseInt(listscore1.get(j + 8));
							}
						}

						if (i == 11 && j <= 9 && j >= 1) {

							if (listscore2.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total8 = total8 + 0;

							} else {
								text.setText(listscore2.get(j + 8));
								total8 = total8 + Integer.parseInt(listscore2.get(j + 8));
							}
						}

						if (i == 12 && j <= 9 && j >= 1) {

							if (listscore3.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total9 = total9 + 0;

							} else {
								text.setText(listscore3.get(j + 8));
								total9 = total9 + Integer.parseInt(listscore3.get(j + 8));
							}
						}

						if (i == 13 && j <= 9 && j >= 1) {

							if (listscore4.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total10 = total10 + 0;

							} else {
								text.setText(listscore4.get(j + 8));
								total10 = total10 + Integer.parseInt(listscore4.get(j + 8));
							}
						}

						if (i == 14 && j <= 9 && j >= 1) {

							if (listscore5.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total11 = total11 + 0;

							} else {
								text.setText(listscore5.get(j + 8));
								total11 = total11 + Integer.parseInt(listscore5.get(j + 8));
							}
						}

						if (i == 15 && j <= 9 && j >= 1) {

							if (listscore6.get(j + 8).equalsIgnoreCase("99")) {

								text.setText("-");
								total12 = total12 + 0;

							} else {
								text.setText(listscore6.get(j + 8));
								total12 = total12 + Integer.parseInt(listscore6.get(j + 8));
							}
						}

						if (i == 2 && j == 10) {

							text.setText(String.valueOf(total1));
						}

						if (i == 2 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 3 && j == 10) {

							text.setText(String.valueOf(total2));
						}

						if (i == 3 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

						if (i == 4 && j == 10) {

							text.setText(String.valueOf(total3));
						}

						if (i == 4 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

						if (i == 5 && j == 10) {

							text.setText(String.valueOf(total4));
						}

						if (i == 5 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}

						if (i == 6 && j == 10) {

							text.setText(String.valueOf(total5));
						}

						if (i == 6 && j == 11) {

							text.setText(String.valueOf(totalscore5));
						}

						if (i == 7 && j == 10) {

							text.setText(String.valueOf(total6));
						}

						if (i == 7 && j == 11) {

							text.setText(String.valueOf(totalscore6));
						}

						if (i == 10 && j == 10) {

							text.setText(String.valueOf(total7));
						}

						if (i == 10 && j == 11) {

							text.setText(String.valueOf(totalscore1));
						}

						if (i == 11 && j == 10) {

							text.setText(String.valueOf(total8));
						}

						if (i == 11 && j == 11) {

							text.setText(String.valueOf(totalscore2));
						}

						if (i == 12 && j == 10) {

							text.setText(String.valueOf(total9));
						}

						if (i == 12 && j == 11) {

							text.setText(String.valueOf(totalscore3));
						}

						if (i == 13 && j == 10) {

							text.setText(String.valueOf(total10));
						}

						if (i == 13 && j == 11) {

							text.setText(String.valueOf(totalscore4));
						}

						if (i == 14 && j == 10) {

							text.setText(String.valueOf(total11));
						}

						if (i == 14 && j == 11) {

							text.setText(String.valueOf(totalscore5));
						}

						if (i == 15 && j == 10) {

							text.setText(String.valueOf(total12));
						}

						if (i == 15 && j == 11) {

							text.setText(String.valueOf(totalscore6));
						}

					}
				}

				// Cells are added in column order, so column 0 is the name or label and column 11
				// the total.
				tableRow.addView(linearlayout, tableRowParams1);

			}

			// Every row is added with the same default TableLayout.LayoutParams object.
			tableLayout.addView(tableRow, tableRowParams);
		}
		return tableLayout;
	}

	/**
	 * The hide button plays the hide animation, disables itself and hides the panel. Next and
	 * previous ask for the current page plus or minus one. ViewPager clamps indexes outside its
	 * page range, so previous on page 0 stays on page 0.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnhide) {
			popup.startAnimation(animHide);
			btnhide.setEnabled(false);
			popup.setVisibility(View.GONE);
		} else if (btnnext == v) {
			viewpager.setCurrentItem(getItem(+1), true);
		} else if (btnprivious == v) {
			viewpager.setCurrentItem(getItem(-1), true);
		}

	}

	/**
	 * Offset from the pager's current page: page 2 with +1 gives 3.
	 */
	private int getItem(int i) {
		return viewpager.getCurrentItem() + i;
	}
	
	// par of the given 1-based hole from the comma-separated par list, "0" if absent
	public String getIndexPar(int index,String initialpar)
	{
		String indexpar = "0";
		// Items keep any surrounding spaces, and split drops trailing empty pieces, so "4,3,5,"
		// has three items. Example: with "4,3,5", index 2 gives "3", while index 4 or 0 gives "0"
		// because no i matches.
		String items[] = initialpar.split(",");
		
		for(int i = 1 ; i<=items.length ; i++ )
		{
			if(i == index)
			{
				indexpar = items[i-1];
				break;
			}
		}
		
		return indexpar;
		
	}

	/**
	 * Sends the selected special to the server in the background. doInBackground returns the
	 * response body on status 200, an empty string on any other status, and null when the request
	 * throws. onPostExecute treats empty and null alike as a connection failure.
	 */
	private class GetResultTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			String response = null;
			String url = "http://golfapp.example/api/SPLView";

			// The request body is a JSON object with gameid and member_id from preferences, and
			// the special id as a number.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("gameid", gameid);
				jsonObject.put("member_id", memberid);
				jsonObject.put("specialid", specilalid);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {

				StringEntity se = new StringEntity(jsonObject.toString());
				httppost.setEntity(se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");

				// Runs on the AsyncTask worker thread, so the blocking network call stays off the
				// UI thread.
				HttpResponse httpresponse = httpclient.execute(httppost);
				if (httpresponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpentity = httpresponse.getEntity();
					InputStream inputStream = httpentity.getContent();
					WebHelper wh = new WebHelper();
					response = wh.convertStreamToString(inputStream);
				} else {
					response = "";
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Still null here if execute or reading the body threw.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground. A null or empty result shows a retry
			// alert.
			if (result != null && !result.isEmpty()) {

				try {
					// A non-empty reply is parsed as a JSON array and its first object's Status is
					// read. A reply that is not such an array is only logged, and nothing is
					// shown.
					JSONArray mainjsaon = new JSONArray(result);
					JSONObject jsonobj = mainjsaon.getJSONObject(0);
					String status = jsonobj.getString("Status");

				} catch (JSONException e) {

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				GoMaxUtil.showAlert(ViewScoreBoard.this,
						"Unable to connect to server, Please try again.");
			}

		}

	}
}
