/*
 * Shows a page-curling picture book in which the current page index picks a background, a lullaby
 * asset, an animated GIF and a toy button with its own sound, all from parallel seven-entry arrays
 * read at mCurlView.getCurrentIndex(). onCreate wires up the curl view before starting the lullaby
 * and drawing the overlay, because both read that index. When the curl view reports a page change,
 * the observer replays the lullaby and refreshes the overlay. One MediaPlayer field, mPlayVoice,
 * is shared by the lullaby, the toy sound and play/pause, and each path releases the old player
 * before creating a new one.
 */
package com.eldeza.lullaby.babies;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.eldeza.lullaby.babies.curl.CurlView;

public class LullabyActivity extends Activity implements View.OnClickListener {
	ImageButton imgVoice;
	public static CurlView mCurlView;

	public static boolean shouldStopSpellThread = false;
	public static boolean isReadyForSpellDraw = true;
	public static boolean audioThreadExited = false;

	boolean stop = false;
	public MediaPlayer mPlayVoice;
	public boolean isAudioPlaying = false;

	private WebView wvAnimatedText;
	private ImageButton btnPlayLullaby;
	static ImageButton btnToyMusic;
	/**
	 * These asset names must stay in the same order as the other per-page arrays, since all of
	 * them are read at the same curl-view index.
	 */
	public static String strLullabiesList[] = { "Lullaby01.mp3","twinkle_twinkle.ogg","Lullaby02.mp3","Lullaby03.mp3",
			"Lullaby04.mp3", "Lullaby05.mp3","Lullaby06.mp3"};

