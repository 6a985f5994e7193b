/*
 * Shows an image under a fixed crop frame and turns the part inside the frame into a scaled
 * bitmap, JPEG bytes or a JPEG file. A changed layout computes cropRect from aspectX and aspectY,
 * and onDraw paints a border, a thirds grid and a dark overlay around it. On touch release and on
 * image change the image's edges are checked against the frame and slid back. getCroppedBitmap
 * maps cropRect through the image matrix into bitmap pixels, and getCroppedImage and saveToFile
 * both build on it.
 */
package com.common.common.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.crop.StoragePermissions;
import app.crop.ZoomImageView;
import app.core.AppHelper;

import com.common.common.UserApp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageView extends ZoomImageView {

	/**
	 * Crop ratio as height to width: the frame's height over width equals aspectX over aspectY,
	 * and the cropped bitmap comes out about aspectY pixels wide and aspectX high. Either value at
	 * 0 or below turns cropping off.
	 */
	public int aspectX;
	public int aspectY;
	/**
	 * Null until a changed layout runs with positive aspect values; drawing, bounds checks and
	 * cropping skip their crop work while it is null.
	 */
	public Rect cropRect;
	public Paint borderPaint;
	public Paint shadowPaint;
	public Rect overlayRect;
	private static final int BORDER_THICKNESS = 5;

	public CropImageView(Context context) {
		super(context);
		initPaints();
	}
	
	public CropImageView(Context context, AttributeSet attr) {
		super(context, attr);
		initPaints();
	}
	
	public void initPaints() {
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.argb(127, 0, 0, 0));
		
		borderPaint = new Paint();
		borderPaint.setColor(Color.rgb(255, 255, 255));
		
		overlayRect = new Rect();
		
		zoomLocked = true;
	}

	@Override
	public Rect calculateCropRect() {
		if (aspectX <= 0 || aspectY <= 0) {
			return null;
		}
		int screenWidth = getWidth();
		int screenHeight = getHeight();

		int padding = 100;
		int viewWidth = screenWidth - padding;
		int viewHeight = screenHeight - padding;

		int rWidth;
		int rHeight;
		int hInset;
		int vInset;

		// Both sides are height-to-width ratios. With a 1080x1920 view and aspect 1:1, 1 < 1.78,
		// so the frame is 980 square at (50, 470, 1030, 1450); with aspect 2:1, 2 > 1.78, so it is
		// 1820 high and 910 wide at (85, 50, 995, 1870).
		if ((float) aspectX / (float) aspectY < (float) screenHeight / (float) screenWidth) {
			rWidth = viewWidth;
			rHeight = (rWidth * aspectX) / aspectY;
			hInset = padding / 2;
			vInset = (screenHeight - rHeight) / 2;
		} else {
			rHeight = viewHeight;
			rWidth = (rHeight * aspectY) / aspectX;
			vInset = padding / 2;
			hInset = (screenWidth - rWidth) / 2;
		}
		return new Rect(hInset, vInset, rWidth + hInset, rHeight + vInset);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropRect != null) {
			// draw the border
			canvas.drawRect(cropRect.left - BORDER_THICKNESS, cropRect.top - BORDER_THICKNESS, cropRect.right + BORDER_THICKNESS, cropRect.top,
					borderPaint);
			canvas.drawRect(cropRect.left - BORDER_THICKNESS, cropRect.top - BORDER_THICKNESS, cropRect.left, cropRect.bottom + BORDER_THICKNESS,
					borderPaint);
			canvas.drawRect(cropRect.right, cropRect.top - BORDER_THICKNESS, cropRect.right + BORDER_THICKNESS, cropRect.bottom + BORDER_THICKNESS,
					borderPaint);
			canvas.drawRect(cropRect.left - BORDER_THICKNESS, cropRect.bottom, cropRect.right + BORDER_THICKNESS, cropRect.bottom + BORDER_THICKNESS,
					borderPaint);
			
			float w = (float)(cropRect.right - cropRect.left) / 3;
			float h = (float)(cropRect.bottom - cropRect.top) / 3;
			canvas.drawLine(cropRect.left, cropRect.top + h, cropRect.right, cropRect.top + h, borderPaint);
			canvas.drawLine(cropRect.left, cropRect.top + h * 2, cropRect.right, cropRect.top + h * 2, borderPaint);
			canvas.drawLine(cropRect.left + w, cropRect.top, cropRect.left + w, cropRect.bottom, borderPaint);
			canvas.drawLine(cropRect.left + w * 2, cropRect.top, cropRect.left + w * 2, cropRect.bottom, borderPaint);
	
			// draw the cropping overlay
			overlayRect.set(0, 0, getRight(), cropRect.top - BORDER_THICKNESS);
			canvas.drawRect(overlayRect, shadowPaint);
	
			overlayRect.set(0, cropRect.top - BORDER_THICKNESS, cropRect.left - BORDER_THICKNESS, cropRect.bottom + BORDER_THICKNESS);
			canvas.drawRect(overlayRect, shadowPaint);
	
			overlayRect.set(cropRect.right + BORDER_THICKNESS, cropRect.top - BORDER_THICKNESS, getRight(), cropRect.bottom + BORDER_THICKNESS);
			canvas.drawRect(overlayRect, shadowPaint);
	
			overlayRect.set(0, cropRect.bottom + BORDER_THICKNESS, getRight(), getBottom());
			canvas.drawRect(overlayRect, shadowPaint);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			cropRect = calculateCropRect();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean multiT = super.onTouchEvent(event);

		// Runs only on release, after super has applied the gesture. With cropEnabled the check
		// moves nothing, and applyCrop is called only if an edge lies inside the frame; otherwise
		// the image animates back.
		if (image != null && event.getAction() == MotionEvent.ACTION_UP) {
			if (cropEnabled) {
				if (moveImageIntoBounds(false)) {
					applyCrop();
				}
			} else {
				moveImageIntoBounds(true); // use an animation
			}
		}
		return multiT;
	}

	@Override
	public void onImageChanged() {
		moveImageIntoBounds(true);
	}

	/**
	 * Maps the image's top-left and bottom-right corners through the view matrix and computes the
	 * shift that puts a stray edge back on the frame: a left edge at 80 against cropRect.left 50
	 * gives dx -30. The near edge is tested first, so on an image narrower than the frame only
	 * that edge is aligned. Returns whether a shift is needed, even when nothing moves.
	 */
	public boolean moveImageIntoBounds(boolean animate) {
		if (image == null || cropRect == null) {
			return false;
		}
		Matrix mat = getImageViewMatrix();
		float[] mv = { 0, 0 };
		float[] mw = { image.getWidth(), image.getHeight() };
		float dx = 0;
		float dy = 0;
		boolean move = false;

		// map the corners through the matrix and see if there's work to do
		mat.mapPoints(mv);
		mat.mapPoints(mw);

		if (mv[0] > cropRect.left) {
			dx = cropRect.left - mv[0];
			move = true;
		} else if (mw[0] < cropRect.right) {
			dx = cropRect.right - mw[0];
			move = true;
		}
		if (mv[1] > cropRect.top) {
			dy = cropRect.top - mv[1];
			move = true;
		} else if (mw[1] < cropRect.bottom) {
			dy = cropRect.bottom - mw[1];
			move = true;
		}
		if (move && animate) {
			animateBy(dx, dy, 200.0f);
		}
		return move;
	}

	@Override
	public void translateIntoView(boolean vert, boolean horiz, boolean animate) {
		if (image == null) {
			return;
		}
		if (cropRect == null) { // not ready so just punt and let the caller redraw
			invalidate();
			return;
		}
		Matrix mat = getImageViewMatrix();
		float[] mv = { 0, 0 };
		float[] mw = { image.getWidth(), image.getHeight() };
		float dx = 0;
		float dy = 0;

		// map the corners through the matrix and see if there's work to do
		mat.mapPoints(mv);
		mat.mapPoints(mw);

		// Unlike moveImageIntoBounds, this acts only when the image lies wholly past the frame,
		// pulling it back until it just touches the frame's far edge.
		if (vert) {
			if (mv[1] > cropRect.bottom) {
				dy = cropRect.bottom - mv[1];
			} else if (mw[1] < cropRect.top) {
				dy = cropRect.top - mw[1];
			}
		}
		if (horiz) {
			if (mv[0] > cropRect.right) {
				dx = cropRect.right - mv[0];
			} else if (mw[0] < cropRect.left) {
				dx = cropRect.left - mw[0];
			}
		}
		// The matrix moves first, and the animation then runs from -dx,-dy to zero, so the image
		// appears to slide from its old place to the new one.
		translateBy(dx, dy);
		if (animate) {
			TranslateAnimation anim = new TranslateAnimation(-dx, 0, -dy, 0);
			anim.setStartTime(SystemClock.uptimeMillis());
			anim.setDuration(250);
			setAnimation(anim);
		}
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		applyBitmap(bm, cropRect);
		if (cropRect != null) {
			zoomTo(getScale() * 1.1f, cropRect.centerX(), cropRect.centerY(), 800.0f);
		}
	}

	public byte[] getCroppedImage() {
		Bitmap bm = getCroppedBitmap();
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// Recycled only when the result is not the same object as the image field, so the view's
		// own bitmap is never freed here.
		if (bm != image && !bm.isRecycled()) {
			bm.recycle();
		}
		byte[] data = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return data;
	}

	private Bitmap getCroppedBitmap() {
		Bitmap image = getImageBitmap();
		if (image == null) {
			return null;
		}

		// no cropping
		if (cropRect == null) {
			return image;
		}

		// Zoomed image corner coordinates
		Matrix mtx = getImageViewMatrix();
		float matX = getMatrixValue(mtx, Matrix.MTRANS_X);
		mtx.getValues(matrixValues);
		float matY = matrixValues[Matrix.MTRANS_Y];
		mtx.getValues(matrixValues);
		float scale = matrixValues[Matrix.MSCALE_X];

		// Converts view coordinates to bitmap pixels: with cropRect.left 50, translation -150 and
		// scale 2, x1 = (50 + 150) / 2 = 100. x2 and y2 are sizes, not right and bottom edges.
		int x1 = (int) ((cropRect.left - matX) / scale);
		int y1 = (int) ((cropRect.top - matY) / scale);
		int x2 = (int) (cropRect.width() / scale);
		int y2 = (int) (cropRect.height() / scale);

		// clamp the source area to the bitmap, then fit it to the crop aspect
		if (x1 < 0) {
			x1 = 0;
		}
		if (y1 < 0) {
			y1 = 0;
		}
		if (x2 > image.getWidth() - x1) {
			x2 = image.getWidth() - x1;
		}
		if (y2 > image.getHeight() - y1) {
			y2 = image.getHeight() - y1;
		}
		// Both ratios are height over width, and the longer side is cut to match. With aspect
		// 300:400 and an 800x700 region, 0.75 < 0.875 gives dstY 600; dstScale 400/800 = 0.5 then
		// yields a 400x300 bitmap.
		float srcASpect = (float) aspectX / (float) aspectY;
		float dstASpect = (float) y2 / (float) x2;

		int dstX = x2;
		int dstY = y2;
		if (srcASpect < dstASpect) {
			dstY = (int) (x2 * srcASpect);
		} else {
			dstX = (int) (y2 / srcASpect);
		}

		Matrix resize = new Matrix();
		float dstScale = (float) aspectY / (float) dstX;
		resize.setScale(dstScale, dstScale);

		try {
			return Bitmap.createBitmap(image, x1, y1, dstX, dstY, resize, false);
		} catch (Exception e) {
			return null;
		}
	}
	
	public boolean saveToFile(String fileName) {
		Bitmap bm = getCroppedBitmap();
		boolean recycle = bm != image;
		if (bm == null) {
			return false;
		}
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		//检查是否拥有读写权限
		if(ContextCompat.checkSelfPermission(UserApp.curApp().getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED){//没有
			// This only starts the request and does not wait, so the write below runs at once, and
			// any failure it then hits makes the catch return false. The context must be an
			// Activity, or the cast throws.
			ActivityCompat.requestPermissions(
					(Activity) AppHelper.getInstance().context,
					StoragePermissions.PERMISSIONS,1);
		}
		try {
			File file = new File(fileName);
			if(!file.exists()){
				file.createNewFile();
			}
			fos=new FileOutputStream(fileName);
			bos = new BufferedOutputStream(fos);
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} catch (Exception e) {
			e.getMessage();
			return false;
		}finally{
			// Closing bos also closes fos, so the second close has no effect; failures of either
			// close are ignored.
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (recycle && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		return true;
	}
}
