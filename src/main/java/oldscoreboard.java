/*
 * Builds a golf scoreboard screen from a JSON array passed in the launching intent's "JSONAPI"
 * extra. onCreate reads each entry's TeamName, ScoreType and comma-separated Score. It stores the
 * hole scores of the first four entries in per-team lists and sums them into the totalscore
 * fields, skipping "99". It then picks a row count and calls createTableLayout, which builds a
 * 12-column table inside a ScrollView from those same fields, so parsing must finish before the
 * table is built. BestBall shows one team's front and back nine in two blocks; other score types
 * show up to four teams per nine, and any parse or lookup failure shows an alert instead.
 */
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.util.GoMaxUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class oldscoreboard extends Activity {
	private final String TAG = "ViewScoreBoard";
	private Context context = null;
	private LinearLayout layout = null;
	/**
	 * Raw score strings for the entries at array positions 0 to 3, one per hole, in the order
	 * sent: index 0-8 is holes 1-9 and index 9-17 is holes 10-18. Entries past the fourth are not
	 * stored in any of these lists.
	 */
	ArrayList<String> listscore1 = new ArrayList<String>();
	ArrayList<String> listscore2 = new ArrayList<String>();
	ArrayList<String> listscore3 = new ArrayList<String>();
	ArrayList<String> listscore4 = new ArrayList<String>();
	/**
	 * Holds every entry's team name in array order, including entries past the fourth, and
	 * createTableLayout reads positions 0 to 3.
	 */
	ArrayList<String> listteam = new ArrayList<String>();
	/**
	 * Both are overwritten for each entry, so after parsing they hold the last entry's values, and
	 * the last scoretype decides the table layout.
	 */
	String teamname = null;
	String scoretype = null;
	private TextView text_scoretype = null;
	private TextView text_turnamentname = null;
	String turnamentname = null;
	private static String prefname = "gomaxPrefs";
	private static SharedPreferences Prefs = null;
	/**
	 * Nine-hole sums built while createTableLayout fills cells: total1-4 are the front nine of
	 * teams 1-4 and total5-8 the back nine. In BestBall, total1 and total2 are team 1's front and
	 * back nine. They are never reset, so the table is built once per activity instance.
	 */
	int total1, total2, total3, total4, total5, total6, total7, total8;
	/**
	 * Full-round sums per team, filled in onCreate before the table exists and shown in the Total
	 * column.
	 */
	int totalscore1, totalscore2, totalscore3, totalscore4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the length is read, giving 12 columns: a label, nine holes, the nine-hole sum and
		// the round total.
		String[] column = { "COLUMN1", "COLUMN2", "COLUMN3", "COLUMN4",
				"COLUMN5", "COLUMN6", "COLUMN7", "COLUMN8", "COLUMN9",
				"COLUMN10", "COLUMN11", "COLUMN12" };
		setContentView(R.layout.viewscoreborad);
		context = this;
		layout = (LinearLayout) findViewById(R.id.mainlayout);
		text_scoretype = ((TextView) findViewById(R.id.textView_scoretype));
		text_turnamentname = ((TextView) findViewById(R.id.textView_turnmentname));
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		Prefs = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		// Falls back to an empty title when no tournament name has been stored.
		turnamentname = Prefs.getString("game_name", "");
		Bundle bundle = getIntent().getExtras();

		// Without extras the screen shows only the inflated layout and no table.
		if (bundle != null) {
			String Jsonresponse = bundle.getString("JSONAPI");
			Log.v(TAG, "JsonResponse: " + Jsonresponse);
			try {
				JSONArray jsonArray = new JSONArray(Jsonresponse);
				String[] row = new String[jsonArray.length() * 6];
				for (int i = 0; i < jsonArray.length() * 6; i++) {
					row[i] = "Row" + i;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					// The value is not kept, but a missing MemberID key makes getString throw,
					// which ends in the alert below.
					jsonobj.getString("MemberID");
					teamname = jsonobj.getString("TeamName");
					listteam.add(teamname);
					String score = jsonobj.getString("Score");
					scoretype = jsonobj.getString("ScoreType");
					// Both labels are set on every pass, so the last entry's score type is what
					// stays on screen.
					text_scoretype.setText(scoretype);
					text_turnamentname.setText(turnamentname);
					// For example "4,99,5" splits into "4", "99" and "5", adding 9 to that team's
					// total, since "99" counts as no score. A value with a space, such as " 5",
					// makes parseInt throw and leads to the alert.
					String scorearray[] = score.split(",");
					for (int j = 0; j < scorearray.length; j++) {
						// The array index picks the list, so entries at position 4 and beyond only
						// contribute their team name.
						if (i == 0) {
							listscore1.add(scorearray[j]);
							if (scorearray[j].equalsIgnoreCase("99"))
								totalscore1 += 0;
							else
								totalscore1 += Integer.parseInt(scorearray[j]);
						}
						if (i == 1) {
							listscore2.add(scorearray[j]);
							if (scorearray[j].equalsIgnoreCase("99"))
								totalscore2 += 0;
							else
								totalscore2 += Integer.parseInt(scorearray[j]);
						}
						if (i == 2) {
							listscore3.add(scorearray[j]);
							if (scorearray[j].equalsIgnoreCase("99"))
								totalscore3 += 0;
							else
								totalscore3 += Integer.parseInt(scorearray[j]);
						}
						if (i == 3) {
							listscore4.add(scorearray[j]);
							if (scorearray[j].equalsIgnoreCase("99"))
								totalscore4 += 0;
							else
								totalscore4 += Integer.parseInt(scorearray[j]);
						}
					}
				}
				// The row count depends on the number of entries: 1→6, 2→8, 3→10, 4→12. Any other
				// count leaves rl at 0, so the table has no rows. An empty array therefore never
				// reads scoretype, which is still null. Other score types than BestBall always
				// take the 12 rows of the four-team grid, whose missing teams stay blank.
				int rl = 0;
				int arraylenght = jsonArray.length();
				if (arraylenght == 1)
					rl = 6;
				else if (arraylenght == 2)
					rl = 8;
				else if (arraylenght == 3)
					rl = 10;
				else if (arraylenght == 4)
					rl = 12;
				if (rl > 0 && !scoretype.equalsIgnoreCase("BestBall"))
					rl = 12;
				int cl = column.length;
				ScrollView sv = new ScrollView(this);
				// Must run after the parsing loop, since the cell texts come from the lists,
				// totals and scoretype filled above.
				TableLayout tableLayout = createTableLayout(row, column, rl, cl);
				sv.addView(tableLayout);
				layout.addView(sv);
			} catch (JSONException e) {
				e.printStackTrace();
				GoMaxUtil.showAlert(this, "Unable to show the score board.");
			} catch (Exception e) {
				e.printStackTrace();
				GoMaxUtil.showAlert(this, "Unable to show the score board.");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The Up arrow enabled in onCreate closes this screen.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Builds rowCount rows of columnCount equal-width cells and picks each cell's text purely from
	 * its row i and column j. It reads the team lists and score lists, and it adds to the total
	 * fields as a side effect.
	 */
	private TableLayout createTableLayout(String[] rv, String[] cv,
			int rowCount, int columnCount) {
		// 1) Create a tableLayout and its params
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams();
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setBackgroundColor(Color.BLACK);

		// 2) create tableRow params
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		tableRowParams.setMargins(1, 1, 1, 1);
		tableRowParams.weight = 1;

		for (int i = 0; i < rowCount; i++) {
			// 3) create a tableRow
			TableRow tableRow = new TableRow(this);
			// Header rows get the header colour: rows 0, 1, 3 and 4 in BestBall, where the
			// back-nine header sits at rows 3-4, and rows 0, 1, 6 and 7 in the four-team grid.
			if (scoretype.equalsIgnoreCase("BestBall")) {
				if (i == 0 || i == 1 || i == 3 || i == 4)
					tableRow.setBackgroundColor(getResources().getColor(
							R.color.tableheader));
				else
					tableRow.setBackgroundColor(getResources().getColor(
							R.color.DarkSeaGreen));
			} else {
				if (i == 0 || i == 1 || i == 6 || i == 7)
					tableRow.setBackgroundColor(getResources().getColor(
							R.color.tableheader));
				else
					tableRow.setBackgroundColor(getResources().getColor(
							R.color.DarkSeaGreen));
			}
			for (int j = 0; j < columnCount; j++) {

				// 4) create a cell: textView followed by a vertical divider line
				LinearLayout linearlayout = new LinearLayout(this);
				// Zero size with weight 1 lets every cell take an equal share of the row width,
				// together with the row params' weight.
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						0, 0, 1);
				linearlayout.setLayoutParams(lparams);
				TextView textView = new TextView(this);
				View lineview = new View(this);
				lineview.setBackgroundColor(Color.BLACK);
				textView.setPadding(5, 5, 5, 5);
				textView.setTextSize(17);
				textView.setGravity(Gravity.CENTER);
				textView.setTypeface(null, Typeface.BOLD);
				textView.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				linearlayout.addView(textView);
				// A 2-pixel black strip at full cell height forms the column divider.
				linearlayout.addView(lineview, new ViewGroup.LayoutParams(2,
						LayoutParams.MATCH_PARENT));
				linearlayout.setGravity(Gravity.CENTER);

				// Rows 0 and 1 are the front-nine hole and par headers shared by both layouts.
				if (i == 0 && j == 0) {
					textView.setText("Hole");
				}
				if (i == 1 && j == 0) {
					textView.setText("Par");
				}
				if (i == 0 && (j <= 9 && j >= 1)) {
					textView.setText(Integer.toString(j));
				}
				if (i == 1 && (j <= 9 && j >= 1)) {
					// Every hole shows par 3, so a nine is 27 and the round 54, as written below.
					textView.setText(Integer.toString(3));
				}
				if (i == 0 && j == 10) {
					textView.setText("In");
				}
				if (i == 0 && j == 11) {
					textView.setText("Total");
				}
				if (i == 1 && j == 10) {
					textView.setText("27");
				}

				if (i == 1 && j == 11) {
					textView.setText("54");
				}

				// BestBall uses team 1 only: row 2 holds the front nine from listscore1 index j -
				// 1, and row 5 holds the back nine from index j + 8, so column j = 1 reads index
				// 9, which is hole 10.
				if (scoretype.equalsIgnoreCase("BestBall")) {
					if (i == 2 && j == 0) {
						textView.setText(listteam.get(0));
					}
					if (i == 2 && (j <= 9 && j >= 1)) {
						// A "99" shows as "-" and adds nothing to the sum, matching how onCreate
						// builds the totals.
						if (listscore1.get(j - 1).equalsIgnoreCase("99")) {
							textView.setText("-");
							total1 += 0;
						} else {
							textView.setText(listscore1.get(j - 1));
							total1 = total1
									+ Integer.parseInt(listscore1.get(j - 1));
						}
						Log.v(TAG, "Total1 value is: " + total1);
					}
					if (i == 3 && j == 0) {
						textView.setText("Hole");
					}
					if (i == 4 && j == 0) {
						textView.setText("Par");
					}
					if (i == 3 && (j <= 9 && j >= 1)) {
						textView.setText(Integer.toString(j + 9));
					}
					if (i == 4 && (j <= 9 && j >= 1)) {
						textView.setText(Integer.toString(3));
					}
					if (i == 3 && j == 10) {
						textView.setText("Out");
					}
					if (i == 3 && j == 11) {
						textView.setText("Total");
					}
					if (i == 4 && j == 10) {
						textView.setText("27");
					}

					if (i == 4 && j == 11) {
						textView.setText("54");
					}
					if (i == 5 && j == 0) {
						textView.setText(listteam.get(0));
					}
					if (i == 5 && (j <= 9 && j >= 1)) {
						if (listscore1.get(j + 8).equalsIgnoreCase("99")) {
							textView.setText("-");
							total2 += 0;
						} else {
							textView.setText(listscore1.get(j + 8));
							total2 = total2
									+ Integer.parseInt(listscore1.get(j + 8));
						}
						Log.v(TAG, "Total1 value is: " + total2);
					}
					// Column 10 comes after columns 1-9 in the same row pass, so total1 already
					// holds the full nine when it is written.
					if (i == 2 && j == 10) {
						textView.setText(String.valueOf(total1));
					}
					if (i == 2 && j == 11) {
						// The Total column shows the full-round sum from onCreate; row 5 below
						// shows the same totalscore1.
						textView.setText(String.valueOf(totalscore1));
					}
					if (i == 5 && j == 10) {
						textView.setText(String.valueOf(total2));
					}
					if (i == 5 && j == 11) {
						textView.setText(String.valueOf(totalscore1));
					}
				} else if ((i < 6 ? i - 2 : i - 8) < listteam.size()) {
					// Rows 2-5 and 8-11 belong to teams 1-4, and a team the answer lacks leaves
					// its rows blank. Each team present must have at least 18 scores.
					if (i == 2 && j == 0) {
						textView.setText(listteam.get(0));
					}
					if (i == 3 && j == 0) {
						textView.setText(listteam.get(1));
					}
					if (i == 4 && j == 0) {
						textView.setText(listteam.get(2));
					}
					if (i == 5 && j == 0) {
						textView.setText(listteam.get(3));
					}
					if (i == 2 && (j <= 9 && j >= 1)) {
						if (listscore1.get(j - 1).equalsIgnoreCase("99")) {
							textView.setText("-");
							total1 += 0;
						} else {
							textView.setText(listscore1.get(j - 1));
							total1 = total1
									+ Integer.parseInt(listscore1.get(j - 1));
						}
						Log.v(TAG, "Total1 value is: " + total1);
					}
					if (i == 3 && (j <= 9 && j >= 1)) {
						if (listscore2.get(j - 1).equalsIgnoreCase("99")) {
							textView.setText("-");
							total2 += 0;
						} else {
							textView.setText(listscore2.get(j - 1));
							total2 = total2
									+ Integer.parseInt(listscore2.get(j - 1));
						}
					}
					if (i == 4 && (j <= 9 && j >= 1)) {
						if (listscore3.get(j - 1).equalsIgnoreCase("99")) {
							textView.setText("-");
							total3 += 0;
						} else {
							textView.setText(listscore3.get(j - 1));
							total3 = total3
									+ Integer.parseInt(listscore3.get(j - 1));
						}
						Log.v(TAG, "Total1 value is: " + total3);
					}
					if (i == 5 && (j <= 9 && j >= 1)) {
						if (listscore4.get(j - 1).equalsIgnoreCase("99")) {
							textView.setText("-");
							total4 += 0;
						} else {
							textView.setText(listscore4.get(j - 1));
							total4 = total4
									+ Integer.parseInt(listscore4.get(j - 1));
						}
					}
					// For rows 6 and 7 the guard's index i - 8 is negative, so these back-nine
					// header cells are filled however many teams there are.
					if (i == 6 && j == 0) {
						textView.setText("Hole");
					}
					if (i == 7 && j == 0) {
						textView.setText("Par");
					}
					if (i == 6 && (j <= 9 && j >= 1)) {
						textView.setText(Integer.toString(j + 9));
					}
					if (i == 7 && (j <= 9 && j >= 1)) {
						textView.setText(Integer.toString(3));
					}
					if (i == 6 && j == 10) {
						textView.setText("Out");
					}
					if (i == 6 && j == 11) {
						textView.setText("Total");
					}
					if (i == 7 && j == 10) {
						textView.setText("27");
					}

					if (i == 7 && j == 11) {
						textView.setText("54");
					}
					// Rows 8-11 repeat the team names of rows 2-5 for the back nine.
					if (i == 8 && j == 0) {
						textView.setText(listteam.get(0));
					}
					if (i == 9 && j == 0) {
						textView.setText(listteam.get(1));
					}
					if (i == 10 && j == 0) {
						textView.setText(listteam.get(2));
					}
					if (i == 11 && j == 0) {
						textView.setText(listteam.get(3));
					}
					// Index j + 8 maps columns 1-9 to list positions 9-17, which are holes 10-18.
					if (i == 8 && (j <= 9 && j >= 1)) {
						if (listscore1.get(j + 8).equalsIgnoreCase("99")) {
							textView.setText("-");
							total5 += 0;
						} else {
							textView.setText(listscore1.get(j + 8));
							total5 = total5
									+ Integer.parseInt(listscore1.get(j + 8));
						}
						Log.v(TAG, "Total1 value is: " + total5);
					}
					if (i == 9 && (j <= 9 && j >= 1)) {
						if (listscore2.get(j + 8).equalsIgnoreCase("99")) {
							textView.setText("-");
							total6 += 0;
						} else {
							textView.setText(listscore2.get(j + 8));
							total6 = total6
									+ Integer.parseInt(listscore2.get(j + 8));
						}
					}
					if (i == 10 && (j <= 9 && j >= 1)) {
						if (listscore3.get(j + 8).equalsIgnoreCase("99")) {
							textView.setText("-");
							total7 += 0;
						} else {
							textView.setText(listscore3.get(j + 8));
							total7 = total7
									+ Integer.parseInt(listscore3.get(j + 8));
						}
						Log.v(TAG, "Total1 value is: " + total7);
					}
					if (i == 11 && (j <= 9 && j >= 1)) {
						if (listscore4.get(j + 8).equalsIgnoreCase("99")) {
							textView.setText("-");
							total8 += 0;
						} else {
							textView.setText(listscore4.get(j + 8));
							total8 = total8
									+ Integer.parseInt(listscore4.get(j + 8));
						}
					}
					// Column 10 of each team row shows that row's nine-hole sum, and column 11
					// shows the team's full-round sum in both the front-nine and back-nine blocks.
					if (i == 2 && j == 10) {
						textView.setText(String.valueOf(total1));
					}
					if (i == 2 && j == 11) {
						textView.setText(String.valueOf(totalscore1));
					}
					if (i == 3 && j == 10) {
						textView.setText(String.valueOf(total2));
					}
					if (i == 3 && j == 11) {
						textView.setText(String.valueOf(totalscore2));
					}
					if (i == 4 && j == 10) {
						textView.setText(String.valueOf(total3));
					}
					if (i == 4 && j == 11) {
						textView.setText(String.valueOf(totalscore3));
					}
					if (i == 5 && j == 10) {
						textView.setText(String.valueOf(total4));
					}
					if (i == 5 && j == 11) {
						textView.setText(String.valueOf(totalscore4));
					}
					if (i == 8 && j == 10) {
						textView.setText(String.valueOf(total5));
					}
					if (i == 8 && j == 11) {
						textView.setText(String.valueOf(totalscore1));
					}
					if (i == 9 && j == 10) {
						textView.setText(String.valueOf(total6));
					}
					if (i == 9 && j == 11) {
						textView.setText(String.valueOf(totalscore2));
					}
					if (i == 10 && j == 10) {
						textView.setText(String.valueOf(total7));
					}
					if (i == 10 && j == 11) {
						textView.setText(String.valueOf(totalscore3));
					}
					if (i == 11 && j == 10) {
						textView.setText(String.valueOf(total8));
					}
					if (i == 11 && j == 11) {
						textView.setText(String.valueOf(totalscore4));
					}
				}
				// Each cell shares the same row params, which give a 1-pixel margin so the black
				// table background shows as grid lines.
				tableRow.addView(linearlayout, tableRowParams);
			}
			tableLayout.addView(tableRow, tableLayoutParams);
		}
		return tableLayout;
	}
}
