/*
 * Decodes an image file near screen size and writes it as a new file in the public Pictures
 * directory on an AsyncTask, then reports the saved path or the error message to a callback on the
 * main thread. An instance holds the context used for display metrics, the format and quality
 * given to Bitmap.compress, and savedPath, which the task sets before writing and reads when done.
 * The static helpers share none of this state: they insert into MediaStore, draw a text watermark,
 * and decode byte arrays or embedded media art at a sampled size.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenronor.lesy.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

	private String savedPath;
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	/**
	 * Passed straight to Bitmap.compress, which throws for values outside 0 to 100; saveBitmap
	 * catches that and the message reaches onError.
	 */
	private int quality = 50;
	private Context context;
	public interface SaveCallback{
		void onSuccess(String savedPath);
		void onError(String msg);
	}
	
	class SaveTask extends AsyncTask<String, Void, Exception>{
		
		SaveCallback listener;
		
		SaveTask(SaveCallback listener){
			this.listener = listener;
		}
		
		/**
		 * Returns null on success or the caught exception. A null bitmap from decodeScaled fails
		 * inside the try and is returned the same way.
		 */
		private Exception saveBitmap(Bitmap bitmap){
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File file = new File(dir, System.currentTimeMillis()+".jpg");
			savedPath = file.getAbsolutePath();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				bitmap.compress(format, quality, fos);
				// The bitmap is recycled once compressed, so it cannot be drawn or reused
				// afterwards.
				bitmap.recycle();
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
			return null;
		}
		
		/**
		 * Two-pass decode where the first pass reads only the size. Example: a 4000x3000 image on
		 * a 1080x1920 screen is landscape, so size = 4000 / 1080 = 3 by integer division; an image
		 * that fits keeps size 1.
		 */
		private Bitmap decodeScaled(String path){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// An unreadable file leaves the bounds at -1, so size stays 1 and the second decode
			// returns null.
			BitmapFactory.decodeFile(path, options);
			int width = options.outWidth;
			int height = options.outHeight;
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			int size = 1;
			if(width>height){
				if (width>screenWidth) {
					size = width / screenWidth;
				}
			}else{
				if (height>screenHeight) {
					size = height / screenHeight;
				}
			}
			options.inSampleSize = size;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}
		
		@Override
		protected Exception doInBackground(String... params) {
			return saveBitmap(decodeScaled(params[0]));
		}
		
		@Override
		protected void onPostExecute(Exception result) {
			// Runs on the main thread; the listener must be non-null.
			if (result==null) {
				listener.onSuccess(savedPath);
			}else{
				listener.onError(result.getMessage());
			}
			super.onPostExecute(result);
		}
	}
	
	public ImageSaver(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Returns null if the insert or the URI parse throws.
	 */
	public static Uri saveToGallery(Context context,Bitmap bitmap){
		try {
			String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
			return Uri.parse(path);
		} catch (Exception e) {
			return null;
		}
	}
	
	public void saveImageAsync(String path,SaveCallback listener){
		new SaveTask(listener).execute(path);
	}

	public void setFormat(Bitmap.CompressFormat format) {
		this.format = format;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}
	
	/**
	 * Takes the smaller of the two rounded ratios so neither side falls much below the request.
	 * Example: 1600x1200 for 400x400 gives widthRatio 4 and heightRatio 3, so the result is 3.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        inSampleSize = (widthRatio < heightRatio)? widthRatio: heightRatio;
	    }

	    return inSampleSize;
	}
	
	public static Bitmap addWatermark(String watermark,Bitmap src,int xMargin,int yMargin,Context context) {
		try {
			if (TextUtils.isEmpty(watermark)) {
				return src;
			}
			Bitmap.Config config = src.getConfig();
			// getConfig can return null; ARGB_8888 then gives copy a concrete config.
			if(config == null){
				config = Bitmap.Config.ARGB_8888;
			}
			Bitmap bitmap = src.copy(config, true);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(ResourceUtils.getColor(R.color.aFY));
			paint.setTextSize(DisplayUtils.spToPx(context, 24));
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			Rect bounds = new Rect();
			paint.getTextBounds(watermark, 0, watermark.length(), bounds);
			// drawText takes y as the baseline; each margin is doubled before DisplayUtils.dpToPx,
			// and the text bounds are subtracted so the text sits toward the lower right.
			float x = bitmap.getWidth() - bounds.width()-DisplayUtils.dpToPx(context, xMargin*2);
			float y = bitmap.getHeight() - bounds.height()-DisplayUtils.dpToPx(context, yMargin*2);
			canvas.drawText(watermark, x, y, paint);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Null or undecodable bytes give null, either from the decoder or from the caught exception.
	 */
	public static Bitmap decodeSampledBytes(byte[] bytes,int reqWidth,int reqHeight){
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);
		    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    options.inJustDecodeBounds = false;
		    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Bitmap loadThumbnail(String path){
		return loadEmbeddedArt(path, 80,80);
	}
	
	/**
	 * Returns null when the file has no embedded picture or any step throws; the finally block
	 * releases the retriever on every path, including the early return.
	 */
	public static Bitmap loadEmbeddedArt(String path,int reqWidth,int reqHeight){
		MediaMetadataRetriever retriever = null;
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(path);
			byte[] bytes = retriever.getEmbeddedPicture();
			if(bytes!=null){
				return decodeSampledBytes(bytes, reqWidth,reqHeight);
			}
		} catch (Exception e) {
		} finally {
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception ignored) {
				}
			}
		}
		return null;
	}
}
