/*
 * Drives LullabyActivity under Robolectric with native graphics, so the curl view's pixels can be
 * read back. setUp makes every sound last one second and turns each asset file descriptor into a
 * data source named by its offset, so the player's source shows which lullaby is loaded.
 * assertPage checks the page index, the player, the web view's GIF, the toy button's drawable and
 * the drawn centre pixel together. drag sends one down, move and up gesture to the curl view and
 * then drains the main looper.
 */
package com.eldeza.lullaby.babies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldeza.lullaby.babies.curl.CurlView;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LullabyActivityTest {
	/**
	 * Expected centre pixel of pages 0 and 1 as the curl view draws them; only these two pages are
	 * checked by colour.
	 */
	private static final int[] PAGE_COLOURS = { 0xFFF8A5C2, 0xFF7FB3D5 };
	private ActivityController<LullabyActivity> controller;
	private LullabyActivity activity;
	private CurlView curl;

	@Before
	public void setUp() {
		// Each data source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		controller = Robolectric.buildActivity(LullabyActivity.class).setup();
		activity = controller.get();
		// The curl view is reached through the activity's static field rather than by id.
		curl = LullabyActivity.mCurlView;
	}

	/** The page's lullaby plays from the player, and the page shows its picture, GIF and toy. */
	private void assertPage(int page, boolean looping) throws Exception {
		assertEquals(page, curl.getCurrentIndex());
		// With the transform from setUp, this offset alone identifies which lullaby asset the
		// player was given.
		long offset = activity.getAssets().openFd(LullabyActivity.strLullabiesList[page]).getStartOffset();
		MediaPlayer player = activity.mPlayVoice;
		assertEquals(DataSource.toDataSource("asset at " + offset), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertEquals(looping, player.isLooping());
		WebView web = activity.findViewById(R.id.webViewAnimatedText);
		assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		// Page 0 expects images/a.gif and page 1 expects images/b.gif.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("images/" + (char) ('a' + page) + ".gif"));
		// Toy drawable ids are taken to follow toy1 in page order, so page 1 expects toy1 + 1.
		assertEquals(R.drawable.toy1 + page, shadowOf(activity.findViewById(R.id.btn_toy_music).getBackground()).getCreatedFromResId());
		Bitmap shown = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
		curl.draw(new Canvas(shown));
		// With no curl under way, onDraw paints only the current page, so the centre pixel is that
		// page's colour.
		assertEquals(PAGE_COLOURS[page], shown.getPixel(curl.getWidth() / 2, curl.getHeight() / 2));
	}

	private void drag(float fromX, float toX) {
		float y = curl.getHeight() / 2f;
		// Arguments are down time, event time, action, x, y and meta state.
		curl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		curl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
		curl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnPageOneWithBanner() throws Exception {
		assertPage(0, true);
		LinearLayout ad = activity.findViewById(R.id.lyt_Ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
	}

	@Test
	public void dragTurnsPageForwardAndBack() throws Exception {
		// Down on the right half starts a forward curl, and letting go on the left half completes
		// it, so page 0 becomes 1.
		drag(curl.getWidth() - 1, 1);
		assertPage(1, true);
		drag(1, curl.getWidth() - 1);
		assertPage(0, true);
	}

	@Test
	public void curlRules() throws Exception {
		int w = curl.getWidth();
		MediaPlayer first = activity.mPlayVoice;
		// The up event still lands on the right half, so the forward curl falls back and the page
		// stays 0.
		drag(w - 1, w * 3 / 4f); // too short: falls back
		// On page 0 a down on the left half is refused, so no curl starts.
		drag(1, w - 1); // nothing before the first page
		// While the flag is false, every down is refused, and the player instance stays the same.
		CurlView.isActivityLoadComplete = false;
		drag(w - 1, 1);
		assertEquals(0, curl.getCurrentIndex());
		assertSame(first, activity.mPlayVoice);
		CurlView.isActivityLoadComplete = true;
		for (int i = 0; i < 7; i++) {
			// Each drag would otherwise complete, so ending on 6 after seven drags means the
			// end-of-book checks refuse the last one.
			drag(w - 1, 1);
		}
		assertEquals(6, curl.getCurrentIndex());
	}

	@Test
	public void playButtonStopsThenPlaysOnceFromStart() throws Exception {
		activity.findViewById(R.id.btn_play).performClick();
		// The first click stops playback and clears the player.
		assertNull(activity.mPlayVoice);
		activity.findViewById(R.id.btn_play).performClick();
		// The second click plays the page's lullaby again without looping.
		assertPage(0, false);
		assertEquals(0, activity.mPlayVoice.getCurrentPosition());
	}

	@Test
	public void toyButtonPlaysToySoundThenLullaby() throws Exception {
		activity.findViewById(R.id.btn_toy_music).performClick();
		assertEquals(R.raw.maraca, shadowOf(activity.mPlayVoice).getSourceResId());
		assertTrue(activity.mPlayVoice.isPlaying());
		// One second covers the toy sound's reported duration, after which the looping lullaby is
		// back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertPage(0, true);
	}

	@Test
	public void onDestroyReleasesPlayer() {
		MediaPlayer player = activity.mPlayVoice;
		// Going through pause and stop leads to destroy; the saved reference then shows its shadow
		// in END, the state after release.
		controller.pause().stop().destroy();
		assertNull(activity.mPlayVoice);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
