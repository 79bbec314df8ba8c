/*
 * Shows a golf scoreboard screen. onCreate reads a JSON array of team entries passed in the
 * launching intent under "JSONAPI". For each of the first four entries it stores the
 * comma-separated hole scores in listscore1 to listscore4 and their sums in totalscore1 to
 * totalscore4, then builds a scrollable grid with createTableLayout. The grid has a front-nine
 * block (Hole and Par header rows, then one row per entry) followed by a back-nine block of the
 * same shape, and each cell's text is chosen by comparing its row and column with fixed positions
 * for each entry count. The nine-hole subtotals are fields summed while cells are created, so
 * createTableLayout must run after the lists are filled, and any parse or index failure during
 * either step is caught in onCreate and shown as an alert.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.telmetra.gomax.activity.R;
import com.telmetra.gomax.util.GoMaxUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class unused extends Activity {
	private final String TAG = "ViewScoreBoard";
	/**
	 * Static, so one reference is shared by every instance; each onCreate reassigns it before
	 * reading, so the value read always comes from the current context.
	 */
	private static SharedPreferences Prefs = null;
	/**
	 * Name of the private preferences file from which onCreate reads the tournament name under the
	 * key "game_name".
	 */
	private static String prefname = "gomaxPrefs";
	private Context context = null;
	private LinearLayout layout = null;
	/**
	 * Nine-hole subtotals shown in column 10 (In/Out). createTableLayout adds each non-"99" cell
	 * value as it creates that cell, and which field belongs to which row depends on the entry
	 * count and score type. They start at zero and are never reset, which is only correct because
	 * createTableLayout runs once per onCreate.
	 */
	int total1,total2,total3,total4,total5,total6,total7,total8,total9,total10;
	/**
	 * Sums of every score value of entries 0 to 3, built in onCreate with "99" counted as zero.
	 * Each is shown in column 11 (Total) on both the front-nine and back-nine row of its entry.
	 */
	int totalscore1,totalscore2,totalscore3,totalscore4,totalscore5,totalscore6;
	/**
	 * Each listscoreK holds the raw score strings of entry K-1 in hole order. createTableLayout
	 * reads indexes 0–8 for the front nine and 9–17 for the back nine, so a list with fewer than
	 * 18 values throws IndexOutOfBoundsException while cells are built.
	 */
	ArrayList<String> listscore1 = new ArrayList<String>();
	ArrayList<String> listscore2 = new ArrayList<String>();
	ArrayList<String> listscore3 = new ArrayList<String>();
	ArrayList<String> listscore4 = new ArrayList<String>();
	ArrayList<String> listscore5 = new ArrayList<String>();
	ArrayList<String> listscore6 = new ArrayList<String>();
	
	/**
	 * Team names in JSON order, one per entry, including entries past the fourth. Its size selects
	 * the layout branch in createTableLayout and fixes where the back-nine header rows go.
	 */
	ArrayList<String> listteam = new ArrayList<String>();
	/**
	 * Both end up holding the values of the last entry parsed; a scoretype of "BestBall", in any
	 * letter case, selects the layout that shows entry 0 only.
	 */
	String teamname = null,scoretype=null;
	private TextView text_scoretype=null,text_turnamentname=null;
	/**
	 * Read from preferences in onCreate and copied into text_turnamentname for each parsed entry;
	 * an empty string when the key is absent.
	 */
	String turnamentname= null;
	
 
	/**
	 * Loads the layout, sets up an action bar whose Up button is handled in onOptionsItemSelected,
	 * reads the tournament name, then parses the intent's JSON and adds the score table. Without
	 * intent extras only the static layout is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Twelve columns: 0 holds labels and team names, 1–9 the holes, 10 the nine-hole subtotal
		// and 11 the round total. Only the length, 12, shapes the grid.
		String[] column = { "COLUMN1", "COLUMN2", "COLUMN3", "COLUMN4",
				"COLUMN5", "COLUMN6", "COLUMN7", "COLUMN8", "COLUMN9",
				"COLUMN10", "COLUMN11", "COLUMN12" };
		setContentView(R.layout.viewscoreborad);
		context = this;
		// The container that receives the ScrollView holding the table at the end of the try
		// block.
		layout = (LinearLayout) findViewById(R.id.mainlayout);
		text_scoretype = (TextView) findViewById(R.id.textView_scoretype);
		text_turnamentname = (TextView) findViewById(R.id.textView_turnmentname);
		//actionbar configuration:
		ActionBar actionBar = getActionBar();
	    actionBar.setTitle("  GOLF OUTING MAXMIZER");
	    actionBar.setDisplayShowTitleEnabled(true);
	    // Shows the Up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
	    actionBar.setDisplayHomeAsUpEnabled(true);
		// MODE_PRIVATE limits the file to this app; a missing "game_name" key yields an empty
		// tournament name, not null.
		Prefs = getSharedPreferences(prefname, MODE_PRIVATE);
		turnamentname = Prefs.getString("game_name", "");
		
	    
		// Without extras the method ends here and no table is added; with extras but no "JSONAPI"
		// key, the JSONArray constructor fails and the alert is shown.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String Jsonresponse = bundle.getString("JSONAPI");
			Log.v(TAG, "JsonResponse: " + Jsonresponse);
			
			try {
				// Expects an array of objects that each carry MemberID, TeamName, Score and
				// ScoreType. Input that is not a JSON array throws JSONException, which the first
				// handler turns into an alert.
				JSONArray jsonArray = new JSONArray(Jsonresponse);
					 
				String[] row = new String[jsonArray.length()*6];
				for (int i = 0; i < jsonArray.length()*6; i++) {
					row[i] = "Row" + i;
				}
					// One pass per entry; a missing key makes getString throw JSONException, which
					// abandons the whole table rather than one entry.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						 //get member id
						@SuppressWarnings("unused")
						String id = jsonobj.getString("MemberID");
						
						//get teamname
						teamname = jsonobj.getString("TeamName");
						// Added for every entry, so listteam.size() always equals the array
						// length, even beyond the four entries whose scores are kept.
						listteam.add(teamname);
						
						//get score
						String score = jsonobj.getString("Score");
														
						//get scoretype
						scoretype = jsonobj.getString("ScoreType");
						
						//update scoretype and turnament name on view score board:
						text_scoretype.setText(scoretype);
						// Set again on every pass, so the label shows the last entry's score type;
						// the tournament name is the same each time.
						text_turnamentname.setText(turnamentname);
						
						//update score in hole; "99" marks a hole without a score
						String[] scorearray = (score.split(","));
						// Example: Score "4,3,99" for entry 0 gives listscore1 ["4","3","99"] and
						// totalscore1 7, the 99 adding nothing. Any other non-numeric value makes
						// parseInt throw NumberFormatException, which the generic handler catches.
						for (int j = 0; j < scorearray.length; j++) {
							
							// Only entry indexes 0 to 3 have a list here, so scores of a fifth or
							// later entry are split but not stored.
							if (i == 0) {
								listscore1.add(scorearray[j]);
								if(scorearray[j].equalsIgnoreCase("99")){
									totalscore1 +=0;
								}else{
									totalscore1 += (Integer.parseInt(scorearray[j]));
								}
							}
							if (i == 1) {
								listscore2.add(scorearray[j]);
								if(scorearray[j].equalsIgnoreCase("99")){
									totalscore2 +=0;
								}else{
									totalscore2 += (Integer.parseInt(scorearray[j]));
								}
							}
							if (i == 2) {
								listscore3.add(scorearray[j]);
								if(scorearray[j].equalsIgnoreCase("99")){
									totalscore3 +=0;
								}else{
									totalscore3 += (Integer.parseInt(scorearray[j]));
								}
								
							}
							if (i == 3) {
								listscore4.add(scorearray[j]);
								if(scorearray[j].equalsIgnoreCase("99")){
									totalscore4 +=0;
								}else{
									totalscore4 += (Integer.parseInt(scorearray[j]));
								}
							}
						}
					}
					// rl is the row count, 2n + 4 for n entries: two front header rows, n front
					// score rows, two back header rows and n back score rows. For example, 3
					// entries give 2 + 3 + 2 + 3 = 10. For counts outside 1 to 4, including an
					// empty array, rl stays 0 and the table has no rows.
					int rl=0;
					int arraylenght = jsonArray.length();
					
					if(arraylenght==1){
						rl = 6;
					}else if(arraylenght==2){
						rl = 8;
					}else if(arraylenght==3){
						rl = 10;
					}
					else if(arraylenght==4){
						rl = 12;
					}
					int cl = column.length;
					// Vertical scrolling lets the tallest table (12 rows) fit on screen; the table
					// is its only child, as a ScrollView accepts just one.
					ScrollView sv = new ScrollView(this);
					// Called inside the try, so index and number errors raised while cells are
					// filled also end in the alert instead of a crash.
					TableLayout tableLayout = createTableLayout(row, column,rl, cl);
					
					HorizontalScrollView hsv = new HorizontalScrollView(this);
					sv.addView(tableLayout);
					// Reached only if building succeeded, so a failure never leaves a half-filled
					// table on screen.
					layout.addView(sv);
				
					} catch (JSONException e) {
					// Both handlers print the trace and show the same alert message; the activity
					// stays open with the header views only.
					e.printStackTrace();
					GoMaxUtil.showAlert(this, "Unable to show the score board.");
				} catch (Exception e) {
					e.printStackTrace();
					GoMaxUtil.showAlert(this, "Unable to show the score board.");
				}
			  }

		}
	/**
	 * Adds the main menu's items to the action bar; returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * The Up arrow finishes this activity, returning to whichever screen is beneath it in the
	 * task. Every other item is passed to the superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		boolean result = false;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	unused.this.finish();
	        result = true;
	        break;
	    
	    default:
	        result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}

  /**
   * Builds rowCount rows of columnCount cells and sets each cell's text by its row i and column j.
   * It reads listteam, the listscore lists, the totalscore sums and scoretype set by onCreate, and
   * adds into total1 to total10. Cells in a row are created from left to right, so column 10 shows
   * a subtotal only after columns 1 to 9 have added to it.
   */
  private TableLayout  createTableLayout(String[] rv, String[] cv,int rowCount, int columnCount) {

    LayoutParams tableLayoutParams = new LayoutParams();
    TableLayout tableLayout = new TableLayout(this);
    // The black background shows through the 1-pixel margins given to every cell, which draws the
    // grid lines.
    tableLayout.setBackgroundColor(Color.BLACK);
    // One params object is shared by every cell in every row; weight 1 gives each of the 12 cells
    // an equal share of the row width.
    android.widget.TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
    int leftMargin = 1;
    int topMargin = 1;
    int rightMargin = 1;
    int bottomMargin = 1;
    tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    tableRowParams.weight = 1;
   
    for (int i = 0; i < rowCount; i++) {

      TableRow tableRow = new TableRow(this);
      // For BestBall, rows 0–1 and 3–4 are the front and back Hole/Par header pairs. Other score
      // types colour rows 0 and 1 and, for n entries, the back-nine header rows n + 2 and n + 3.
      if (scoretype.equalsIgnoreCase("BestBall")){
	    	if(i==0 || i==1 || i==3 || i==4){
	    		tableRow.setBackgroundColor(getResources().getColor(R.color.tableheader));
	    	}else{
	    		tableRow.setBackgroundColor(getResources().getColor(R.color.DarkSeaGreen));	
	      }
    	}else {
    		// Example for 2 entries: rows 0, 1, 4 and 5 get the header colour and rows 2, 3, 6 and
    		// 7 the score colour, which matches where the 2-entry branch below puts its Hole/Par
    		// rows. For 5 entries the header rows are 0, 1, 7 and 8.
    		if(i==0 || i==1 || i==listteam.size()+2 || i==listteam.size()+3){
	    		tableRow.setBackgroundColor(getResources().getColor(R.color.tableheader));
	    	}else{
	    		tableRow.setBackgroundColor(getResources().getColor(R.color.DarkSeaGreen));	
	      }
    	}
      for (int j = 0; j < columnCount; j++) {
        
    	  // Each cell is a horizontal LinearLayout holding the text and a black divider 2 pixels
    	  // wide to its right. Zero size with weight 1 lets the row's weights decide its width.
    	  LinearLayout linearlayout = new LinearLayout(this);
    	  linearlayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
        TextView textView = new TextView(this);
        
        View lineview = new View(this);
        lineview.setBackgroundColor(Color.BLACK);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(null, Typeface.BOLD);
        LayoutParams textlayout = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
				   
        textView.setLayoutParams(textlayout);
        
        linearlayout.addView(textView);
    	// The divider spans the cell's full height, so neighbouring cells are separated by a
    	// vertical line as well as the margin gap.
    	linearlayout.addView(lineview, new ViewGroup.LayoutParams(2,LayoutParams.MATCH_PARENT));
        linearlayout.setGravity(Gravity.CENTER);
       
        // for all Hole table
        if (i == 0 && j == 0) {
          textView.setText("Hole");
        }
        if (i == 1 && j == 0) {
            textView.setText("Par");
          }
        
       // Front-nine header: row 0 numbers columns 1–9 as holes 1–9, and row 1 gives each a par of
       // 3. That is why the par totals are the fixed strings "27" for nine holes and "54" for
       // eighteen.
       if (i == 0 && j <=9 && j>=1) {
            textView.setText(Integer.toString(j));
          }
        if (i == 1 && j <=9 && j>=1) {
            textView.setText(Integer.toString(3));
          }
       
        // Column 10 heads the front-nine subtotal and column 11 the round total; the back-nine
        // header uses "Out" in the same place.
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
           
        //for one team record 
        if (scoretype.equalsIgnoreCase("BestBall")){
        // BestBall uses entry 0 only, whatever the entry count: row 2 holds its front nine, rows
        // 3–4 the back-nine header and row 5 its back nine.
        if (i == 2 && j == 0) {
            textView.setText(listteam.get(0));
          }
        // Column j shows list index j - 1, which is hole j. A "99" shows "-" and adds nothing to
        // total1. Example: values 4, 5 and 3 in columns 1–3 leave total1 at 12 after column 3.
        if (i == 2  && j <=9 && j>=1) {
        	
        	if(listscore1.get(j-1).equalsIgnoreCase("99")){
	        	 	textView.setText("-");
	        	 	total1 +=0;	
	        	 }else{
	        		 textView.setText(listscore1.get(j-1));
	        		 total1 +=Integer.parseInt(listscore1.get(j-1));
          }
        	Log.v(TAG, "Total1 value is: " + total1);
        }
        if (i == 3 && j == 0) {
            textView.setText("Hole");
          }
        if (i == 4 && j == 0) {
            textView.setText("Par");
          }
       
       if (i == 3 && j <=9 && j>=1) {
            // j + 9 numbers columns 1–9 as holes 10–18.
            textView.setText(Integer.toString(j+9));
          }
        if (i == 4 && j <=9 && j>=1) {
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
        // The back nine reads index j + 8, so column 1 is index 9 (hole 10) and column 9 is index
        // 17 (hole 18).
        if (i == 5  && j <=9 && j>=1) {
        if(listscore1.get(j+8).equalsIgnoreCase("99")){
       	 	textView.setText("-");
       	 	total2 +=0;	
       	 }else{
       		 textView.setText(listscore1.get(j+8));
       		 total2 +=Integer.parseInt(listscore1.get(j+8));
         }
        Log.v(TAG, "Total1 value is: " + total2);
        }
        
        // By the time column 10 is built, total1 already holds the sum of columns 1–9 of this row.
        if (i == 2 && j == 10) {         	
        	textView.setText(String.valueOf(total1));
          }
        if (i == 2 && j == 11) {
            // The Total column shows totalscore1, the sum of the entire score list from onCreate,
            // not total1 + total2; the two agree only when the list has exactly 18 values.
            textView.setText(String.valueOf(totalscore1));
          }
        if (i == 5 && j == 10) {         	
        	textView.setText(String.valueOf(total2));
          }
        if (i == 5 && j == 11) {
            // The back-nine row repeats the same round total as the front-nine row.
            textView.setText(String.valueOf(totalscore1));
          }
        }else{
        	// A single entry without BestBall uses the same positions as the BestBall layout; rows
        	// 3–4 are coloured as headers because n + 2 = 3.
        	if(listteam.size()==1){	        		        	
	        	if (i == 2 && j == 0) {
		            textView.setText(listteam.get(0));
		          }
	        	if (i == 2  && j <=9 && j>=1) {
	            	 
	            	// Same front-nine rule as above: column j shows index j - 1, and "99" becomes
	            	// "-" and adds nothing.
	            	if(listscore1.get(j-1).equalsIgnoreCase("99")){
			        	 	textView.setText("-");
			        	 	total1 +=0;	
			        	 }else{
			        		 textView.setText(listscore1.get(j-1));
			        		 total1 +=Integer.parseInt(listscore1.get(j-1));
	              }
	            	Log.v(TAG, "Total1 value is: " + total1);
	            }
	        	  
	        	if (i == 3 && j == 0) {
	                textView.setText("Hole");
	              }
	            if (i == 4 && j == 0) {
	                textView.setText("Par");
	              }
	           
	           if (i == 3 && j <=9 && j>=1) {
	                textView.setText(Integer.toString(j+9));
	              }
	            if (i == 4 && j <=9 && j>=1) {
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
	            if (i == 5  && j <=9 && j>=1) {
	            // Back-nine values for the single entry go into total2, which row 5 column 10 then
	            // shows.
	            if(listscore1.get(j+8).equalsIgnoreCase("99")){
	           	 	textView.setText("-");
	           	 	total2 +=0;	
	           	 }else{
	           		 textView.setText(listscore1.get(j+8));
	           		 total2 +=Integer.parseInt(listscore1.get(j+8));
	             }
	            Log.v(TAG, "Total1 value is: " + total2);
	            } 
	            
	            if (i == 2 && j == 10) {         	
                	textView.setText(String.valueOf(total1));
                  }
	            if (i == 2 && j == 11) {
                    textView.setText(String.valueOf(totalscore1));
                  }
	            if (i == 5 && j == 10) {         	
                	textView.setText(String.valueOf(total2));
                  }
	            if (i == 5 && j == 11) {
	                textView.setText(String.valueOf(totalscore1));
	              }
	            }        	
        	else if(listteam.size()==2){ 
        		if (i == 2 && j == 0) {
		            textView.setText(listteam.get(0));
		          }
        		
        		if (i == 3 && j == 0) {
		            textView.setText(listteam.get(1));
		          }
		        
		        if (i == 2  && j <=9 && j>=1) {
		        
		        	// Row 2 is entry 0's front nine, read from listscore1 indexes 0–8.
		        	if(listscore1.get(j-1).equalsIgnoreCase("99")){
		        	 	textView.setText("-");
		        	 	total1 +=0;	
		        	 }else{
		        		 textView.setText(listscore1.get(j-1));
		        		 total1 +=Integer.parseInt(listscore1.get(j-1));
	              }
	        	Log.v(TAG, "Total1 value is: " + total1);
		        }
		        
		        if (i == 3  && j <=9 && j>=1) {
			        
		        	// Row 3 is entry 1's front nine, read from listscore2; its sum goes into
		        	// total2.
		        	if(listscore2.get(j-1).equalsIgnoreCase("99")){
		        	 	textView.setText("-");
		        	 	total2 +=0;	
		        	 }else{
		        		 textView.setText(listscore2.get(j-1));
		        		 total2 +=Integer.parseInt(listscore2.get(j-1));
	              }
		        }
		        
	       	 
	        	if (i == 4 && j == 0) {
	                textView.setText("Hole");
	              }
	            if (i == 5 && j == 0) {
	                textView.setText("Par");
	              }
	           
	           if (i == 4 && j <=9 && j>=1) {
	                textView.setText(Integer.toString(j+9));
	              }
	            if (i == 5 && j <=9 && j>=1) {
	                textView.setText(Integer.toString(3));
	              }
	           
	            if (i == 4 && j == 10) {
	                textView.setText("Out");
	              }
	            if (i == 4 && j == 11) {
	                textView.setText("Total");
	              }
	            if (i == 5 && j == 10) {
	                textView.setText("27");
	              }
	            if (i == 5 && j == 11) {
	                textView.setText("54");
	              }
	            if (i == 6 && j == 0) {
		            textView.setText(listteam.get(0));
		          }
	            if (i == 7 && j == 0) {
		            textView.setText(listteam.get(1));
		          }
		        
		        if (i == 6  && j <=9 && j>=1) {
		        
		        	// Row 6 is entry 0's back nine, indexes 9–17 of listscore1, summed in total3.
		        	if(listscore1.get(j+8).equalsIgnoreCase("99")){
		           	 	textView.setText("-");
		           	 	total3 +=0;	
		           	 }else{
		           		 textView.setText(listscore1.get(j+8));
		           		 total3 +=Integer.parseInt(listscore1.get(j+8));
		             }
		            Log.v(TAG, "Total1 value is: " + total5);
		            }
		        
		        if (i == 7  && j <=9 && j>=1) {
			        
		        	// Row 7 is entry 1's back nine, summed in total4.
		        	if(listscore2.get(j+8).equalsIgnoreCase("99")){
		           	 	textView.setText("-");
		           	 	total4 +=0;	
		           	 }else{
		           		 textView.setText(listscore2.get(j+8));
		           		 total4 +=Integer.parseInt(listscore2.get(j+8));
		             }
	        	   }
        	 
	            if (i == 2 && j == 10) {         	
                	textView.setText(String.valueOf(total1));
                  }
	            if (i == 2 && j == 11) {
                    textView.setText(String.valueOf(totalscore1));
                  }
	            // Each front row shows its own subtotal and its entry's round total; the back rows
	            // below do the same with their own subtotal fields, so the front values are left
	            // intact.
	            if (i == 3 && j == 10) {
                	textView.setText(String.valueOf(total2));
                  }
	            if (i == 3 && j == 11) {
                    textView.setText(String.valueOf(totalscore2));
                  }
	            if (i == 6 && j == 10) {         	
                	textView.setText(String.valueOf(total3));
                  }
	            if (i == 6 && j == 11) {
                    textView.setText(String.valueOf(totalscore1));
                  }
	            // Row 7's subtotal is total4, the back nine of entry 1, and its round total is
	            // totalscore2, the same value shown on row 3.
	            if (i == 7 && j == 10) {
                	textView.setText(String.valueOf(total4));
                  }
	            if (i == 7 && j == 11) {
                    textView.setText(String.valueOf(totalscore2));
                  }
        	   } else if (listteam.size()==3){ 
           		if (i == 2 && j == 0) {
	 		            textView.setText(listteam.get(0));
	 		          }
           		
           		if (i == 3 && j == 0) {
	 		            textView.setText(listteam.get(1));
	 		          }
           		if (i == 4 && j == 0) {
	 		            textView.setText(listteam.get(2));
	 		          }
	 		        
	 		        if (i == 2  && j <=9 && j>=1) {
	 		        
	 		        	if(listscore1.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total1 +=0;	
	 		        	 }else{
	 		        		 textView.setText(listscore1.get(j-1));
	 		        		 total1 +=Integer.parseInt(listscore1.get(j-1));
	 	              }
	 	        	Log.v(TAG, "Total1 value is: " + total1);
	 		        }
	 		        
	 		        if (i == 3  && j <=9 && j>=1) {
		 			        
	 		        	if(listscore2.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total2 +=0;	
	 		        	 }else{
	 		        		 textView.setText(listscore2.get(j-1));
	 		        		 total2 +=Integer.parseInt(listscore2.get(j-1));
	 	              }
	 		        }
	 		        
	 		        if (i == 4  && j <=9 && j>=1) {
		 			        
	 		        	// Row 4 is entry 2's front nine, read from listscore3 and summed in
	 		        	// total3.
	 		        	if(listscore3.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total3 +=0;	
	 		        	 }else{
	 		        		 textView.setText(listscore3.get(j-1));
	 		        		 total3 +=Integer.parseInt(listscore3.get(j-1));
	 	              }
	 	        	Log.v(TAG, "Total1 value is: " + total3);
	 		        }
	 		       
		       	 
	 	        	if (i == 5 && j == 0) {
	 	                textView.setText("Hole");	 	               
	 	              }if (i == 6 && j == 0) {
	 	                textView.setText("Par");
	 	              }
	 	           // Back-nine header for three entries: row 5 holds holes 10–18 and row 6 their
	 	           // par, matching the header colour rows n + 2 = 5 and n + 3 = 6.
	 	           if (i == 5 && j <=9 && j>=1) {
	 	                textView.setText(Integer.toString(j+9));
		              }
		            if (i == 6 && j <=9 && j>=1) {
		                textView.setText(Integer.toString(3));
		              }
	 	           if (i == 5 && j == 10) {
	 	                textView.setText("Out");
	 	              }
	 	            if (i == 5 && j == 11) {
	 	                textView.setText("Total");
	 	              }
	 	            if (i == 6 && j == 10) {
		                textView.setText("27");
		              }
		            if (i == 6 && j == 11) {
		                textView.setText("54");
		              }
	 	            if (i == 7 && j == 0) {
	 		            textView.setText(listteam.get(0));
	 		          }
		            if (i == 8 && j == 0) {
		 		            textView.setText(listteam.get(1));
		 		          }
		            if (i == 9 && j == 0) {
		 		            textView.setText(listteam.get(2));
		 		          }
		 		        
		 		        if (i == 7  && j <=9 && j>=1) {
		 		        
		 		        	// Rows 7, 8 and 9 show the back nines of entries 0, 1 and 2 from index
		 		        	// 9 on, summed in total5, total6 and total7.
		 		        	if(listscore1.get(j+8).equalsIgnoreCase("99")){
		 		           	 	textView.setText("-");
		 		           	 	total5 +=0;	
		 		           	 }else{
		 		           		 textView.setText(listscore1.get(j+8));
		 		           		 total5 +=Integer.parseInt(listscore1.get(j+8));
		 		             }
		 		            Log.v(TAG, "Total1 value is: " + total5);
		 		            }
		 		        
		 		        if (i == 8  && j <=9 && j>=1) {
			 			        
		 		        	if(listscore2.get(j+8).equalsIgnoreCase("99")){
		 		           	 	textView.setText("-");
		 		           	 	total6 +=0;	
		 		           	 }else{
		 		           		 textView.setText(listscore2.get(j+8));
		 		           		 total6 +=Integer.parseInt(listscore2.get(j+8));
		 		             }
		 	        	   }
		 		       if (i == 9  && j <=9 && j>=1) {
			 			        
		 		        	if(listscore3.get(j+8).equalsIgnoreCase("99")){
		 		           	 	textView.setText("-");
		 		           	 	total7 +=0;	
		 		           	 }else{
		 		           		 textView.setText(listscore3.get(j+8));
		 		           		 total7 +=Integer.parseInt(listscore3.get(j+8));
		 		             }
		 		           Log.v(TAG, "Total1 value is: " + total7);
		 		            }
		 		            
		 		       // Front subtotals for rows 2–4 come from total1 to total3 and round totals
		 		       // from totalscore1 to totalscore3; the back rows 7–9 repeat the same round
		 		       // totals.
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
      		            
        		            if (i == 7 && j == 10) {         	
      	                	textView.setText(String.valueOf(total5));
      	                  }
        		            if (i == 7 && j == 11) {
      	                    textView.setText(String.valueOf(totalscore1));
      	                  }
        		            if (i == 8 && j == 10) {
      	                	textView.setText(String.valueOf(total6));
      	                  }
        		            if (i == 8 && j == 11) {
      	                    textView.setText(String.valueOf(totalscore2));
      	                  }
		            if (i == 9 && j == 10) {         	
    	                textView.setText(String.valueOf(total7));
    	              }
		            if (i == 9 && j == 11) {
    	                    textView.setText(String.valueOf(totalscore3));
    	                  }
		            
  	            
        	 }else if (listteam.size()==4){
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
    		        if (i == 2  && j <=9 && j>=1) {
    		        	    		       
    		        	if(listscore1.get(j-1).equalsIgnoreCase("99")){
    		        	 	textView.setText("-");
    		        	 	total1 +=0;	
    		        	 }else{
    		        		 textView.setText(listscore1.get(j-1));
    		        		 total1 +=Integer.parseInt(listscore1.get(j-1));
    	              }
    	        	Log.v(TAG, "Total1 value is: " + total1);
    		        }
    		        
    		        if (i == 3  && j <=9 && j>=1) {
    			        
    		        	if(listscore2.get(j-1).equalsIgnoreCase("99")){
    		        	 	textView.setText("-");
    		        	 	total2 +=0;	
    		        	 }else{
    		        		 textView.setText(listscore2.get(j-1));
    		        		 total2 +=Integer.parseInt(listscore2.get(j-1));
    	              }
    		        }
    		        
    		        if (i == 4  && j <=9 && j>=1) {
    			        
    		        	if(listscore3.get(j-1).equalsIgnoreCase("99")){
    		        	 	textView.setText("-");
    		        	 	total3 +=0;	
    		        	 }else{
    		        		 textView.setText(listscore3.get(j-1));
    		        		 total3 +=Integer.parseInt(listscore3.get(j-1));
    	              }
    	        	Log.v(TAG, "Total1 value is: " + total3);
    		        }
    		        
    		        if (i == 5  && j <=9 && j>=1) {
    			        
    		        	// Row 5 is entry 3's front nine from listscore4, summed in total4.
    		        	if(listscore4.get(j-1).equalsIgnoreCase("99")){
    		        	 	textView.setText("-");
    		        	 	total4 +=0;	
    		        	 }else{
    		        		 textView.setText(listscore4.get(j-1));
    		        		 total4 +=Integer.parseInt(listscore4.get(j-1));
    	              }
    		        }
    		       
    		       	 
    	        	if (i == 6 && j == 0) {
    	                textView.setText("Hole");
    	              }
    	            if (i == 7 && j == 0) {
    	                textView.setText("Par");
    	              }
    	           
    	           // Row 6 numbers the back nine as holes 10–18, and row 7 gives par 3 for each
    	           // with the fixed 27 and 54 totals.
    	           if (i == 6 && j <=9 && j>=1) {
    	                textView.setText(Integer.toString(j+9));
    	              }
    	            if (i == 7 && j <=9 && j>=1) {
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
    		        
    		        if (i == 8  && j <=9 && j>=1) {
    		        
    		        	// Rows 8–11 show the back nines of entries 0 to 3 (list indexes 9–17),
    		        	// adding into total5 to total8 in that order.
    		        	if(listscore1.get(j+8).equalsIgnoreCase("99")){
    		           	 	textView.setText("-");
    		           	 	total5 +=0;	
    		           	 }else{
    		           		 textView.setText(listscore1.get(j+8));
    		           		 total5 +=Integer.parseInt(listscore1.get(j+8));
    		             }
    		            Log.v(TAG, "Total1 value is: " + total5);
    		            }
    		        
    		        if (i == 9  && j <=9 && j>=1) {
    		        	
    		        	if(listscore2.get(j+8).equalsIgnoreCase("99")){
    		           	 	textView.setText("-");
    		           	 	total6 +=0;	
    		           	 }else{
    		           		 textView.setText(listscore2.get(j+8));
    		           		 total6 +=Integer.parseInt(listscore2.get(j+8));
    		             }
    	        	   }
    		        
    		        if (i == 10  && j <=9 && j>=1) {
    			        
    		        	if(listscore3.get(j+8).equalsIgnoreCase("99")){
    		           	 	textView.setText("-");
    		           	 	total7 +=0;	
    		           	 }else{
    		           		 textView.setText(listscore3.get(j+8));
    		           		 total7 +=Integer.parseInt(listscore3.get(j+8));
    		             }
    		            Log.v(TAG, "Total1 value is: " + total7);
    		            }
    		            
    		        if (i == 11  && j <=9 && j>=1) {
    			        
    		        	if(listscore4.get(j+8).equalsIgnoreCase("99")){
    		           	 	textView.setText("-");
    		           	 	total8 +=0;	
    		           	 }else{
    		           		 textView.setText(listscore4.get(j+8));
    		           		 total8 +=Integer.parseInt(listscore4.get(j+8));
    		             }
    		            }
    		            
    		        // Front rows 2–5 show total1 to total4 beside totalscore1 to totalscore4.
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
    		            	
    		            	
    		            // Back rows 8–11 show total5 to total8, each beside the round total of the
    		            // same entry as its front row.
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
        	 }else if (listteam.size()==5){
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
          		if (i == 6 && j == 0) {
	 		            textView.setText(listteam.get(4));
	 		          }
	 		        if (i == 2  && j <=9 && j>=1) {
	 		        	    		       
	 		        	if(listscore1.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total1 +=0;	
	 		        	 }else{
	 		        		textView.setText(listscore1.get(j-1));
	 		        		total1 +=Integer.parseInt(listscore1.get(j-1));
	 	             }
	 	        	Log.v(TAG, "Total1 value is: " + total1);
	 		         }
	 		        
	 		        if (i == 3  && j <=9 && j>=1) {
	 			        
	 		        	if(listscore2.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total2 +=0;	
	 		        	 }else{
	 		        		textView.setText(listscore2.get(j-1));
	 		        		total2 +=Integer.parseInt(listscore2.get(j-1));
	 	             }
	 		        }
	 		        
	 		        if (i == 4  && j <=9 && j>=1) {
	 			        
	 		        	if(listscore3.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total3 +=0;	
	 		        	 }else{
	 		        		textView.setText(listscore3.get(j-1));
	 		        		total3 +=Integer.parseInt(listscore3.get(j-1));
	 	             }
	 	        	Log.v(TAG, "Total1 value is: " + total3);
	 		        }
	 		        
	 		        if (i == 5  && j <=9 && j>=1) {
		 			        
	 		        	if(listscore4.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total4 +=0;	
	 		        	 }else{
	 		        		textView.setText(listscore4.get(j-1));
	 		        		total4 +=Integer.parseInt(listscore4.get(j-1));
	 	             }
	 		        }
	 		        
	 		        if (i == 6  && j <=9 && j>=1) {
		 			        
	 		        	// Row 6 is the fifth entry's front nine from listscore5, summed in total5.
	 		        	if(listscore5.get(j-1).equalsIgnoreCase("99")){
	 		        	 	textView.setText("-");
	 		        	 	total5 +=0;	
	 		        	 }else{
	 		        		textView.setText(listscore5.get(j-1));
	 		        		total5 +=Integer.parseInt(listscore5.get(j-1));
	 	             }
	 		        }
	 		       
	 		       	 
	 	        	if (i == 7 && j == 0) {
	 	                textView.setText("Hole");
	 	              }
	 	            if (i == 8 && j == 0) {
	 	                textView.setText("Par");
	 	              }
	 	           
	 	           // Back-nine header rows 7 and 8 match the header colour rows n + 2 and n + 3
	 	           // for n = 5.
	 	           if (i == 7 && j <=9 && j>=1) {
	 	                textView.setText(Integer.toString(j+9));
	 	              }
	 	            if (i == 8 && j <=9 && j>=1) {
	 	                textView.setText(Integer.toString(3));
	 	              }
	 	           
	 	            if (i == 7 && j == 10) {
	 	                textView.setText("Out");
	 	              }
	 	            if (i == 7 && j == 11) {
	 	                textView.setText("Total");
	 	              }
	 	            if (i == 8 && j == 10) {
	 	                textView.setText("27");
	 	              }
	 	            if (i == 8 && j == 11) {
	 	                textView.setText("54");
	 	              }
	 	            // Team names for the back-nine rows are set on rows 9 to 12 in column 0.
	 	            if (i == 9 && j == 0) {
	 		            textView.setText(listteam.get(0));
	 		          }
	 	            if (i == 10 && j == 0) {
	 		            textView.setText(listteam.get(1));
	 		          }
	 	            if (i == 11 && j == 0) {
	 		            textView.setText(listteam.get(2));
	 		          }
	 	            if (i == 12 && j == 0) {
	 		            textView.setText(listteam.get(3));
	 		          }
	 		        
	 		        if (i == 9  && j <=9 && j>=1) {
	 		        
	 		        	// Rows 9–13 read index j + 8 of listscore1 to listscore5 and add into
	 		        	// total6 to total10 respectively.
	 		        	if(listscore1.get(j+8).equalsIgnoreCase("99")){
	 		           	 	textView.setText("-");
	 		           	 	total6 +=0;	
	 		           	 }else{
	 		           		 textView.setText(listscore1.get(j+8));
	 		           		 total6 +=Integer.parseInt(listscore1.get(j+8));
	 		             }
	 		            Log.v(TAG, "Total1 value is: " + total5);
	 		            }
	 		        
	 		        if (i == 10  && j <=9 && j>=1) {
	 		        	
	 		        	if(listscore2.get(j+8).equalsIgnoreCase("99")){
	 		           	 	textView.setText("-");
	 		           	 	total7 +=0;	
	 		           	 }else{
	 		           		 textView.setText(listscore2.get(j+8));
	 		           		 total7 +=Integer.parseInt(listscore2.get(j+8));
	 		             }
	 	        	   }
	 		        
	 		        if (i == 11  && j <=9 && j>=1) {
	 			        
	 		        	if(listscore3.get(j+8).equalsIgnoreCase("99")){
	 		           	 	textView.setText("-");
	 		           	 	total8 +=0;	
	 		           	 }else{
	 		           		 textView.setText(listscore3.get(j+8));
	 		           		 total8 +=Integer.parseInt(listscore3.get(j+8));
	 		             }
	 		            Log.v(TAG, "Total1 value is: " + total7);
	 		            }
	 		            
	 		        if (i == 12  && j <=9 && j>=1) {
	 			        
	 		        	if(listscore4.get(j+8).equalsIgnoreCase("99")){
	 		           	 	textView.setText("-");
	 		           	 	total9 +=0;	
	 		           	 }else{
	 		           		 textView.setText(listscore4.get(j+8));
	 		           		 total9 +=Integer.parseInt(listscore4.get(j+8));
	 		             }
	 		            }
	 		       if (i == 13  && j <=9 && j>=1) {
		 			        
	 		        	if(listscore5.get(j+8).equalsIgnoreCase("99")){
	 		           	 	textView.setText("-");
	 		           	 	total10 +=0;	
	 		           	 }else{
	 		           		 textView.setText(listscore5.get(j+8));
	 		           		 total10 +=Integer.parseInt(listscore5.get(j+8));
	 		             }
	 		            } 
	 		            
	 		        // Front rows 2–6 show total1 to total5 with totalscore1 to totalscore5 in the
	 		        // Total column.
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
	 		            
	 		            if (i == 6 && j == 10) {
	 	                textView.setText(String.valueOf(total5));
	 	              }
	 		            if (i == 6 && j == 11) {
	 	                    textView.setText(String.valueOf(totalscore5));
	 	                  }
	 		            // Back rows 9–13 show total6 to total10, each paired with the round total
	 		            // of the same entry as its front row.
	 		            if (i == 9 && j == 10) {
	 	                textView.setText(String.valueOf(total6));
	 	              }
	 		            if (i == 9 && j == 11) {
	 	                    textView.setText(String.valueOf(totalscore1));
	 	                  }
	 		            if (i == 10 && j == 10) {
	 	                	textView.setText(String.valueOf(total7));
	 	                  }
	 		            if (i == 10 && j == 11) {
	 	                    textView.setText(String.valueOf(totalscore2));
	 	                  }
	 		         if (i == 11 && j == 10) {         	
	  	                textView.setText(String.valueOf(total8));
	  	              }
	         if (i == 11 && j == 11) {
	  	                    textView.setText(String.valueOf(totalscore3));
	  	                  }
	         if (i == 12 && j == 10) {         	
	        	                textView.setText(String.valueOf(total9));
	        	              }
		         if (i == 12 && j == 11) {
	        	                    textView.setText(String.valueOf(totalscore4));
	        	                  }
		        
	         if (i == 13 && j == 10) {         	
	        	                textView.setText(String.valueOf(total10));
	        	              }
		         if (i == 13 && j == 11) {
	        	                    textView.setText(String.valueOf(totalscore5));
	        	                  }
       	 }
        
}
        
     
        // Every cell is added with the shared margins and weight; cells whose position matched no
        // rule stay blank but still take up their share of the row.
        tableRow.addView(linearlayout, tableRowParams);
      }

      // All rows share one default TableLayout.LayoutParams object.
      tableLayout.addView(tableRow, tableLayoutParams);
    }

    // The table is returned unattached; onCreate places it in the ScrollView.
    return tableLayout;
  }

 
}
