/*
 * Shows one piece of media whose address arrives in the intent extras "imageurl" and "videourl": a
 * still image, an animated GIF, or a streamed video. When both extras are usable the image wins
 * and the video is ignored. The progress bar stays up until content is ready. For an image it is
 * hidden at once; for a video it is hidden only when the player reports it is prepared. The up
 * arrow in the action bar closes the screen.
 */
package com.telmetra.gomax.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.telmetra.gomax.image.HttpImageManager;
import com.telmetra.gomax.util.ShowGifView;

public class SpecialViewActivity extends Activity {

	private static final String TAG="SpecialViewActivity";
	private ProgressBar progressbar=null;
	private HttpImageManager mHttpImageManager;
	private VideoView videoview=null;
	private Context context=null;
	private String videourl=null;
	private String imageurl=null;
	private ImageView imageview=null;
	private LinearLayout linear_image=null;
	private LinearLayout linear_video=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialview);
		
		context=this;
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("  GOLF OUTING MAXMIZER");
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		linear_image=(LinearLayout)findViewById(R.id.linear_image);
		linear_video=(LinearLayout)findViewById(R.id.linear_video);
		videoview=(VideoView)findViewById(R.id.videoView_special);
		imageview=(ImageView)findViewById(R.id.imageView_specialimage);
		progressbar=(ProgressBar)findViewById(R.id.progress);
		
		// Start with the spinner visible and both containers hidden. If neither extra holds a
		// usable value, the screen stays in this state with only the spinner showing.
		progressbar.setVisibility(View.VISIBLE);
		linear_image.setVisibility(View.GONE);
		linear_video.setVisibility(View.GONE);
		
		// The application object must be a TestApplication; any other Application subclass makes
		// this cast throw ClassCastException.
		mHttpImageManager = ((TestApplication)context.getApplicationContext()).getHttpImageManager();
		
		Bundle extra=getIntent().getExtras();
		if(extra!=null){
			videourl=extra.getString("videourl");
			imageurl=extra.getString("imageurl");
			
			// An empty string or "-" counts as no image, so the check falls through to the video
			// branch.
			if(imageurl!=null && !imageurl.equalsIgnoreCase("") && !imageurl.equalsIgnoreCase("-"))
			{
				linear_image.setVisibility(View.VISIBLE);
				linear_video.setVisibility(View.GONE);
				progressbar.setVisibility(View.GONE);
				// The type is judged from the last three characters, so "x/a.GIF" gives "GIF" and
				// matches case-insensitively. A URL shorter than three characters makes substring
				// throw StringIndexOutOfBoundsException.
				String exttype=imageurl.substring(imageurl.length()-3, imageurl.length());
				if(exttype.equalsIgnoreCase("gif"))
				{
					ShowGifView showgif=new ShowGifView(context,imageurl);
					imageview.setVisibility(View.GONE);
					linear_image.addView(showgif);
				}
				else
				{
					imageview.setVisibility(View.VISIBLE);
					Uri url_imageview=Uri.parse(imageurl);
					// Only a non-null return is scaled and set here; on null this method sets
					// nothing itself and relies on the request that carries the ImageView.
					Bitmap loadedBitmap = mHttpImageManager.loadImage(new HttpImageManager.LoadRequest(url_imageview, imageview));
					if (loadedBitmap != null){
						// createScaledBitmap forces exactly 100x100 with filtering, so any source
						// that is not square gets stretched.
						loadedBitmap=Bitmap.createScaledBitmap(loadedBitmap, 100, 100, true);
						imageview.setImageBitmap(loadedBitmap);
					}	
				}
			}
			else if(videourl!=null && !videourl.equalsIgnoreCase("") && !videourl.equalsIgnoreCase("-"))
			{
				linear_image.setVisibility(View.GONE);
				linear_video.setVisibility(View.VISIBLE);

					try {
						Uri video = Uri.parse(videourl);
						videoview.setVideoURI(video);
						videoview.requestFocus();
						getWindow().setFormat(PixelFormat.TRANSLUCENT);
						MediaController media_Controller = new MediaController(this);
						media_Controller.setAnchorView(videoview);
						videoview.setMediaController(media_Controller);
						// Playback starts only once the stream is prepared, and the spinner is
						// cleared at that same moment.
						videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								//do something when video is ready
								progressbar.setVisibility(View.GONE);
								videoview.start();
							}
						});
					} catch(Exception e) {
						// On a parse or setup failure the spinner stays visible; the stack trace
						// is the only other trace of the error.
						progressbar.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}
		return retVal;
	}

}
