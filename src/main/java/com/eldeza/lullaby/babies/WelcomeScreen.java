/*
 * Shows a splash layout for _splashTime milliseconds, then a Handler runnable opens
 * LullabyActivity and finishes this screen, so pressing Back from the lullaby screen does not
 * return to the splash.
 */
package com.eldeza.lullaby.babies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class WelcomeScreen extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 1000;
	Handler myHandler = new Handler();

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_screen);
		myHandler.postDelayed(mMyRunnable, _splashTime);
	}

	private Runnable mMyRunnable = new Runnable() {

		public void run() {
			startActivity(new Intent(getApplicationContext(),
					LullabyActivity.class));
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Leaving during the splash cancels the pending start of LullabyActivity.
		myHandler.removeCallbacks(mMyRunnable);
		super.onDestroy();
	}

}
