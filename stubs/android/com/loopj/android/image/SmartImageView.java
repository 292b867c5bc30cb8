package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for loopj's SmartImageView (android-smart-image-view): an ImageView that loads its image
 * from a URL on a background thread and shows the fallback resource when loading fails.
 */
public class SmartImageView extends ImageView {
	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url, final int fallbackResource) {
		// Each call starts its own thread with no cache; loopj's version uses a shared thread pool
		// and an image cache.
		new Thread(() -> {
			Bitmap bitmap = null;
			try (InputStream in = new URL(url).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			}
			final Bitmap image = bitmap;
			post(() -> {
				if (image != null) {
					setImageBitmap(image);
				} else {
					setImageResource(fallbackResource);
				}
			});
		}).start();
	}
}
