/*
 * Screen for writing a post with an optional picture. It restores a draft from the "talksave"
 * preferences and lets the user pick a gallery photo or take a camera shot. The decoded bitmap is
 * re-saved as a PNG whose path goes into imagePath. On submit, the URL-encoded text and that path
 * are sent through ApiClient.writeVideoPost. imageName is shared state: the camera writes to a
 * file named from it, onActivityResult rebuilds the same name, and saveBitmap names the PNG with
 * it, so it must stay the same between launching the camera and handling its result.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.list.ImageLoader;

public class DialogWriteVideo extends Activity {

    Context context;

    private String userId = "";
    private String userNickname = "";
    private String userSex = "";
    private String userAge = "";
    private String userLocation = "";
    /**
     * Member id followed by a 14-digit yyyyMMddHHmmss timestamp, so two names made by one member
     * within the same second are equal; the camera's .jpg and the saved .png are both named from
     * it.
     */
    private String imageName;
    /**
     * Path of the picture to upload; empty means no picture, as after onClickImageDelete or a
     * failed saveBitmap.
     */
    private String imagePath = "";

    private PrefManager commonHelper;
    private ImageLoader listHelper;

    private LinearLayout imageLayout;

    private TextView photoButton;
    private TextView cameraButton;
    private LinearLayout photoDeleteLayout;
    private TextView photoStatusText;

    EditText articleEdit;

    /**
     * URL-encoded article text; if encoding throws, it keeps whatever value it held before.
     */
    String encodedArticle = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        commonHelper = new PrefManager(context);
        listHelper = new ImageLoader(context, false);
        setContentView(R.layout.dialog_write_video);

        userId = IxvaNorApplication.getMemberId();
        userNickname = IxvaNorApplication.getNickname();
        userSex = IxvaNorApplication.getSex();
        userLocation = IxvaNorApplication.getLocation();
        userAge = IxvaNorApplication.getAge();

        photoDeleteLayout = (LinearLayout) findViewById(R.id.txtPhptoDelete);
        photoStatusText = (TextView) findViewById(R.id.txtPhpto);

        photoButton = (TextView) findViewById(R.id.editPhoto);
        cameraButton = (TextView) findViewById(R.id.editCamera);

        articleEdit = (EditText) findViewById(R.id.editArticle);
        imageLayout = (LinearLayout) findViewById(R.id.layout_image);

        // The draft comes from the "video" key; when the key is absent the editor starts empty.
        SharedPreferences preference = getSharedPreferences(
                "talksave",
                Context.MODE_MULTI_PROCESS);
        articleEdit.setText(preference.getString(
                "video", ""));

        photoButton.setOnClickListener(new WriteVideoPhotoClickListener(this));
        cameraButton.setOnClickListener(new WriteVideoCameraClickListener(this));
        findViewById(R.id.tv_Send).setOnClickListener(
                new WriteVideoSubmitClickListener(this));
        findViewById(R.id.tv_Close).setOnClickListener(
                new WriteVideoCloseClickListener(this));

        articleEdit.addTextChangedListener(new WriteVideoLineLimitWatcher(this));

        imageName = userId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
        // A screen made again while the camera is open keeps the name the camera writes to.
        if (savedInstanceState != null)
            imageName = savedInstanceState.getString("imageName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the end of onCreate; without it a recreated activity would
        // look for the camera photo under a newly made name.
        outState.putString("imageName", imageName);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the AlarmScheduler.getImagePath result for imageName with no extension; the
     * recorded-video branch of onActivityResult takes its path.
     */
    private Uri getVideoFileUri() {
        String tmppath = AlarmScheduler.getImagePath(
                getApplicationContext(), imageName);
        Uri fileUri = Uri.fromFile(new File(tmppath));
        return fileUri;
    }

    /**
     * Writes the bitmap to <external storage>/.ixvanor/image/<imageName>.png and returns that
     * path, or "" (no picture) when the bitmap is null or can't be written.
     */
    private String saveBitmap(Bitmap savedImg) {
        String bitmapPath = "";
        String savedPath = Environment.getExternalStorageDirectory()
                .getPath() + "/.ixvanor/image/";
        try {
            bitmapPath = savedPath + imageName + ".png";
            File fileCacheItem = new File(bitmapPath);
            // Creates any missing parent directories of the hidden image folder before the stream
            // opens.
            fileCacheItem.getParentFile().mkdirs();
            OutputStream out = null;
            out = new FileOutputStream(fileCacheItem);
            // PNG is lossless, so the quality argument of 0 does not lower the image quality.
            savedImg.compress(CompressFormat.PNG, 0, out);
            out.close();
        } catch (Exception e) {
            bitmapPath = "";
        }
        return bitmapPath;
    }

    /**
     * openCamera passes this URI to the camera as EXTRA_OUTPUT, and the camera branch of
     * onActivityResult rebuilds the identical path, so the two must stay in step.
     */
    private Uri getImageFileUri() {
        String tmppath = AlarmScheduler.getImagePath(
                getApplicationContext(), imageName);
        tmppath = tmppath + ".jpg";
        Uri fileUri = Uri.fromFile(new File(tmppath));
        return fileUri;
    }

    public void finish() {
        super.finish();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageFileUri());
        // Request code 0 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 routes the result to the gallery branch.
        startActivityForResult(intent, 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled or failed result leaves imagePath and the status text as they were.
        if (resultCode == RESULT_OK) {
            Bitmap bm = null;
            switch (requestCode) {
                // photo picked from the gallery
                case 1:
                    // The picked content URI is resolved to a file path through the DATA column of
                    // its first row. The bitmap is then decoded downsampled from that path and
                    // copied to the app's own PNG, so imagePath ends up pointing at the PNG, not
                    // at the gallery file.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(data.getData(), proj, null,
                            null, null);
                    startManagingCursor(cursor);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(column_index);
                    bm = AlarmScheduler.decodeSampledBitmap(this, imagePath);
                    imagePath = saveBitmap(bm);

                    photoStatusText.setText("* 사진이 등록 되었습니다.");
                    photoDeleteLayout.setVisibility(View.VISIBLE);
                    break;
                // photo taken with the camera
                case 0:
                    // The camera wrote its photo to getImageFileUri's path, which is rebuilt here
                    // from the same imageName plus .jpg.
                    imagePath = AlarmScheduler.getImagePath(
                            getApplicationContext(), imageName);
                    imagePath = imagePath + ".jpg";
                    bm = AlarmScheduler.decodeSampledBitmap(this, imagePath);
                    imagePath = saveBitmap(bm);

                    photoStatusText.setText("* 사진이 등록 되었습니다.");
                    photoDeleteLayout.setVisibility(View.VISIBLE);
                    break;
                // recorded video
                case 2:
                    // The video branch keeps the extension-less path as imagePath; it does not go
                    // through saveBitmap.
                    imagePath = getVideoFileUri().getPath();
                    Bitmap bitmapImage = BitmapFactory.decodeFile(imagePath);
                    new ImageLoader(this, true);

                    photoStatusText.setText("* 사진이 등록 되었습니다.");
                    photoDeleteLayout.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    public void onClickOpenPhoto(View v) {
        openPhotoPicker();
    }

    public void onClickOpenCamera(View v) {
        openCamera();
    }

    /**
     * Only the path and the screen state are reset; the saved PNG stays on disk.
     */
    public void onClickImageDelete(View v) {
        photoDeleteLayout.setVisibility(View.GONE);
        photoStatusText.setText("* 사진을 등록해 주세요.");
        imagePath = "";
    }

    public void onCliclClose(View v) {
        finish();
    }

    public void onClickCancel(View v) {
        finish();
    }

    /**
     * Checks run in order: cooldown, empty editor, then text made only of newlines. The text is
     * encoded and the upload started only when all three pass.
     */
    public void onClickWrite(View v) {
        // The seconds since the last post are compared with a cooldown. For example, with postDelaySeconds
        // 60 and 45 seconds elapsed, the toast reads "15초후 등록가능합니다." and nothing is sent.
        long intervalTime = (System.currentTimeMillis() - IxvaNorApplication.lastPostTime) / 1000;
        if (intervalTime < IxvaNorApplication.postDelaySeconds) {
            Toast toast = Toast.makeText(context, IxvaNorApplication.postDelaySeconds
                    - intervalTime + "초후 등록가능합니다.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        if (articleEdit.length() == 0) {
            new AlertDialog.Builder(context,
                    AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle(
                            getResources().getString(
                                    R.string.community_write_title))
                    .setMessage(
                            getResources().getString(
                                    R.string.community_input_content))
                    .setPositiveButton(
                            getResources().getString(R.string.ok), null)
                    .show();
        } else {
            // A fresh imageName is made for the post itself; the attached picture travels
            // separately as imagePath.
            imageName = userId + AlarmScheduler.formatNow("yyyyMMddHHmmss");

            // Example: text "\n\n" has length 2 and passes the empty check, but stripping newlines
            // leaves length 0, so a toast appears and nothing is sent.
            if (articleEdit.getText().toString().replaceAll("\n", "").length() == 0) {
                Toast.makeText(context,
                        getResources()
                                .getString(R.string.input_profile_msg),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!"".equals(articleEdit.getText().toString())) {
                try {
                    // URLEncoder turns spaces into + and newlines into %0A before the text goes to
                    // the server.
                    encodedArticle = URLEncoder.encode(articleEdit
                            .getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            // Coordinates and region names are read from application state at the moment of
            // sending.
            String longitude = IxvaNorApplication
                    .getLongitude();
            String latitude = IxvaNorApplication.getLatitude();
            String location = IxvaNorApplication.getLocation();
            String city1 = IxvaNorApplication.getCity1();
            String city2 = IxvaNorApplication.getCity2();

            ApiClient apiClient = new ApiClient(
                    this,
                    getResources().getString(
                            R.string.waitingImageUploading));

            // WriteVideoUploadCallback receives this activity to handle the reply; imagePath is
            // empty when no picture is attached.
            apiClient.writeVideoPost(userId, imageName,
                    imagePath, userNickname, userSex, userAge,
                    longitude, latitude, location, city1, city2,
                    encodedArticle,
                    new WriteVideoUploadCallback(this));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
