/*
 * Drives the profile edit screen. onCreate wires the views and starts three server loads: profile
 * message choices, profile info and point balance. Their callbacks fill the fields. A new photo
 * comes from the camera (request 0) or the gallery (request 1), goes through the system crop
 * (request 2), and is then uploaded. The file names come from imageKey, which must stay the same
 * between launching the camera and reading its result, so it is kept in the instance state.
 * onClickOk checks the nickname and message before sending the update.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.File;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.ImageLoader;

/**
 * Profile edit screen: photo, nickname, age and greeting of the signed-up member. The sex is
 * shown but cannot be changed.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	Context context;

	ImageView profileImage;
	EditText nicknameEdit;
	TextView ageText;
	TextView profileMsgText;
	RadioButton maleRadio, femaleRadio;

	ImageLoader profileLoader;

	String nickname = "";
	// Holds the sex ("m"/"f") read from the profile, as the callbacks use it.
	String sex = "";
	/**
	 * Key of the age item chosen in the picker (request 78). It is sent with the update, while
	 * ageText shows its label.
	 */
	String ageKey = "";
	String region = "";
	String profileMsg = "";
	/**
	 * Only its last path segment, lowercased and trimmed, is used: it is sent as the name of the
	 * image being replaced.
	 */
	String imagePath = "";
	// Holds the point balance, as the callbacks use it.
	String point = "";
	String[] profileMessages = new String[0];

	/**
	 * Base name of the photo files. The camera and gallery copy write imageKey + ".jpg", and the
	 * crop writes imageKey with no extension. It is the member id followed by the current time in
	 * yyyyMMddHHmmss form.
	 */
	private String imageKey = "";

	// Image Uri (crop output)
	private Uri getImageUri() {
		// Both URIs are derived from the current imageKey, so replacing imageKey points them at
		// new files.
		return Uri.fromFile(new File(AlarmScheduler.getImagePath(getApplicationContext(), imageKey)));
	}

	// Camera Uri (camera output and gallery copy)
	private Uri getCameraUri() {
		return Uri.fromFile(new File(AlarmScheduler.getImagePath(getApplicationContext(), imageKey) + ".jpg"));
	}

	/**
	 * Finds a file path through the media store's DATA column. A null uri queries the whole
	 * external image table, sorted by modification time newest first, so the most recent image is
	 * returned. The method returns null when the query gives no cursor, no row or a null path.
	 */
	private File uriToFile(Uri uri) {
		File ret = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		if (uri == null) {
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(index);
				ret = path == null ? null : new File(path);
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return ret;
	}

	final void startCameraCapture() {
		Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
		cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri());
		// Request code 0 marks a camera result in onActivityResult. The camera writes straight to
		// the ".jpg" path.
		startActivityForResult(cameraintent, 0);
	}

	final void startGalleryPick() {
		Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 marks a gallery result, which arrives as a content URI and needs
		// uriToFile.
		startActivityForResult(galleryintent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are cancelled or not OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A pick that the media store gives no file for is dropped, as a cancelled one is.
				File picked = uriToFile(data.getData());
				if (picked == null)
					break;
				// Copying the picked image to the camera path lets the crop step below read one
				// file for both sources.
				LoginActivity.copyFile(picked, new File(getCameraUri().getPath()));
				// falls through to crop the copied image

			case 0:
				// The system crop is asked for a square 512 by 512 image (aspect 1:1), written to
				// getImageUri, the file without extension.
				Intent cropintent = new Intent("com.android.camera.action.CROP");
				cropintent.setDataAndType(getCameraUri(), "image/*");
				cropintent.putExtra("outputX", 512);
				cropintent.putExtra("outputY", 512);
				cropintent.putExtra("aspectX", 1);
				cropintent.putExtra("aspectY", 1);
				cropintent.putExtra("scale", true);
				cropintent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
				startActivityForResult(cropintent, 2);
				break;

			case 2:
				// The crop output path must be read before imageKey is replaced below. Afterwards
				// getImageUri would name a file that was never written.
				String currentPhotoPath = getImageUri().getPath();
				String imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1).toLowerCase().trim();

				// The fresh key gives the upload its new image name and makes the next photo use
				// new file names.
				imageKey = IxvaNorApplication.getMemberId() + AlarmScheduler.formatNow("yyyyMMddHHmmss");

				ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingImageUploading));
				// The upload sends "before", the old image name, the new key and the local cropped
				// file. ProfileImageCallback handles the reply.
				client.uploadProfile("before", imageName, imageKey, currentPhotoPath, new ProfileImageCallback(this));
				break;

			// Request 78 comes back from a picker with the extras "target" ("age" or "msg"), "key"
			// and "value". target is dereferenced directly, so the picker must always set it.
			case 78:
				String target = data.getStringExtra("target");
				String key = data.getStringExtra("key");
				String value = data.getStringExtra("value");

				if (target.equals("age")) {
					ageKey = key;
					ageText.setText(value);
				}
				if (target.equals("msg")) {
					profileMsg = value;
					profileMsgText.setText(value);
				}
				break;
			}
		}
	}

	/**
	 * Example: the nickname "ab" stops at the first check. "abc" with no profile message chosen
	 * stops at the second. profileMsg is only set by the message picker or the profile load.
	 */
	public void onClickOk(View view) {
		// 유효성 체크 ( 닉네임 3자 이상 )
		String strNickName = nicknameEdit.getText().toString();
		if (strNickName.length() < 3) {
			Toast.makeText(context, getResources().getString(R.string.nickname_input_3min), Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(profileMsg)) {
			Toast.makeText(context, getResources().getString(R.string.input_profile_msg), Toast.LENGTH_SHORT).show();
			return;
		}

		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		// region is sent as it was last set, since no control on this screen changes it.
		client.updateProfile(IxvaNorApplication.getMemberId(), strNickName, ageKey, region, profileMsg, new ProfileEditCallback(this, strNickName));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_Back:
				finish();
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore the same key after the activity is rebuilt while the
		// camera or crop is open.
		outState.putString("imageKey", imageKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context = this;
		profileLoader = new ImageLoader(context, true);
		// A default key is made first, and a restored key replaces it just below.
		imageKey = IxvaNorApplication.getMemberId() + AlarmScheduler.formatNow("yyyyMMddHHmmss");
		// A screen made again while the camera is open keeps the name the camera writes to.
		if (savedInstanceState != null)
			imageKey = savedInstanceState.getString("imageKey");

		((ImageButton) findViewById(R.id.bt_Back)).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(this));

		profileImage = (ImageView) findViewById(R.id.imgProfile);
		nicknameEdit = (EditText) findViewById(R.id.editNickName);
		maleRadio = (RadioButton) findViewById(R.id.sexmale);
		femaleRadio = (RadioButton) findViewById(R.id.sexfemale);
		ageText = (TextView) findViewById(R.id.tv_Age);
		profileMsgText = (TextView) findViewById(R.id.tv_Msg);

		profileImage.setOnClickListener(new PhotoSourceClickListener(this));
		ageText.setOnClickListener(new AgePickerClickListener(this));
		profileMsgText.setOnClickListener(new MessagePickerClickListener(this));
		maleRadio.setOnClickListener(new GenderLockClickListener(this));
		// Both sex radio buttons share one kind of listener, GenderLockClickListener, which
		// handles any tap on the sex choice.
		femaleRadio.setOnClickListener(new GenderLockClickListener(this));

		// Each of the three loads uses its own ApiClient instance, with the same waiting message.
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.getProfileMessageItems(new ItemsLoadCallback(this));

		ApiClient profileClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		// The region names array goes to the profile callback together with the activity.
		profileClient.getProfileInfo(IxvaNorApplication.getMemberId(), new SettingProfileLoadCallback(this, getResources().getStringArray(R.array.sign_region)));

		ApiClient pointClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		pointClient.getPointInfo(IxvaNorApplication.getMemberId(), new PointUpdateCallback(this));
	}
}