	private AdView adView;
	private Integer[] mBackgroundIds = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7 };

	private Integer[] mToysIds = { R.drawable.toy1, R.drawable.toy2,
			R.drawable.toy3, R.drawable.toy4, R.drawable.toy5, R.drawable.toy7,
			R.drawable.toy6 };

	private Integer[] mToySoundIds = { R.raw.maraca, R.raw.bouncing_ball,
			R.raw.xylophone, R.raw.bicycle_bell, R.raw.clock, R.raw.toy_drum,
			R.raw.duck };

	private String[] strAnimatedImages = { "images/a.gif", "images/b.gif",
			"images/c.gif", "images/d.gif", "images/e.gif", "images/f.gif",
			"images/g.gif" };

	int letterPosition = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alphabets_switcher);// Assign the screen

		// Hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mCurlView = (CurlView) findViewById(R.id.curl);
		mCurlView.isActivityLoadComplete = false;
		mCurlView.setBitmapProvider(new BitmapProvider());
		mCurlView.setEnableTouchPressure(true);
		mCurlView.setAllowLastPageCurl(false);

		mCurlView.setBackgroundColor(0xFFFF);
		mCurlView.setSizeChangedObserver(new SizeChangedObserver());
		mCurlView.setViewChangedObserver(new ViewChangedObserver());

		btnToyMusic = (ImageButton) findViewById(R.id.btn_toy_music);
		btnToyMusic.setOnClickListener(this);

		wvAnimatedText = (WebView) findViewById(R.id.webViewAnimatedText);
		wvAnimatedText.setBackgroundColor(0x00000000);

		btnPlayLullaby = (ImageButton) findViewById(R.id.btn_play);
		btnPlayLullaby.setOnClickListener(this);
		PlayLullaby();
		changeView();
		showAd();
	}

	private void showAd() {
		adView = new AdView(this, AdSize.BANNER,
				"YOUR_AD_UNIT_ID");//Put your unit id here
		LinearLayout layout = (LinearLayout) findViewById(R.id.lyt_Ad);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_play:
			clearFrontText();
			playPauseSong();
			break;

		case R.id.btn_toy_music:
			clearFrontText();
			playToyMusic();
			break;

		default:
			break;
		}

	}

	/**
	 * Plays the current page's toy sound once in place of whatever mPlayVoice held. Its completion
	 * listener then restarts the page's looping lullaby, so the toy sound only interrupts the
	 * music.
	 */
	private void playToyMusic() {
		CurlView.isActivityLoadComplete = true;
		try {
			if (mPlayVoice != null) {
				mPlayVoice.release();
				mPlayVoice = null;
			}
			clearFrontText();
			mPlayVoice = MediaPlayer.create(this,
					mToySoundIds[mCurlView.getCurrentIndex()]);
			mPlayVoice.start();
			mPlayVoice
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							PlayLullaby();
						}
					});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	private void clearFrontText() {
		

	}

	/**
	 * Hands the asset's descriptor, offset and length to a new looping player, and closes the
	 * descriptor after setDataSource but before prepare. Any exception is only printed, so a
	 * failing asset leaves the page silent.
	 */
	private void PlayLullaby() {
		if (mPlayVoice != null) {
			mPlayVoice.release();
			mPlayVoice = null;
		}
		try {
			AssetFileDescriptor afd = getResources().getAssets()
					.openFd(strLullabiesList[mCurlView.getCurrentIndex()]);
			mPlayVoice = new MediaPlayer();
			mPlayVoice.setLooping(true);
			mPlayVoice.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayVoice.prepare();
			mPlayVoice.start();
			CurlView.isActivityLoadComplete = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works as a toggle. A playing player is released rather than paused, so the next press
	 * restarts the page's song from the beginning, and this time it does not loop.
	 */
	private void playPauseSong() {
		if (mPlayVoice != null && mPlayVoice.isPlaying()) {
			mPlayVoice.release();
			mPlayVoice = null;
		} else {
			if (mPlayVoice != null) {
				mPlayVoice.release();
				mPlayVoice = null;
			}

			try {
				// Play song here
				AssetFileDescriptor afd = getAssets().openFd(
						strLullabiesList[mCurlView.getCurrentIndex()]);
				mPlayVoice = new MediaPlayer();
				mPlayVoice.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				mPlayVoice.prepare();
				mPlayVoice.start();
				CurlView.isActivityLoadComplete = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the asset folder as the base URL so that a relative path such as images/a.gif resolves
	 * inside the app's assets. The WebView was made transparent in onCreate so the GIF floats over
	 * the page.
	 */
	public void changeView() {
		wvAnimatedText.loadDataWithBaseURL("file:///android_asset/",
				"<body><img  src='"
						+ strAnimatedImages[mCurlView.getCurrentIndex()]
						+ "'    /></body>", "text/html", "utf-8", null);
		btnToyMusic
				.setBackgroundResource(mToysIds[mCurlView.getCurrentIndex()]);

	}

	/**
	 * Bitmap provider.
	 */
	private class BitmapProvider implements CurlView.BitmapProvider {

		@Override
		public Bitmap getBitmap(int width, int height, int index) {
			Bitmap b = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFFFF);
			Canvas c = new Canvas(b);

			Drawable d = getResources().getDrawable(mBackgroundIds[index]);

			int margin = 0;
			int border = 0;
			Rect r = new Rect(margin, margin, width - margin, height - margin);

			int imageWidth = b.getWidth();
			int imageHeight = b.getHeight();
			if (imageHeight > r.height() - (border * 2)) {
				imageHeight = r.height() - (border * 2);
				imageWidth = imageHeight * d.getIntrinsicWidth()
						/ d.getIntrinsicHeight();
			}

			r.left += ((r.width() - imageWidth) / 2) - border;
			r.right = r.left + imageWidth + border + border;
			r.top += ((r.height() - imageHeight) / 2) - border;
			r.bottom = r.top + imageHeight + border + border;

			Paint p = new Paint();
			p.setColor(0xFFC0C0C0);
			c.drawRect(0, 0, 0, 0, p);
			r.left += border;
			r.right -= border;
			r.top += border;
			r.bottom -= border;

			d.setBounds(r);
			d.draw(c);

			return b;
		}

		@Override
		public int getBitmapCount() {
			// Gives a page count of seven, which matches the length of every per-page array, so no
			// page index can go past any of them.
			return mBackgroundIds.length;
		}
	}

	public class ViewChangedObserver implements CurlView.ViewChangedObserver {

		@Override
		public void onViewChanged() {
			// Moves to the UI thread because changeView changes the WebView and the button, which
			// Android only allows from that thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clearFrontText();
					PlayLullaby();
					changeView();
				}
			});
		}
	}

	public class SizeChangedObserver implements CurlView.SizeChangedObserver {

		@Override
		public void onSizeChanged(int w, int h) {

		}
	}

	@Override
	protected void onDestroy() {
		// Releasing the shared player stops any audio still playing and frees the player when the
		// activity is destroyed.
		if (mPlayVoice != null) {
			mPlayVoice.release();
			mPlayVoice = null;
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
