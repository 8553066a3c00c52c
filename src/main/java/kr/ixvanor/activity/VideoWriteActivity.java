/*
 * Composes a text post with an optional photo and uploads it. A photo comes from the camera or the
 * gallery, and either way it ends up in the file named by imageFileName plus ".jpg". That file is
 * sent to the system crop activity, whose 512 by 512 result goes to the same name without the
 * suffix. The cropped image is shown rounded, and its path is kept in imagePath for the upload.
 * onClickWrite applies a posting cooldown and empty-text checks, URL-encodes the text and sends it
 * with profile and location values through ApiClient, with VideoWriteCallback receiving the reply.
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
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.list.ImageLoader;

public class VideoWriteActivity extends Activity {
    /**
     * Set to this activity in onCreate and used for toasts and dialogs.
     */
    Context context;

    private PrefManager preferences;

    private ImageLoader imageLoader;

    private ImageView photoView;

    EditText articleEdit;

    /**
     * Base name shared by the camera output (with ".jpg") and the crop output (without it). It is
     * set in onCreate, restored from saved state, and made anew whenever onClickWrite gets past
     * the cooldown and empty checks.
     */
    private String imageFileName;

    private LinearLayout imageLayout;

    /**
     * Path of current working image
     */
    private String imagePath = "";

    private String userId = "";

    private String nickname = "";

    private String sex = "";

    private String age = "";

    private String location = "";

    /**
     * Uri of the cropped image
     *
     * @return file uri
     */
    private Uri getPhotoTempUri() {
        // Same path as getCameraOutputUri without the ".jpg" suffix, so cropping reads one file
        // and writes another.
        String fileName = AlarmScheduler.getImagePath(getApplicationContext(),
                imageFileName);
        return Uri.fromFile(new File(fileName));
    }

    /**
     * Resolves a picked image to a file through the DATA column. A null Uri queries all external
     * images newest first, which yields the most recently modified one. Returns null when there is
     * no row, no cursor or no path.
     */
    private File getPickedFile(Uri dataUri) {
        File file = null;
        final String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Uri baseUri = dataUri;
        if (baseUri == null) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        final Cursor cursor = getContentResolver().query(baseUri, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        if (cursor != null && cursor.getCount() >= 1) {
            final int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String pickedPath = cursor.getString(column_index);
            // The cursor is closed in both branches, and here only after its value has been read.
            cursor.close();
            file = pickedPath == null ? null : new File(pickedPath);
        } else if (cursor != null) {
            cursor.close();
        }

        return file;
    }

    /**
     * Copies src to dst byte for byte and returns false if src cannot be opened or the copy fails;
     * once opened, the input stream is closed by the finally block, and an IOException from that
     * close also gives false.
     */
    public static boolean copyFile(File src, File dst) {
        boolean ret;
        try {
            InputStream is = new FileInputStream(src);
            try {
                ret = writeStream(is, dst);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Overwrites dst with the rest of the stream in 4096-byte chunks. It returns true only when
     * the loop reaches end of stream (read returns -1) and the output closes without an
     * IOException. The input stream is left open for the caller.
     */
    private static boolean writeStream(InputStream is, File dst) {
        boolean ret = false;
        try {
            OutputStream os = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) >= 0) {
                    os.write(buf, 0, len);
                }
            } finally {
                os.close();
            }
            ret = true;
        } catch (IOException e) {
        }
        return ret;
    }

    /**
     * File the camera writes to and the gallery copy is placed in; it is also the source the crop
     * step reads.
     */
    private Uri getCameraOutputUri() {
        String fileName = AlarmScheduler.getImagePath(getApplicationContext(),
                imageFileName);
        return Uri.fromFile(new File(fileName + ".jpg"));
    }

    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so onActivityResult reads nothing from
        // the returned intent for request 0.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraOutputUri());
        // Request codes 0 (camera), 1 (gallery) and 2 (crop) route the results in
        // onActivityResult.
        startActivityForResult(cameraIntent, 0);
    }

    private void launchPhotoPicker() {
        Intent photoPicker = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPicker, 1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        // Any result other than RESULT_OK, such as a cancel, ends here, leaving the current photo
        // and imagePath as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        boolean isImage = false;
        if (requestCode == 0) {
            isImage = true;
        } else if (requestCode == 1) {
            isImage = true;

            File file = getPickedFile(result.getData());
            // A pick that the media store gives no file for is dropped, as a cancelled one is.
            if (file == null) {
                return;
            }
            // Copying into the camera target lets camera and gallery share the crop step below.
            copyFile(file, new File(getCameraOutputUri().getPath()));
        }

        if (isImage) {
            // Both sources go to the crop activity with a square 1:1 aspect and a 512 by 512
            // output written to getPhotoTempUri, returning under request code 2.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(getCameraOutputUri(), "image/*");
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 512);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("output", getPhotoTempUri());
            startActivityForResult(intent, 2);
        }

        // Runs only for the crop result, since codes 0 and 1 never reach this branch; the cropped
        // file is decoded and shown rounded.
        if (requestCode == 2) {
            imagePath = getPhotoTempUri().getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            new ImageLoader(VideoWriteActivity.this, true);
            this.photoView.setImageBitmap(ImageLoader.roundBitmap(bitmap));
            // The preview shows again after a deleted photo.
            this.imageLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback handler for clicking cancel button
     *
     * @param view clicked view
     */
    public void onClickCancel(View view) {
        this.finish();
    }

    /**
     * Callback handler for clicking image delete button
     *
     * @param view clicked view
     */
    public void onClickImageDelete(View view) {
        // Hiding the preview and clearing imagePath makes the next upload go without a photo; the
        // cropped file is not removed here.
        this.imageLayout.setVisibility(View.GONE);
        this.imagePath = "";
    }

    /**
     * Callback handler for clicking 'Open Camera' button
     *
     * @param view clicked view
     */
    public void onClickOpenCamera(View view) {
        this.launchCamera();
    }

    /**
     * Callback handler for clicking 'Open Photo' button
     *
     * @param view clicked view
     */
    public void onClickOpenPhoto(View view) {
        this.launchPhotoPicker();
    }

    /**
     * Callback handler for clicking WRITE button
     *
     * @param view clicked view
     */
    public void onClickWrite(View view) {
        long currentTime = System.currentTimeMillis();
        // lastPostTime is in milliseconds and postDelaySeconds in seconds. For example, a post 10 s ago with
        // postDelaySeconds 30 shows "20" seconds left.
        long diffTime = (currentTime - IxvaNorApplication.lastPostTime)
                / 1000L;
        // Three gates in order, cooldown, empty text, then text that is only newlines, and only a
        // post passing all three is sent.
        if (diffTime < IxvaNorApplication.postDelaySeconds) {
            Toast toast = Toast
                    .makeText(
                            this.context,
                            (IxvaNorApplication.postDelaySeconds - diffTime)
                                    + "초후 등록가능합니다.",
                            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        // 텍스트 안적으면 작성 버튼 누를시 막아둠
        else if (this.articleEdit.length() == 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
            alert.setTitle(
                    this.getResources().getString(R.string.community_write_title))
                    .setMessage(this.getResources().getString(R.string.community_input_content))
                    .setPositiveButton(this.getResources().getString(R.string.ok), null)
                    .show();
        } else {
            // Builds a new name from the user id and the current time to the second (14 digits in
            // yyyyMMddHHmmss form); imagePath keeps the path of the earlier crop.
            this.imageFileName = this.userId
                    + AlarmScheduler.formatNow("yyyyMMddHHmmss");
            // Removing newlines catches text made only of line breaks, which passed the length
            // check above; other whitespace still counts as content.
            if (this.articleEdit.getText().toString().replaceAll("\n", "")
                    .length() == 0) {
                Toast.makeText(VideoWriteActivity.this.context,
                        this.getResources().getString(R.string.input_profile_msg),
                        Toast.LENGTH_SHORT).show();

            } else {
                String longitude = "";
                String latitude = "";
                String localName = "";
                String cityInfo1 = "";
                String cityInfo2 = "";
                String message = "";
                // The text is URL-encoded as UTF-8, turning spaces into + and newlines into %0A,
                // so the server receives it as one form-safe value.
                if (!"".equals(this.articleEdit.getText()
                        .toString())) {
                    try {
                        message = URLEncoder
                                .encode(this.articleEdit.getText()
                                        .toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                // Location values are read from the application at the moment of sending.
                longitude = IxvaNorApplication.getLongitude();
                latitude = IxvaNorApplication.getLatitude();
                localName = IxvaNorApplication.getLocation();
                cityInfo1 = IxvaNorApplication.getCity1();
                cityInfo2 = IxvaNorApplication.getCity2();
                // The reply is handled by VideoWriteCallback, which receives this activity.
                new ApiClient(VideoWriteActivity.this,
                        VideoWriteActivity.this.getResources().getString(R.string.waitingImageUploading))
                        .writeVideoPost(this.userId,
                                this.imageFileName, this.imagePath,
                                this.nickname, this.sex,
                                this.age,
                                longitude, latitude, localName,
                                cityInfo1, cityInfo2, message,
                                new VideoWriteCallback(VideoWriteActivity.this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.preferences = new PrefManager(this.context);
        this.imageLoader = new ImageLoader(this.context, false);
        this.setContentView(R.layout.activity_video_write);

        // Profile values are read once when the screen is made, so later changes elsewhere are not
        // seen until it is made again.
        this.userId = IxvaNorApplication.getMemberId();
        this.nickname = IxvaNorApplication.getNickname();
        this.sex = IxvaNorApplication.getSex();
        this.location = IxvaNorApplication.getLocation();
        this.age = IxvaNorApplication.getAge();

        this.photoView = (ImageView) findViewById(R.id.editPhoto);
        this.articleEdit = (EditText) findViewById(R.id.editArticle);
        this.imageLayout = (LinearLayout) findViewById(R.id.layout_image);
        // LineLimitTextWatcher gets this activity and watches every text change in the article
        // field.
        this.articleEdit.addTextChangedListener(new LineLimitTextWatcher(this));
        // A default name exists before any photo action, so the camera and crop URIs always have a
        // base name.
        this.imageFileName = this.userId
                + AlarmScheduler.formatNow("yyyyMMddHHmmss");
        // A screen made again while the camera is open keeps the name the camera writes to.
        if (savedInstanceState != null) {
            this.imageFileName = savedInstanceState.getString("imageFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can read it back; the key "imageFileName" must match the one used
        // there.
        outState.putString("imageFileName", imageFileName);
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
