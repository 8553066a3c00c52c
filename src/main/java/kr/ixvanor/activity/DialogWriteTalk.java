/*
 * Lets the user write a community post with an optional photo, taken by the camera or picked from
 * the gallery, and prefills the text saved under the talksave preferences. A captured or picked
 * image is decoded at reduced size and saved again as a PNG, whose path becomes photoPath, or
 * empty if saving fails. onClickWrite enforces the post interval, non-blank text and the word
 * filter, URL-encodes the text and passes it with the user's profile and location to
 * ApiClient.writeCommunityPost. fileName, the user id plus a timestamp, names the camera output
 * and the saved PNG and is kept across recreation through the saved state.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.list.ImageLoader;

/**
 * Community talk write dialog.
 */
public class DialogWriteTalk extends Activity {

    Context context;

    /**
     * Profile values copied from IxvaNorApplication in onCreate; the first four are sent with the
     * post.
     */
    private String userId = "", userName = "", userSex = "", userAge = "", userLocation = "";

    private TextView photoStatusText;

    private TextView editPhotoButton;
    private TextView editCameraButton;
    private LinearLayout imageLayout, photoDeleteLayout;
    EditText articleEdit;

    private ImageLoader imageLoader;
    private PrefManager preferences;

    /**
     * Base name shared by the camera target, the temp uri and the saved PNG; set in onCreate,
     * restored from saved state, and rebuilt on each submit.
     */
    private String fileName;

    // Path of the attached image
    private String photoPath = "";

    /**
     * get temporary photo file uri.
     */
    private Uri getTempPhotoUri() {
        // Same base path as the camera target but without the .jpg suffix; result code 2 reads
        // from it.
        String path = AlarmScheduler.getImagePath(getApplicationContext(), this.fileName);
        File file = new File(path);
        return Uri.fromFile(file);
    }

