/*
 * Composes a community post with an optional photo. Camera and gallery picks both leave the image
 * in a cache file named photoFileName plus ".jpg". That file goes to the system crop action, which
 * writes a 512x512 square to the same path without the extension. On the crop's return the square
 * is decoded, rounded and previewed, and its path is kept in photoPath. onClickWrite checks the
 * shared post delay and the text, URL-encodes the text, and sends it to
 * ApiClient.writeCommunityPost with the profile and location fields. photoFileName is kept across
 * recreation so the camera and crop results still find their files.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvanor.IxvaNorApplication;

public class CommunityWriteActivity extends Activity
{
	Context context;

	private kr.ixvanor.commonlib.PrefManager sessionHelper;

	private kr.ixvanor.list.ImageLoader imageLoader;

	private String myUserId = "";
	private String myNickname = "";
	private String myGender = "";
	private String myAge = "";
	private String myRegion = "";

	private String photoPath = "";
	private String photoFileName;

	EditText articleEdit;
	private ImageView photoView;
	private LinearLayout imageLayout;

	/**
	 * Crop output path: the path AlarmScheduler.getImagePath gives for photoFileName, with no
	 * extension.
	 */
	private Uri getPhotoUri()
	{
		String pathStr = kr.ixvanor.commonlib.AlarmScheduler.getImagePath(getApplicationContext(), this.photoFileName);

		return Uri.fromFile(new File(pathStr));
	}

	/**
	 * Resolves a content Uri to a file through the media store DATA column. It sorts
	 * newest-modified first and takes the first row. A null uri queries all external images, so it
	 * returns the most recently modified one.
	 */
	private File getFileFromUri(Uri uri)
	{
		File retFile = null;
		String strFilePath = null;
		String filePathColumn[] = { MediaStore.Images.ImageColumns.DATA };
		Cursor imageCursor = null;

		// 이미지를 불러오기 위한 Cursor
		if (uri == null)
		{
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}

		imageCursor = this.getContentResolver().query(uri, filePathColumn, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

		// No row, or a null DATA value, leaves retFile null, and the caller treats null as a
		// failed pick.
		if (imageCursor != null && imageCursor.getCount() >= 1)
		{
			int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			imageCursor.moveToFirst();

			strFilePath = imageCursor.getString(columnIndex);

			retFile = strFilePath == null ? null : new File(strFilePath);
		}

		// The cursor is closed whether or not it had a row.
		if (imageCursor != null)
		{
			imageCursor.close();
		}

		return retFile;
	}

	/**
	 * Copies srcFile into destFile, overwriting it, and returns false on any IOException. The
	 * input stream is closed in finally even if writing fails.
	 */
	public static boolean copyFile(File srcFile, File destFile)
	{
		boolean result = false;
		try
		{
			InputStream in = new FileInputStream(srcFile);
			try
			{
				result = writeStream(in, destFile);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			result = false;
		}
		return result;
	}

	/**
	 * Copies in 4 KiB chunks until read returns -1; a read of 0 bytes just loops again. An
	 * IOException from writing or closing returns false.
	 */
	private static boolean writeStream(InputStream stream, File destFile)
	{
		try
		{
			OutputStream output = new FileOutputStream(destFile);
			try
			{
				final byte[] buffer = new byte[4 * 1024];
				int read;
				while ((read = stream.read(buffer)) >= 0)
				{
					output.write(buffer, 0, read);
				}
			}
			finally
			{
				output.close();
			}
		}
		catch (IOException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Camera target path: the crop output path plus ".jpg". It is kept separate so the crop never
	 * reads and writes the same file.
	 */
	private Uri getCameraUri()
	{
		String pathStr = kr.ixvanor.commonlib.AlarmScheduler.getImagePath(getApplicationContext(), this.photoFileName);

		File imgCache = new File(pathStr + ".jpg");

		return Uri.fromFile(imgCache);
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image to the .jpg file, and request code 0
	 * marks the camera in onActivityResult.
	 */
	private void openCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri());

		startActivityForResult(intent, 0);
	}

	/**
	 * Request code 1 marks a gallery pick, whose result carries the chosen content Uri.
	 */
	private void openGallery()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(intent, 1);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed child activity leaves the current photo and preview untouched.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		Uri photoUri = null;

		switch (requestCode)
		{
			// Code 0 falls through into code 1, so both sources share the crop step below.
			case 0:
			// 카메라
			case 1:
			// 앨범

				if (requestCode == 0)
				{
					photoUri = getCameraUri();
				}
				else
				{
					photoUri = data.getData();

					File srcFile = getFileFromUri(photoUri);
					// A pick that the media store gives no file for is dropped, as a cancelled one is.
					if (srcFile == null)
					{
						return;
					}
					// The gallery image is copied to the camera path so the crop reads from one
					// fixed file whatever the source.
					File destFile = new File(getCameraUri().getPath());

					copyFile(srcFile, destFile);

				}

				// Recomputed here because the gallery branch left photoUri as the content Uri.
				photoUri = getCameraUri();

				// The crop asks for a 1:1 aspect ratio, scaled to 512 by 512, and writes to the
				// extensionless path. Its result returns as request code 2.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(photoUri, "image/*");
				intent.putExtra("outputX", 512);
				intent.putExtra("outputY", 512);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());

				startActivityForResult(intent, 2);
				break;
			case 2:
			// 크롭한 이미지 출력 - 미리보기
				this.photoPath = getPhotoUri().getPath();

				// photoPath is set before decoding, so it keeps the crop path even if decoding
				// yields no bitmap.
				Bitmap bmp = BitmapFactory.decodeFile(this.photoPath);

				// A loader made with true is used here only for roundBitmap on the preview.
				kr.ixvanor.list.ImageLoader imageLoader = new kr.ixvanor.list.ImageLoader(CommunityWriteActivity.this, true);
				this.photoView.setImageBitmap(imageLoader.roundBitmap(bmp));
				// The preview shows again after a deleted photo.
				this.imageLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	public void onClickCancel(View view)
	{
		finish();
	}

	/**
	 * Hiding the preview and clearing photoPath makes a later write send an empty photo path.
	 */
	public void onClickImageDelete(View view)
	{
		this.imageLayout.setVisibility(View.GONE);
		this.photoPath = "";
	}

	public void onClickOpenCamera(View view)
	{
		openCamera();
	}

	public void onClickOpenPhoto(View view)
	{
		openGallery();
	}

	public void onClickWrite(View view)
	{
		// Seconds since the last post; with postDelaySeconds 30 and 12 seconds gone, the toast reads "18초후
		// 등록가능합니다."
		long calTime = (System.currentTimeMillis() - IxvaNorApplication.lastPostTime) / 1000;

		// calTime uses integer division, so 29.9 seconds counts as 29 and still blocks a 30-second
		// delay.
		if ((calTime) < IxvaNorApplication.postDelaySeconds)
		{
			Toast toast = Toast.makeText(context, (IxvaNorApplication.postDelaySeconds - calTime) + "초후 등록가능합니다.", Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		else if (this.articleEdit.getText().length() == 0)
		{
			// Empty text shows a dialog with a single OK button and no action.
			new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.community_write_title))
					.setMessage(getResources().getString(R.string.community_input_content)).setPositiveButton(getResources().getString(R.string.ok), null).show();
		}
		else
		{
			// The name is rebuilt from the user id and a 14-digit timestamp at write time. It is
			// sent with the post, while photoPath still points at the cropped file.
			this.photoFileName = this.myUserId + kr.ixvanor.commonlib.AlarmScheduler.formatNow("yyyyMMddHHmmss");

			// Text of only line breaks, such as "\n\n", passes the length check above but is empty
			// here, so it gets the toast.
			String wrtieText = this.articleEdit.getText().toString().replaceAll("\n", "");

			if (wrtieText.length() == 0)
			{
				Toast.makeText(context, getResources().getString(R.string.input_profile_msg), Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				String encodedContents = "";

				if (!"".equals(this.articleEdit.getText().toString()))
				{
					try
					{
						// The full text, line breaks included, is encoded. UTF-8 is always
						// available, so the empty catch does not run in practice.
						encodedContents = URLEncoder.encode(this.articleEdit.getText().toString(), "UTF-8");
					}
					catch (UnsupportedEncodingException e)
					{
					}
				}

				String myLong = "", myLat = "";
				String myLoc = "";
				String myCity1 = "";
				String myCity2 = "";

				myLong = IxvaNorApplication.getLongitude();
				myLat = IxvaNorApplication.getLatitude();
				myLoc = IxvaNorApplication.getLocation();
				myCity1 = IxvaNorApplication.getCity1();
				myCity2 = IxvaNorApplication.getCity2();

				kr.ixvanor.commonlib.ApiClient unity = new kr.ixvanor.commonlib.ApiClient(CommunityWriteActivity.this, getResources().getString(R.string.waitingImageUploading));
				// The ApiClient shows the upload waiting text. CommunityWriteCallback, holding
				// this activity, handles the reply.
				unity.writeCommunityPost(this.myUserId, this.photoFileName, this.photoPath, this.myNickname, this.myGender, this.myAge, myLong, myLat, myLoc, myCity1, myCity2, encodedContents, new CommunityWriteCallback(this));
			}

		}

	}

	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.context = this;

		this.sessionHelper = new kr.ixvanor.commonlib.PrefManager(this.context);
		this.imageLoader = new kr.ixvanor.list.ImageLoader(this.context, false);

		setContentView(R.layout.activity_board_write);

		this.myUserId = IxvaNorApplication.getMemberId();
		this.myNickname = IxvaNorApplication.getNickname();
		this.myGender = IxvaNorApplication.getSex();
		this.myRegion = IxvaNorApplication.getLocation();
		this.myAge = IxvaNorApplication.getAge();

		this.photoView = (ImageView) findViewById(R.id.editPhoto);
		this.articleEdit = (EditText) findViewById(R.id.editArticle);
		this.imageLayout = (LinearLayout) findViewById(R.id.layout_image);

		// The watcher is given this activity, so it can reach its fields while the text changes.
		this.articleEdit.addTextChangedListener(new LineLimitWatcher(this));

		// The first name is the user id plus a 14-digit timestamp. A saved state replaces it with
		// the name stored in onSaveInstanceState.
		this.photoFileName = this.myUserId + kr.ixvanor.commonlib.AlarmScheduler.formatNow("yyyyMMddHHmmss");
		// A screen made again while the camera is open keeps the name the camera writes to.
		if (savedInstanceState != null)
		{
			this.photoFileName = savedInstanceState.getString("photoFileName");
		}
	}

	@Override
	protected void onSaveInstanceState(android.os.Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The key must match the one onCreate reads.
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
