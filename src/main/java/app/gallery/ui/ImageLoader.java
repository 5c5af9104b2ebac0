package app.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralsania.wf.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {
	public static void display(Context context, ImageView image, String imageUrl) {
		display(context, image, imageUrl, R.drawable.bitmap_error_picasso);
	}

	public static void display(Context context, ImageView image, String imageUrl, int defaultImage) {
		// With defaultImage -1, there is no default image, and an invalid URL is handed to Picasso
		// as null, which clears the image.
		if (!isValidUrl(imageUrl) && defaultImage != -1) {
			image.setImageResource(defaultImage);
		} else {
			RequestCreator request = Picasso.with(context)
					.load(isValidUrl(imageUrl) ? imageUrl : null)
					.config(Bitmap.Config.RGB_565);//使用RGB_565格式解码以节约内存
			if (defaultImage != -1)
				request.placeholder(defaultImage).error(defaultImage);
			request.into(image);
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
