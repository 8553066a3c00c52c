/*
 * Shows a peer's profile card from intent extras: image, nickname, age, sex badge and like count.
 * onCreate wires the like, favourite and video chat buttons to listeners that are given the peer
 * details they need. The item index, item position and a check flag are also read into fields,
 * with defaults of -1, -1 and true when the extras are absent.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.list.ImageLoader;
import kr.ixvanor.list.RoundedNetworkImageView;

/**
 * Video Profile Dialog
 */
public class DialogVideoProfile extends Activity {

    TextView nicknameText;
    ImageView sexImage;
    TextView ageText;
    TextView likeText;
    
    ImageLoader imageLoader;
    RoundedNetworkImageView profileImage;
    /**
     * The raw ulike extra, shown as is in likeText; it is null if the extra is missing.
     */
    String likeCount;

    /**
     * Both are -1 when the itemPosition or itemIndex extra is missing.
     */
    int itemPosition;
    int itemIndex;
    
    boolean checkOk = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vidioprofile);

        Intent intent = getIntent();

        String peerId = intent.getStringExtra("peer_id");
        String imgurl = intent.getStringExtra("profile_img_url");
        String nickname = intent.getStringExtra("nickname");
        String sex = intent.getStringExtra("sex");
        String age = intent.getStringExtra("age");
        likeCount = intent.getStringExtra("ulike");
        
        itemIndex = intent.getIntExtra("itemIndex", -1);
        itemPosition = intent.getIntExtra("itemPosition", -1);
        
        // Defaults to true when the ischeckok extra is absent.
        checkOk = intent.getBooleanExtra("ischeckok", true);

        imageLoader = new ImageLoader(DialogVideoProfile.this, false);

        profileImage = (RoundedNetworkImageView) findViewById(R.id.img_profile);
        nicknameText = (TextView) findViewById(R.id.tv_nic);
        sexImage = (ImageView) findViewById(R.id.img_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        likeText = (TextView) findViewById(R.id.tv_ulike);

        // Only an exact empty imgurl uses the sex-based placeholder key, with f giving the female
        // one. The placeholder resource here is 0, while the other dialogs use blank_frame.
        String noImage = "f".equals(sex) ? "noProfileImageFemale" : "noProfileImageMale";
        if (!"".equals(imgurl))
            imageLoader.setImageWithPlaceholder(imgurl, profileImage, 0);
        else
            imageLoader.setImageWithPlaceholder(noImage, profileImage, 0);

        nicknameText.setText(nickname);
        ageText.setText(age);
        likeText.setText(likeCount);

        // Requires the sex extra, since equals on null throws; any value other than m shows the
        // female badge.
        if ( sex.equals("m") ){
            sexImage.setBackgroundResource(R.drawable.video_sex_male);
        }else {
            sexImage.setBackgroundResource(R.drawable.video_sex_female);
        }

        // The like listener gets only peerId, while the video chat listener below gets id, image
        // url, nickname, age and sex.
        findViewById(R.id.tv_like).setOnClickListener(new  ProfileLikeClickListener(DialogVideoProfile.this, peerId ));
        findViewById(R.id.tv_favo).setOnClickListener(new  ProfilePendingFeatureClickListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(new  ProfileVideoChatClickListener(this, peerId, imgurl, nickname, age, sex));
    }
}
