/*
 * Sign-up screen: it collects a profile photo, nickname, sex, age, region and profile message,
 * then registers the user with the server. onCreate builds the views and listeners and starts
 * several server requests, whose results go to separate handler objects; the update check gets a
 * delayed login handler. A photo goes through a request-code chain in onActivityResult: camera (0)
 * or gallery (1, copied into the camera file), then crop (2), then upload under a fresh imageKey.
 * The signup button runs onClickSignUp's checks, then signUp's checks, then the register request.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.PersistentCookieStore;
import com.talkntalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.BackPressExitHelper;
import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.ExitCallback;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.list.DropDownAdapter;
import kr.ixvanor.list.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements ExitCallback {
	/** =========================== UI =========================== */

	LinearLayout loginLayout;
	RelativeLayout loadingLayout;

    ImageView profileImage;
    private EditText nicknameEdit;
    private Spinner locationSpinner;
    private TextView ageText;
    private TextView messageText;
    private RadioButton maleRadio, femaleRadio;
    private CheckBox termsCheckBox;
    private CheckBox locationCheckBox;


	/** =========================== Member =========================== */

    private ComponentName componentName = null;

    /**
     * Set from the "service_run" intent extra in onCreate.
     */
    Boolean serviceRunning = false;

    Context context;
    ImageLoader imageLoader;
	/**
	 * Sent as the profile image argument of signUp, and its last path segment names the upload in
	 * the crop result.
	 */
	String imagePath = "";
	/**
	 * Names the local image files through getImageUri and getCameraUri; replaced after each
	 * finished crop, so later captures use new paths.
	 */
	private String imageKey = "";
	String[] messageItems;
	DropDownAdapter regionAdapter;

	/**
	 * Starts empty, so signUp rejects the form until a message is picked through request 78.
	 */
	String messageValue = "";
	/**
	 * Holds the picked age key; onCreate seeds it with the no_select label, which signUp treats as
	 * no choice.
	 */
	String ageValue;
	String location;

	private BackPressExitHelper backPressDialog;
	PrefManager prefs;
	String introduceInfo;
	String noticeInfo;
	String deviceId;

	/*
	 * Finds the image file behind the given Uri (the newest image when the Uri is null).
	 */
	private File uriToFile(Uri uri) {
		File ret = null;
		String filePath = null;

		// Only the file path column is requested.
		String[] projection = { MediaStore.Images.Media.DATA };
		if(uri == null) {
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}

		// Newest-modified rows come first, so with a null Uri the first row is the latest image in
		// external storage.
		Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

		// Returns null when the query gives no cursor, no rows or no path. Callers must handle a null File.
		if (cursor != null) {
			if (cursor.getCount() >= 1) {
				// Throws IllegalArgumentException if the provider has no DATA column.
				int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				cursor.moveToFirst();

				filePath = cursor.getString(index);

				ret = filePath == null ? null : new File(filePath);
			}
			cursor.close();
		}

		return ret;
	}
	
	/**
	 * Opens src and hands it to copyStream, closing the input in a finally block. Any IOException,
	 * from opening, copying or closing, gives false.
	 */
	public static boolean copyFile(File src, File dst) {
		boolean ret = false;

		try {
			InputStream in = new FileInputStream(src);
			try {
				ret = copyStream(in, dst);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * Creates or truncates dst and copies in 4096-byte chunks. Returns true only after the copy
	 * and the close of dst both finish without an IOException.
	 */
	private static boolean copyStream(InputStream in, File dst) {
		boolean ret;
		
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[4096];
				int len;
				// read returns -1 at end of stream; a zero-length read writes nothing and the loop
				// goes on.
				while ((len = in.read(buf)) >= 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}

			ret = true;
		} catch (IOException e) {
			ret = false;
		}
		
		return ret;
	}

	// Image Uri
	private Uri getImageUri() {
		// The crop output and upload source; same key as getCameraUri but without the ".jpg"
		// suffix, so the two files differ.
		Uri ret;
		String filepath = AlarmScheduler.getImagePath(getApplicationContext(), imageKey);
		ret = Uri.fromFile(new File(filepath));

		return ret;
	}

	// Camera Uri
	private Uri getCameraUri() {
		// Where the camera writes, where a gallery pick is copied, and what the crop reads.
		Uri ret;
		String filepath = AlarmScheduler.getImagePath(getApplicationContext(), imageKey);
		ret = Uri.fromFile(new File(filepath + ".jpg"));

		return ret;
	}

	/*
	 * Open Camera !!
	 */
	final void openCamera() {
		// Request code 0. Because EXTRA_OUTPUT is set, the result case reads the file at
		// getCameraUri and never touches the returned Intent.
		Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
		cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri());

		startActivityForResult(cameraintent, 0);
	}

	/*
	 * Open Gallery!
	 */
	final void openGallery() {
		// Request code 1; the picked item's Uri comes back in the result Intent's data.
		Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryintent, 1);
	}

	@Override
	public void onExit() {
		// Given to BackPressExitHelper as its ExitCallback in onCreate.
		finish();
	}

	public void showIntroAndNotice(String introduceItems, String noticItems){
		Intent intent;

		// Intro popups are considered only while FIRST_EXECUTE is false or absent.
		if( !prefs.getBoolean("FIRST_EXECUTE",false) ) {
			// An exact "[]" string means no items; anything else is parsed as a JSON array.
			if (!("[]".equals(introduceItems))){
				try {
					JSONArray introduceItemsArray = new JSONArray(introduceItems);

					// One popup activity is started per item, so they stack in array order.
					for ( int i=0; i < introduceItemsArray.length(); i++) {
						JSONObject introduceJson = introduceItemsArray.getJSONObject(i);
						// A missing "introduce_url" throws JSONException, caught below, leaving
						// earlier popups started.
						String introduceUrl = introduceJson.getString("introduce_url").toString();

						intent = new Intent(context, IntroducePopupActivity.class);
						intent.putExtra("url", introduceUrl);
						startActivity(intent);
					}
					// After intros start, notices are skipped for this call; a parse error instead
					// falls through to the notice block.
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		if (! "[]".equals(noticItems)){
			String today = AlarmScheduler.formatNow("yyyy-MM-dd");
			// Notices open unless a true flag is stored under today's date key, e.g. a key of the
			// form yyyy-MM-dd.
			if (true != prefs.getBoolean(today,false)){
				try {
					JSONArray noticeArray = new JSONArray(noticItems);
					for ( int i = 0; i < noticeArray.length(); i++) {
						JSONObject noticeJson = noticeArray.getJSONObject(i);
						String noticeUrl = noticeJson.getString("notice_url").toString();

						intent = new Intent(context, NoticePopupActivity.class);
						intent.putExtra("url", noticeUrl);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void signUp(String nickname, String profileImage, String msg, String age, String location, String sex, String pid) {
		// Age still equal to the no_select label means none was chosen.
		if (age.equalsIgnoreCase(getString(R.string.no_select))){
			Toast.makeText(context, getResources().getString(R.string.enter_birth_year), Toast.LENGTH_SHORT).show();
			return;
		}else if (msg.equalsIgnoreCase("")) {
			Toast.makeText(context, getResources().getString(R.string.input_profile_msg), Toast.LENGTH_SHORT).show();
			return;
		}else {
			// Only newlines are removed, so "\n\n" becomes "" and is rejected, while a single
			// space passes.
			String str = msg.replaceAll("\n", "");
			if (str.length() == 0){
				Toast.makeText(context, getResources().getString(R.string.input_profile_msg), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingsignup));
		// The server reply goes to LoginSignupResponseHandler.
		client.register(nickname, profileImage, msg, age, location, sex, pid, new LoginSignupResponseHandler(this));
	}
	
	public void login(){
		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitinglogin));
		client.login(new LoginResponseHandler(this));
	}

	// Activity Return handler
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Uri sImageUri = data.getData();

				File f1 = uriToFile(sImageUri);
				// A pick that the media store gives no file for is dropped, as a cancelled one is.
				if (f1 == null)
					break;

				// Copy !!
				copyFile(f1, new File(getCameraUri().getPath()));
				// falls through to crop the copied image

			case 0:
				// Crop... Go!!
				Intent cropintent = new Intent("com.android.camera.action.CROP");
				// The crop reads the camera file and writes a 512x512 square to getImageUri.
				cropintent.setDataAndType(getCameraUri(), "image/*");

				// set cropper setting...
				cropintent.putExtra("outputX", 512);
				cropintent.putExtra("outputY", 512);
				cropintent.putExtra("aspectX", 1);
				cropintent.putExtra("aspectY", 1);
				cropintent.putExtra("scale", true);
				cropintent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());

				startActivityForResult(cropintent, 2);
				break;

			case 2:
				// Read before imageKey is replaced below, so it points at the file the crop just
				// wrote.
				String currentPhotoPath = getImageUri().getPath();

				// Last path segment, lowercased then trimmed: "/a/B.JPG" gives "b.jpg".
				String imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1).toLowerCase().trim();

				// Upload
				imageKey = AlarmScheduler.getFilePrefix(context) + AlarmScheduler.formatNow("yyyyMMddHHmmss");

				ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingImageUploading));
				client.uploadProfile("before", imageName, imageKey,	currentPhotoPath, new ProfileImageResponseHandler(this));
				break;

            case 78:
                // "target" picks which field the extras update; any other value changes nothing.
                String target = data.getStringExtra("target");
                String key = data.getStringExtra("key");
                String value = data.getStringExtra("value");

                if(target.equals("age")){
                    // Age stores the key for sending but shows the value as its label; the message
                    // stores and shows the value.
                    ageValue = key;
                    ageText.setText(value);
                }
                if( target.equals("msg")) {
                    messageValue = value;
                    messageText.setText( value );
                }
                break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default finish with the helper's handling.
		backPressDialog.onBackPressed();
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns: terms, location
	 * consent, nickname length, sex.
	 */
	public void onClickSignUp(View view){
		// 이용약관 동의 확인
		if (!termsCheckBox.isChecked() ) {
			Toast.makeText( context, getString(R.string.terms_check_msg), Toast.LENGTH_SHORT).show();
			return ;
		} else if (!locationCheckBox.isChecked() ) {
			Toast.makeText( context, getString(R.string.location_check_msg), Toast.LENGTH_SHORT).show();
			return ;
		}

		// 유효성 체크 ( 닉네임 3자 이상 )
		String strNickName = nicknameEdit.getText().toString() ;
		// Counts chars: "ab" is rejected, "abc" passes.
		if ( strNickName.length() < 3 ) {
			Toast.makeText( context, getResources().getString( R.string.nickname_input_3min ), Toast.LENGTH_SHORT).show();
			return ;
		}

		// 유효성 체크 ( 성별 선택 )
		if( !maleRadio.isChecked() && !femaleRadio.isChecked() ) {
			Toast.makeText( context, getString( R.string.select_sex ), Toast.LENGTH_SHORT).show();
			return ;
		}

		// Exactly one radio is checked here, since the previous step required at least one.
		String strSex = maleRadio.isChecked() ? "m" : "f";
		// sign up data parameter
		String strPid = prefs.getString("PREF_PID", "") ;

        signUp(strNickName, imagePath, messageValue, ageValue, location, strSex, strPid );
	}

	public void onClickTerms(View view){
		// Result handled by TermsResponseHandler.
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.getTerms("terms", new TermsResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// FLAG_SECURE blocks screenshots and insecure displays of this screen outside debug
		// builds; the flag exists from API 11.
		if (Build.VERSION.SDK_INT >= 11 && !DebugFlags.DEBUG_MODE) {
		       getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		// The token may still be null before registration finishes; only a non-empty token is
		// stored.
		String pushTokenFcm = FirebaseInstanceId.getInstance().getToken();
		if (pushTokenFcm != null && pushTokenFcm.length() > 0) {
				IxvaNorApplication.setPushKey(pushTokenFcm);
		}

		// Assigned before the listeners and handlers created below, which are given this activity.
		context = this;
		prefs = new PrefManager(getApplicationContext());
		imageLoader = new ImageLoader(context, true);
		backPressDialog = new BackPressExitHelper(this, getString( R.string.backpressed_msg ), this );
		
		serviceRunning = getIntent().getBooleanExtra("service_run", false);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);

        profileImage = (ImageView) findViewById( R.id.imgProfile );
        nicknameEdit = (EditText) findViewById( R.id.editNickName );
        locationSpinner = (Spinner) findViewById( R.id.locationspinner );
		maleRadio = (RadioButton) findViewById( R.id.sexmale );
		femaleRadio = (RadioButton) findViewById( R.id.sexfemale );
		termsCheckBox =(CheckBox)findViewById(R.id.check_terms);
		locationCheckBox =(CheckBox)findViewById(R.id.check_location);
        ageText = (TextView) findViewById(R.id.tv_Age);
        messageText = (TextView) findViewById(R.id.tv_Msg);
        ageValue = getString(R.string.no_select);

		// Get phone device id info.
		TelephonyManager phoneManager = (android.telephony.TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		deviceId = phoneManager.getDeviceId();

        ageText.setOnClickListener( new LoginAgeClickListener(this) );

		messageText.setOnClickListener(new MessageDropDownClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(new SignUpClickListener(this));

        ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
        // Runs asynchronously; ItemsResponseHandler receives the message choices.
        client.getProfileMessageItems(new ItemsResponseHandler(this));

        String[] regions = getResources().getStringArray(R.array.sign_region);
        regionAdapter = new DropDownAdapter(context, R.layout.simple_list_item_2, regions);

        locationSpinner.setAdapter(regionAdapter);
        locationSpinner.setOnItemSelectedListener(new RegionSelectionListener(this));

		// Set the cookie store of the shared client
		ApiClient.getClient().setCookieStore(new PersistentCookieStore(this));
			
		// When offline, the alert's only button is handled by LoginFinishClickListener. The requests
		// below are still started.
		if( !AlarmScheduler.isNetworkAvailable(this)) {
			AlertDialog.Builder networkAlert = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT );
			networkAlert.setIcon(android.R.drawable.ic_dialog_alert);
			networkAlert.setTitle( getResources().getString( R.string.network_error ) );
			networkAlert.setMessage( getResources().getString( R.string.no_network_message ) );
			// exit 버튼 액션
			networkAlert.setPositiveButton( getResources().getString( R.string.ok ), new LoginFinishClickListener( this ));
			networkAlert.show();
		}

		// Runs on every start until PREF_ISINSTALLFIRST is stored true; that flag isn't set in
		// this class.
		if ( !prefs.getBoolean("PREF_ISINSTALLFIRST",false) ){
			String refer = "";
			ApiClient clientflag = new ApiClient(this, getResources().getString(R.string.waitinglogin));
            clientflag.logInstallReferrer(refer,new InstallFlagResponseHandler(this));
		}

        LoginHandler loginhandler = new LoginHandler(this);
        // The delayed handler wraps the login handler and goes to the update-check response
        // handler below.
        DelayedLoginHandler delayedhandler = new DelayedLoginHandler(this, loginhandler);

		//  Initialize the alarms
		AlarmScheduler.initAlarms(context);

		ApiClient checkUpdateClient = new ApiClient(context, getResources().getString(R.string.waitinglogin));
		// The update check is the last request started here.
		checkUpdateClient.checkUpdate(new LoginUpgradeResponseHandler(this, delayedhandler));

        profileImage.setOnClickListener(new LoginImagePickerListener(this));
	}

	/**
	 * The lifecycle overrides here only forward to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
