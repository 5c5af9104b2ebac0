package app.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralsania.wf.R;
import com.squareup.picasso.Picasso;

public class ImageLoader {
	public static void display(Context context, ImageView image, String imageUrl) {
		display(context, image, imageUrl, R.drawable.bitmap_error_picasso);
	}

	public static void display(Context context, ImageView image, String imageUrl, int defaultImage) {
		// With defaultImage -1, even an invalid URL is handed to Picasso.
		if (!isValidUrl(imageUrl) && defaultImage != -1) {
			image.setImageResource(defaultImage);
		} else {
			Picasso.with(context)
					.load(imageUrl).placeholder(defaultImage)
					.config(Bitmap.Config.RGB_565)//使用RGB_565格式解码以节约内存
					.error(defaultImage)
					.into(image);
		}

	}

	public static boolean isValidUrl(String url) {
		// Rejects null, empty strings, strings starting with "null", and any string containing
		// "null-".
		if (url == null || url.length() == 0 || url.startsWith("null") || url.contains("null-")) {
			return false;
		}
		return true;
	}
}