    /**
     * save bitmap as png and return its path.
     */
    private String saveBitmap(Bitmap bmp) {
        // Saves under a hidden folder in external storage, made here if it is missing.
        String strFilePath = Environment.getExternalStorageDirectory().getPath() + "/.ixvanor/image/";
        // For fileName abc123 the result is the external storage path followed by
        // /.ixvanor/image/abc123.png.
        String result = "";
        // A bitmap that is null or can't be written gives "", no picture.
        try {
            result = strFilePath + fileName + ".png";
            File fileCacheItem = new File(result);
            fileCacheItem.getParentFile().mkdirs();
            FileOutputStream out = null;

            out = new FileOutputStream(fileCacheItem);
            // PNG is lossless, so the quality argument 0 doesn't change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
            out.close();
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    /**
     * The camera writes to the image path plus .jpg, and onActivityResult case 0 rebuilds the same
     * path, so fileName must not change between startCamera and the result.
     */
    private Uri getCameraPhotoUri() {
        String path = AlarmScheduler.getImagePath(getApplicationContext(), this.fileName);
        File file = new File(path + ".jpg");
        return Uri.fromFile(file);
    }

    /**
     * open camera app.
     */
    private void startCamera() {
        Intent pictureActionIntent = null;
        pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraPhotoUri());
        // Request code 0 marks the camera result in onActivityResult.
        startActivityForResult(pictureActionIntent, 0);
    }

    /**
     * Open the photo gallery.
     */
    private void openGallery() {
        // Request code 1 marks a gallery pick.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves photoPath and the status text unchanged.
        if (resultCode == RESULT_OK) {

            String[] projection;
            Cursor cursor;
            int column_index;

            switch (requestCode) {
            // The full-size camera JPEG is decoded downsampled and saved again as PNG in the
            // hidden folder, so photoPath ends as that PNG path, or empty.
            case 0: /* Camera */
                photoPath = AlarmScheduler.getImagePath(getApplicationContext(), this.fileName) + ".jpg";
                photoPath = saveBitmap(AlarmScheduler.decodeSampledBitmap(this, photoPath));
                photoStatusText.setText("* \uc0ac\uc9c4\uc774 \ub4f1\ub85d \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                photoDeleteLayout.setVisibility(View.VISIBLE);
                break;
            case 1: /* Choose image */
                Uri photoUri = data.getData();
                // The picked content uri is resolved to a file path through its DATA column, then
                // handled like the camera image.
                projection = new String[] { MediaStore.Images.Media.DATA };
                cursor = managedQuery(photoUri, projection, null, null, null);
                startManagingCursor(cursor);
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                photoPath = cursor.getString(column_index);
                photoPath = saveBitmap(AlarmScheduler.decodeSampledBitmap(this, photoPath));
                photoStatusText.setText("* \uc0ac\uc9c4\uc774 \ub4f1\ub85d \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                photoDeleteLayout.setVisibility(View.VISIBLE);
                break;
            // Result code 2 uses the file at getTempPhotoUri as it is, without the PNG save step.
            case 2: /* Crop image ends */
                Uri uri = getTempPhotoUri();
                photoPath = uri.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                photoStatusText.setText("* \uc0ac\uc9c4\uc774 \ub4f1\ub85d \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                photoDeleteLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * cancel write talk. close write talk.
     */
    public void onClickCancel(View v) {
        finish();
    }

    /**
     * delete photo data.
     */
    public void onClickImageDelete(View v) {
        // Resets only the UI and photoPath; an empty photoPath is what the upload receives when no
        // photo is attached.
        photoDeleteLayout.setVisibility(View.GONE);
        photoStatusText.setText("* \uc0ac\uc9c4\uc744 \ub4f1\ub85d\ud574 \uc8fc\uc138\uc694.");
        photoPath = "";
    }

    /**
     * show camera app and choose a camera picture.
     */
    public void onClickOpenCamera(View v) {
        startCamera();
    }

    /**
     * show gallery and choose a photo.
     */
    public void onClickOpenPhoto(View v) {
        openGallery();
    }
    
    String encodedArticle = "";

    /**
     * upload write talk.
     */
    public void onClickWrite(View v) {
    	long curTime = System.currentTimeMillis();
    	// Seconds since the last post. Posting is blocked until postDelaySeconds seconds have passed. For
    	// example, with postDelaySeconds 60 and 45 seconds gone, the toast shows 15.
    	long intervalTime = (curTime - IxvaNorApplication.lastPostTime)/1000;
    	if ( intervalTime < IxvaNorApplication.postDelaySeconds ){
            Toast toast = Toast.makeText(context, (IxvaNorApplication.postDelaySeconds - intervalTime) + "\ucd08\ud6c4 \ub4f1\ub85d\uac00\ub2a5\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
    		return;
    	}
        
        // An empty field gets a dialog. Text made only of newlines passes this check and is caught
        // below, once line breaks are removed, with a toast.
        if (articleEdit.length() == 0) {
            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.community_write_title)).setMessage(getResources().getString(R.string.community_input_content)).setPositiveButton(getResources().getString(R.string.ok), null).show();
            return;
        }

        // Each submit builds a new timestamped name for the upload, while photoPath still points
        // at the file saved earlier.
        fileName = this.userId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
        if (articleEdit.getText().toString().replaceAll("\n", "").length() == 0) {
            Toast.makeText(context, getResources().getString(R.string.input_profile_msg), Toast.LENGTH_SHORT).show();
        } else {
            // Encodes as UTF-8, which the platform always supports. encodedArticle is a field, so
            // it holds the last encoded text between submits.
            if (!"".equals(articleEdit.getText().toString())) {
                try {
                    encodedArticle = URLEncoder.encode(articleEdit.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            
            // The word filter checks the raw text, not the encoded form, and a match stops the
            // upload with a toast.
            if (!AlarmScheduler.isAllowedText(articleEdit.getText().toString())) {
                Toast.makeText(context, "\uc0ac\uc6a9\ud560 \uc218 \uc5c6\ub294 \uae08\uc9c0\uc5b4\uac00 \ud3ec\ud568\ub418\uc5b4\uc788\uc2b5\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
            } else {
                // Location values are read at submit time, not when the screen opened.
                final String longi = IxvaNorApplication.getLongitude();
                final String lat = IxvaNorApplication.getLatitude();
                final String location = IxvaNorApplication.getLocation();
                final String city1 = IxvaNorApplication.getCity1();
                final String city2 = IxvaNorApplication.getCity2();
                // ApiClient is given the waiting-message text and the callback, which holds this
                // activity.
                new ApiClient(DialogWriteTalk.this, getResources().getString(R.string.waitingImageUploading)).writeCommunityPost(userId, fileName, photoPath, userName, userSex, userAge, longi, lat, location, city1, city2, encodedArticle,
                		new WriteTalkUploadCallback(this));
            }
        }
    }
    
    /**
     * go back to prev activity.
     */
    public void onCliclClose(View v) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = DialogWriteTalk.this;
        preferences = new PrefManager(context);

        imageLoader = new ImageLoader(DialogWriteTalk.this, false);

        setContentView(R.layout.dialog_write_talk);

        userId = IxvaNorApplication.getMemberId();
        userName = IxvaNorApplication.getNickname();
        userSex = IxvaNorApplication.getSex();
        userLocation = IxvaNorApplication.getLocation();
        userAge = IxvaNorApplication.getAge();
        photoDeleteLayout = (LinearLayout) findViewById(R.id.txtPhptoDelete);
        photoStatusText = (TextView) findViewById(R.id.txtPhpto);
        editPhotoButton = (TextView) findViewById(R.id.editPhoto);
        editCameraButton = (TextView) findViewById(R.id.editCamera);
        articleEdit = (EditText) findViewById(R.id.editArticle);

        imageLayout = (LinearLayout) findViewById(R.id.layout_image);

        // Get TALK & Send - preference
        SharedPreferences pref = getSharedPreferences("talksave", Context.MODE_MULTI_PROCESS);
        String prevTalk = pref.getString("talk", "");
        articleEdit.setText(prevTalk);
        
        editPhotoButton.setOnClickListener(new WriteTalkPhotoClickListener(this));
        editCameraButton.setOnClickListener(new WriteTalkCameraClickListener(this));

        findViewById(R.id.tv_Send).setOnClickListener(new WriteTalkSubmitClickListener(this));
        findViewById(R.id.tv_Close).setOnClickListener(new WriteTalkCloseClickListener(this));
        
        articleEdit.addTextChangedListener(new WriteTalkLineLimitWatcher(this));
        // The name is the user id plus a yyyyMMddHHmmss stamp, so user abc gets abc followed by 14
        // digits.
        this.fileName = this.userId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
        // A screen made again while the camera is open keeps the name the camera writes to.
        if (savedInstanceState != null)
            this.fileName = savedInstanceState.getString("fileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the name the camera is writing to when the activity
        // is made again.
        outState.putString("fileName", fileName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
