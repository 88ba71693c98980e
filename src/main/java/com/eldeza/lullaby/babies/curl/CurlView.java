package com.eldeza.lullaby.babies.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A book of pages that turn with a page-curl, drawn on a Canvas. A touch that goes down on the
 * right half curls the current page forward over the next one; on the left half it brings the
 * previous page back over the current one. The fold follows the finger.
 */
public class CurlView extends View {

	public interface BitmapProvider {
		public Bitmap getBitmap(int width, int height, int index);

		public int getBitmapCount();
	}

	public interface SizeChangedObserver {
		public void onSizeChanged(int width, int height);
	}

	public interface ViewChangedObserver {
		public void onViewChanged();
	}

	/** While false, touches start no curl. */
	public static boolean isActivityLoadComplete = false;

	private BitmapProvider mBitmapProvider;
	private SizeChangedObserver mSizeChangedObserver;
	private ViewChangedObserver mViewChangedObserver;
	private final SparseArray<Bitmap> mPages = new SparseArray<Bitmap>();
	private final Paint mShade = new Paint();
	private int mCurrentIndex = 0;
	private boolean mAllowLastPageCurl = true;
	private boolean mEnableTouchPressure = false;
	// 1 while curling forward, -1 while curling back, 0 when no curl.
	private int mCurl = 0;
	private float mFoldX, mRadius;

	public CurlView(Context ctx) {
		this(ctx, null);
	}

	public CurlView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mShade.setColor(0x80000000);
	}

	public void setBitmapProvider(BitmapProvider bitmapProvider) {
		mBitmapProvider = bitmapProvider;
		mPages.clear();
		invalidate();
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		mSizeChangedObserver = observer;
	}

	public void setViewChangedObserver(ViewChangedObserver observer) {
		mViewChangedObserver = observer;
	}

	public void setAllowLastPageCurl(boolean allowLastPageCurl) {
		mAllowLastPageCurl = allowLastPageCurl;
	}

	public void setEnableTouchPressure(boolean enableTouchPressure) {
		mEnableTouchPressure = enableTouchPressure;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		mPages.clear();
		if (mSizeChangedObserver != null) {
			mSizeChangedObserver.onSizeChanged(w, h);
		}
	}

	/** The page at index at the view's size, or null where there is none. */
	private Bitmap getPage(int index) {
		if (mBitmapProvider == null || getWidth() == 0 || getHeight() == 0 || index < 0
				|| index >= mBitmapProvider.getBitmapCount()) {
			return null;
		}
		Bitmap b = mPages.get(index);
		if (b == null) {
			b = mBitmapProvider.getBitmap(getWidth(), getHeight(), index);
			mPages.put(index, b);
		}
		return b;
	}

	private void drawPage(Canvas canvas, int index) {
		Bitmap b = getPage(index);
		if (b != null) {
			canvas.drawBitmap(b, 0, 0, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurl == 0) {
			drawPage(canvas, mCurrentIndex);
			return;
		}
		// The curled page lies over the one after it, left of the fold.
		int top = mCurl > 0 ? mCurrentIndex : mCurrentIndex - 1;
		drawPage(canvas, top + 1);
		canvas.save();
		canvas.clipRect(0, 0, mFoldX, getHeight());
		drawPage(canvas, top);
		canvas.restore();
		// Past the fold, the curled-over part: the page mirrored, shaded.
		canvas.save();
		canvas.clipRect(mFoldX, 0, mFoldX + mRadius, getHeight());
		canvas.scale(-1, 1, mFoldX, 0);
		drawPage(canvas, top);
		canvas.restore();
		canvas.drawRect(mFoldX, 0, mFoldX + mRadius, getHeight(), mShade);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		float x = me.getX();
		boolean leftHalf = x < getWidth() / 2f;
		switch (me.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mCurl = 0;
			int count = mBitmapProvider == null ? 0 : mBitmapProvider.getBitmapCount();
			if (!isActivityLoadComplete
					|| (leftHalf ? mCurrentIndex <= 0 : mCurrentIndex >= count
							|| (!mAllowLastPageCurl && mCurrentIndex == count - 1))) {
				return false;
			}
			mCurl = leftHalf ? -1 : 1;
			// falls through: the fold starts at the finger
		case MotionEvent.ACTION_MOVE:
			if (mCurl == 0) {
				return false;
			}
			mFoldX = x;
			mRadius = getWidth() / 10f * (mEnableTouchPressure ? 0.5f + me.getPressure() : 1f);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mCurl == 0) {
				return false;
			}
			// A forward curl let go on the left half, or a backward one on the right, completes.
			boolean complete = me.getActionMasked() == MotionEvent.ACTION_UP
					&& leftHalf == (mCurl > 0);
			if (complete) {
				mCurrentIndex += mCurl;
			}
			mCurl = 0;
			invalidate();
			if (complete && mViewChangedObserver != null) {
				mViewChangedObserver.onViewChanged();
			}
			return true;
		}
		return false;
	}
}
