/*
 * Builds and sends every request this app makes to its HTTP backend. Each public method fills a
 * RequestParams with the fields one server script expects, stores the caller's ResultCallback in
 * listener, and in many cases shows the loading dialog first. It then hands the parameters to one
 * of three private senders. postEncrypted sends the whole parameter set as one encrypted field q,
 * postUpload adds a file part beside that q, and postPlain sends the fields unchanged. All
 * requests go through a single static AsyncHttpClient and come back to this instance's one
 * JsonResponseHandler, which is built with a reference to this object.
 */
package kr.ixvanor.commonlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.encrypt.Crypto;

/**
 * An instance keeps one auth key, one loading dialog, one response handler and the most recent
 * callback. The HTTP client is static, so every instance shares it.
 */
public class ApiClient
{
    /**
     * Public, static and not final, and buildUrl reads it at send time. Reassigning it changes the
     * target of later requests from every instance. It must end with a slash, because buildUrl
     * adds no separator.
     */
    public static String BASE_URL = "https://chatapp.example/v1/";
    /**
     * Sent as appid by most methods. The "chatapp" prefix that register, checkBlock, login,
     * getRegisterInfo and uploadProfile put in front of the device uuid is a separate literal, so
     * changing APP_ID does not change those ids.
     */
    public static String APP_ID = "chatapp";

    /**
     * A single client is shared by all ApiClient objects. Each constructor call resets its
     * timeout, and any other setting changed through getClient also affects every instance's
     * requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    private Context context;

    private PrefManager preferences;

    /**
     * Stays empty until the constructor runs, and is then fixed for the life of the object. It is
     * sent as auth_key by most methods.
     */
    private String authKey = "";

    /**
     * Created once per instance in the constructor. Methods that call show do so before their
     * request is queued, so the dialog is up while the request is in flight.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Returns the same shared client that every instance posts through, not a copy.
     */
    public static AsyncHttpClient getClient()
    {
        return client;
    }

    /**
     * Does not send the caller's fields as form fields. It sends them as one encrypted string. The
     * lock is on this instance and is held only while the request is queued.
     */
    private synchronized void postEncrypted(String url, RequestParams params)
    {

        Logger.log("HttpSerivce", "Request Post()\n" + url);

        RequestParams enc = new RequestParams();

        // The entire parameter set, keys included, is flattened by RequestParams.toString and
        // passed through Crypto.encrypt. The server therefore sees none of the field names in
        // clear form.
        String encQuery = Crypto.encrypt(params.toString());

        // The request carries exactly one field, q. Any field added to params after this point
        // would not be sent.
        enc.put("q", encQuery);

        Logger.log("HttpSerivce", "Request  Enc Post()\n" + encQuery);

        // AsyncHttpClient.post returns as soon as the request is queued. The result arrives later
        // through responseHandler, so the synchronized keyword does not make responses arrive in
        // call order.
        client.post(buildUrl(url), enc, responseHandler);

    }

    /**
     * Used by the four methods that send a file. The text fields are encrypted into q exactly as
     * in postEncrypted, and the file travels beside q as the multipart field uploadfile.
     */
    private synchronized void postUpload(String url, File file, RequestParams params)
    {
        Logger.log("HttpSerivce", "Request Post Upload()\n" + url);

        RequestParams enc = new RequestParams();
        // Only the text form of params goes into q. Whatever params contains is flattened here,
        // even if it already holds a file entry.
        enc.put("q", Crypto.encrypt(params.toString()));

        // If the file cannot be opened, nothing is posted: the caller hears of it as of a failed
        // request.
        try
        {
            enc.put("uploadfile", file);
        }
        catch (FileNotFoundException e)
        {
            // Status 0 and null headers mark that no HTTP exchange took place. The handler runs on
            // the calling thread, before postUpload returns, rather than later like a real
            // response.
            responseHandler.onFailure(0, null, e.getMessage(), e);
            return;
        }

        client.post(buildUrl(url), enc, responseHandler);
    }

    // Checks whether the string has the shape of Base64 text
    static boolean isBase64(String s)
    {
        // Both tests must pass. "QUJD" has length 4 and matches, so it gives true. "QUJ" has
        // length 3 and fails. "QU=D" fails because '=' may appear only at the end. The empty
        // string passes the length test but fails the pattern, which needs at least one character
        // before any padding.
        return s.length() % 4 == 0 && s.matches("^[A-Za-z0-9+/]+[=]{0,2}$");
    }

    /**
     * Plain concatenation. Passing "chatProc.php" gives BASE_URL followed directly by
     * chatProc.php. A leading slash in the argument would produce a double slash.
     */
    private String buildUrl(String url)
    {
        return BASE_URL + url;
    }

    /**
     * Sends the fields as ordinary form fields with no encryption. Only checkUpdate,
     * getPopupNoticeList and getPopupNoticeList2 use it.
     */
    private synchronized void postPlain(String url, RequestParams params)
    {

        Logger.log("HttpSerivce", "Request Post()\n" + url);

        client.post(buildUrl(url), params, responseHandler);
    }

    /**
     * Field initializers run before the constructor body. When JsonResponseHandler receives this,
     * context, preferences, authKey and loadingDialog are still at their defaults. The handler
     * must read them later, not in its own constructor.
     */
    private TextHttpResponseHandler responseHandler = new JsonResponseHandler(this);

    /**
     * Every request method overwrites this before posting. With two requests in flight on one
     * instance, the field holds only the callback of the later call, and there is only one
     * responseHandler for both.
     */
    ResultCallback listener = null;

    /**
     * The context is kept for the AlarmScheduler lookups that nearly every request makes, and for
     * building the loading dialog.
     */
    public ApiClient(Context context, String loadingMsg)
    {
        this.context = context;

        preferences = new PrefManager(this.context);

        // The auth key is read once, here. A key that changes later in IxvaNorApplication is not
        // picked up by an existing instance.
        authKey = IxvaNorApplication.getAuthKey();

        // Only the exact empty string is replaced by the default text. A null message is passed to
        // LoadingDialog as it is.
        if ("".equals(loadingMsg))
            loadingMsg = "Loading...";

        // AsyncHttpClient timeouts are in milliseconds, so 3000 gives 3 seconds. Because the
        // client is static, this call changes the timeout for requests from every existing
        // instance too.
        client.setTimeout(3000);

        loadingDialog = new LoadingDialog(context, loadingMsg);
    }



    /**
     * Sends no loading dialog. fid and lid go out as first_ind and last_ind, and pid goes out as
     * peer_id.
     */
    public void getChat(String membid, String pid, String kind, String fid, String lid, Boolean isNew, ResultCallback l)
    {
        if (isNew)
        {
        }

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membid);
        params.put("peer_id", pid);

        // chatProc.php receives many request kinds that differ only in this type field, such as
        // get_chat, send, send_photo, get_chat_room, chat_room_out and getReadCount. The value
        // must match the script's expected spelling exactly.
        params.put("type", "get_chat");
        params.put("kind", kind);
        params.put("first_ind", fid);
        params.put("last_ind", lid);

        // Locale.toString gives the language and country joined by an underscore, for example
        // en_US. A locale with no country sends only the language code.
        params.put("lang", Locale.getDefault().toString());
        // Nearly every request repeats the same three trailing fields: lang, app_version and uuid.
        // A new method should add them in the same way unless the script is known to skip them.
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * The type argument is sent as condition. The server
     * reads these field names, not the parameter names.
     */
    public void getVideoList(String membId, String sex, String longitude, String latitude, String location, String city1, String city2, String type, String pageNum, int tabPosition, String filter1, String filter2, String filter3, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("sex", sex);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("city1", city1);
        params.put("city2", city2);
        // The type field is fixed to get_list_new here. What the caller passes as type is sent as
        // condition on the next line.
        params.put("type", "get_list_new");
        params.put("condition", type);
        params.put("page", pageNum);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        // The int tabPosition is turned into text by concatenation, so 2 is sent as "2" in tabposition.
        // This is separate from pageNum, which is sent as page.
        params.put("tabposition", "" + tabPosition);
        params.put("filter1", filter1);
        params.put("filter2", filter2);
        params.put("filter3", filter3);

        // videoBoardProc.php also receives write (writeVideoPost), delete (deletePhoto) and
        // set_user_like (setUserLike), each told apart by type.
        postEncrypted("videoBoardProc.php", params);
    }

    /**
     * Posts a community board entry. With an empty photoPath the text goes through postEncrypted;
     * otherwise photoPath is treated as a local path and uploaded.
     */
    public void writeCommunityPost(String membId, String photoName, String photoPath, String nickName, String sex, String age, String longitude, String latitude, String location, String city1, String city2, String content, ResultCallback l)
    {

        // The dialog is shown before any field is built, so it is already visible when the upload
        // or text post is queued.
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();
        // photo_name is sent in both branches below, including the text-only branch where no file
        // goes with it.
        params.put("photo_name", photoName);
        params.put("type", "write");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("age", age);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("city1", city1);
        params.put("city2", city2);

        params.put("content", content);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        // Only the exact empty string skips the upload. A null photoPath falls to the else branch,
        // where new File(null) throws NullPointerException.
        if ("".equals(photoPath))
        {

            postEncrypted("communityBoardProc.php", params);
        }
        else
        {

            // A path that can't be opened sends nothing: postUpload reports it as a failed
            // request.
            postUpload("communityBoardProc.php", new File(photoPath), params);
        }

    }

    /**
     * Builds the same fields as getVideoList, without tabposition and the three filters, and sends
     * them to communityBoardProc.php instead. As there, the argument named type is sent as
     * condition, and the type field is fixed to get_list_new.
     */
    public void getCommunityList(String membId, String sex, String longitude, String latitude, String location, String city1, String city2, String type, String pageNum, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("id", membId);
        params.put("sex", sex);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("city1", city1);
        params.put("city2", city2);
        params.put("type", "get_list_new");
        params.put("condition", type);
        params.put("page", pageNum);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("communityBoardProc.php", params);
    }

    /**
     * Field names differ from the parameter names. memberId goes out as myId, refundPoint as
     * requestPoint, holderName as name, and phoneNo as tel.
     */
    public void requestRefund(String memberId, String refundPoint, String bank, String account, String holderName, String jumin1, String jumin2, String phoneNo, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "request_refund");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", memberId);
        params.put("requestPoint", refundPoint);
        params.put("bank", bank);
        params.put("account", account);
        params.put("name", holderName);
        params.put("jumin1", jumin1);
        params.put("jumin2", jumin2);
        params.put("tel", phoneNo);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("refundProc.php", params);
    }

    /**
     * Unlike most account calls, the member id is not a parameter. It is built from the device
     * uuid on the line below, so the same device always registers under the same id.
     */
    public void register(String nick, String profImg, String profileMsg,
                         String age, String location, String sex, String pid, ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "regist");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        // The prefix and uuid are joined directly. A uuid of abc123 gives the id chatappabc123,
        // which login, checkBlock, getRegisterInfo and uploadProfile also compute.
        params.put("id", "chatapp" + AlarmScheduler.getDeviceUuid(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        params.put("nickname", nick);
        params.put("profile_img_url", profImg);
        params.put("profile_msg", profileMsg);
        params.put("age", age);
        params.put("location", location);
        params.put("gender", sex);
        // Build.VERSION.RELEASE is the user-visible OS release string. Build.MODEL, sent as
        // hp_model below, is the device model name.
        params.put("androidversion", android.os.Build.VERSION.RELEASE);
        params.put("account_email", AlarmScheduler.getGoogleAccountName(context));
        params.put("hp", AlarmScheduler.getPhoneNumber(context));
        params.put("hp_model", android.os.Build.MODEL);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("pid", pid);

        // accountProc.php receives many request kinds told apart by type, including regist,
        // update_profile, checkBlock, getregisterinfo, update_location and leave_id.
        postEncrypted("accountProc.php", params);
    }

    /**
     * The pay argument is sent as pay_type and peerNick keeps its camel-case name.
     * sendVideoMessage sends the same fields, plus rdate, to videoProc.php.
     */
    public void sendChatMessage(String myId, String peerId, String kind, String pay, String content, String peerNick, ResultCallback l)
    {
        listener = l;
        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", myId);
        params.put("type", "send");
        params.put("kind", kind);
        params.put("pay_type", pay);
        params.put("peer_id", peerId);
        params.put("content", content);

        params.put("peerNick", peerNick);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * Shows the dialog and sends profileMsg under the field name msg, while register uses
     * profile_msg for the same kind of text.
     */
    public void updateProfile(String membId, String nick, String age, String unused, String profileMsg, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "update_profile");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("nickname", nick);
        params.put("age", age);
        params.put("msg", profileMsg);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    /**
     * The photo goes out as the multipart uploadfile part built in postUpload. The params below
     * are only what gets encrypted into q.
     */
    public void sendChatPhoto(String myId, String peerId, String photoName, String photoPath, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        // The File is built before the try, so an empty or missing path is not detected here.
        // postUpload then sends nothing and reports a failure if the file can't be opened.
        File file = new File(photoPath);

        try
        {

            params.put("appid", APP_ID);
            params.put("auth_key", authKey);
            params.put("id", myId);
            params.put("type", "send_photo");
            params.put("peer_id", peerId);
            // If this put throws, the fields after it in the try block (photo_name, content, lang,
            // app_version, uuid) are never added to params.
            params.put("uploadfile", file);
            params.put("photo_name", photoName);
            params.put("content", "");
            params.put("lang", Locale.getDefault().toString());
            params.put("app_version", AlarmScheduler.getAppVersion(context));
            params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        }
        catch (FileNotFoundException e)
        {
        }

        postUpload("chatProc.php", file, params);
    }

    /**
     * lng and lat are sent as longitude and latitude. No loading dialog is shown.
     */
    public void getChatRoom(String membid, String lng, String lat, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membid);

        params.put("longitude", lng);
        params.put("latitude", lat);

        params.put("type", "get_chat_room");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * The sender id comes from IxvaNorApplication rather than from a parameter, and the peer
     * field is named peerid here, unlike peer_id elsewhere.
     */
    public void sendVideoState(String kind, String peerId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", "videostate");
        params.put("kind", kind);
        params.put("peerid", peerId);
        params.put("id", IxvaNorApplication.getMemberId());

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("videoProc.php", params);
    }

    /**
     * Sends the same device fields as register, plus the caller's imei. The id is derived from the
     * device uuid, not passed in.
     */
    public void checkBlock(String imei, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "checkBlock");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", "chatapp" + AlarmScheduler.getDeviceUuid(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        params.put("androidversion", android.os.Build.VERSION.RELEASE);
        params.put("account_email", AlarmScheduler.getGoogleAccountName(context));
        params.put("hp", AlarmScheduler.getPhoneNumber(context));
        params.put("hp_model", android.os.Build.MODEL);
        params.put("imei", imei);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));

        postEncrypted("accountProc.php", params);
    }

    /**
     * Sends only appid, auth_key, app_version, lang and uuid, with no type. It is one of the three
     * requests posted in clear form through postPlain.
     */
    public void checkUpdate(ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postPlain("updateInfo.php", params);
    }

    /**
     * Same flow as writeCommunityPost, but for videoBoardProc.php. An empty photoPath posts text
     * only; any other value is uploaded as a local path.
     */
    public void writeVideoPost(String membId, String photoName, String photoPath, String nickName, String sex, String age, String longitude, String latitude, String location, String city1, String city2, String content, ResultCallback l)
    {

        // Apart from the endpoint, every step matches writeCommunityPost, so a change to one
        // usually needs the same change in the other.
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();
        params.put("photo_name", photoName);
        params.put("type", "write");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("age", age);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("city1", city1);
        params.put("city2", city2);

        params.put("content", content);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        // As in writeCommunityPost, a null photoPath takes the upload branch and throws in new
        // File.
        if ("".equals(photoPath))
        {

            postEncrypted("videoBoardProc.php", params);
        }
        else
        {

            postUpload("videoBoardProc.php", new File(photoPath), params);
        }

    }

    /**
     * The sender and receiver ids go out as outId and inId. The sender's cost goes as price and
     * the receiver's reward goes as reward. Both balances before the call go as out_before_point
     * and in_before_point.
     */
    public void payCallEnd(String myId, String recvId, String sendMemo, String recMemo, String sendPoint, String rescPoint, String sendPointCurrent, String recvPointCurrent, String callKind, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("type", "pay_call_end");
        params.put("call_type", callKind);
        params.put("outId", myId);
        params.put("inId", recvId);
        params.put("price", sendPoint);
        params.put("reward", rescPoint);
        params.put("out_before_point", sendPointCurrent);
        params.put("in_before_point", recvPointCurrent);

        // The receiver's memo comes first. recMemo "r" and sendMemo "s" give "r,s". A comma inside
        // either memo cannot be told apart from the separator.
        params.put("memo", recMemo + "," + sendMemo);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * condition is sent as condition and sortOrder as condition2. The type field is get_list,
     * unlike the get_list_new used by the two board lists.
     */
    public void getNearList(String membid, String sex, String longitude, String latitude, String condition, String sortOrder, String page, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("id", membid);
        params.put("sex", sex);

        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("type", "get_list");
        params.put("condition", condition);
        params.put("condition2", sortOrder);
        params.put("page", page);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("nearProc.php", params);
    }

    /**
     * The caller chooses the type. The caller's own profile details are read at call time, so they
     * reflect whatever IxvaNorApplication holds when the call is made.
     */
    public void sendCallNotification(String type, String callNickname, String callUserId, String videoSockId, String call_state, String friendUserId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("type", type);
        params.put("callnickname", callNickname);
        params.put("calluserid", callUserId);
        params.put("videosockid", videoSockId);
        params.put("callkind", call_state);
        // Caller image, sex and age come from IxvaNorApplication at call time, not from the
        // arguments.
        params.put("calluserimg", IxvaNorApplication.getProfileImageUrl());
        params.put("callusersex", IxvaNorApplication.getSex());
        params.put("calluserage", IxvaNorApplication.getAge());

        params.put("friendUserId", friendUserId);
        params.put("point", call_state);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("fcmProc.php", params);


    }

    /**
     * The command argument becomes type, and toMemId is sent as giftid. The same pointProc.php
     * also serves pay_chat, pay_call, pay_call_end, msg and group_msg.
     */
    public void sendGift(String command, String kind, String fromMemId, String toMemId, String point, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("type", command);
        params.put("kind", kind);
        params.put("id", fromMemId);
        params.put("giftid", toMemId);
        params.put("point", point);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * Profile photo upload. It uses the same device-derived id as register. As in sendChatPhoto,
     * a file that cannot be opened sends nothing, and the caller hears of a failed request.
     */
    public void uploadProfile(String mode, String oldProfileName, String profileName, String photoPath, ResultCallback l)
    {
        // The dialog is shown before the File is built. A path that can't be opened still leaves
        // the dialog up while postUpload reports the failure.
        loadingDialog.show();
        listener = l;

        File file = new File(photoPath);
        RequestParams params = new RequestParams();
        try
        {
            params.put("mode", mode);
            // The member id is derived from the device uuid, the same way register builds it.
            params.put("id", "chatapp" + AlarmScheduler.getDeviceUuid(context));
            // If this put throws, the fields after it are skipped, and postUpload, which opens the
            // file again, sends nothing.
            params.put("uploadfile", file);
            params.put("old_profile_name", oldProfileName);
            params.put("profile_name", profileName);
            params.put("appid", APP_ID);
            params.put("auth_key", authKey);
            params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        }
        catch (FileNotFoundException e)
        {
        }
        postUpload("profileUploadProc.php", file, params);
    }

    // 신고

    public void sendReport(String memid, String pid, String contents, ResultCallback l)
    {
        listener = l;

        // Unlike most requests here, no appid, auth_key or type is added. reportLog.php receives
        // only the report fields and the device fields.
        RequestParams params = new RequestParams();

        params.put("id", memid);
        params.put("report_id", pid);
        params.put("content", contents);
        params.put("androidversion", Build.VERSION.RELEASE);
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        postEncrypted("reportLog.php", params);
    }

    /**
     * Leaves one chat room with type chat_room_out. blockChatRoom sends the same fields with
     * chat_room_out_block, and leaveAllChatRooms sends chat_room_out_all without a peer_id.
     */
    public void leaveChatRoom(String myId, String opId, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", myId);
        params.put("peer_id", opId);
        params.put("type", "chat_room_out");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * Registers the push token. The member id comes from IxvaNorApplication, not from a
     * parameter.
     */
    public void updateFcmKey(String token, ResultCallback callback)
    {
        // The token is sent as pkey. login also sends a pkey, but reads it from IxvaNorApplication
        // instead of taking it as an argument.
        listener = callback;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", "fcmkey");

        params.put("pkey", token);
        params.put("id", IxvaNorApplication.getMemberId());

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        postEncrypted("videoProc.php", params);

        Log.d("BKY", "333");
    }

    /**
     * Takes no credentials as arguments. The id is built from the device uuid, and auth_key is
     * whatever the constructor read, which may be empty on a first launch.
     */
    public void login(ResultCallback callback)
    {
        loadingDialog.show();

        listener = callback;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("id", "chatapp" + AlarmScheduler.getDeviceUuid(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        params.put("auth_key", authKey);

        params.put("androidversion", android.os.Build.VERSION.RELEASE);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));

        // The push key is read at call time, so a key set before this call is included even if it
        // changed after the constructor ran.
        params.put("pkey", IxvaNorApplication.getPushKey());

        postEncrypted("login.php", params);
    }

    /**
     * Same fields as sendChatMessage plus rdate, the client's current date from AlarmScheduler. It
     * goes to videoProc.php.
     */
    public void sendVideoMessage(String myId, String peerId, String kind, String pay, String content, String peerNick, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", myId);
        params.put("type", "send");
        params.put("kind", kind);
        params.put("pay_type", pay);
        params.put("peer_id", peerId);
        params.put("content", content);
        params.put("rdate", AlarmScheduler.getTimestamp());

        params.put("peerNick", peerNick);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("videoProc.php", params);
    }

    /**
     * This uses the camel-case field names myId, peerId, myNick, peerNick and mySex, not the id
     * and peer_id used by the chat calls.
     */
    public void payChat(String membId, String op, String myNick, String opNick, String sex, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "pay_chat");
        params.put("myId", membId);
        params.put("peerId", op);
        params.put("myNick", myNick);
        params.put("peerNick", opNick);
        params.put("mySex", sex);

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * Help desk inquiry.
     */
    public void sendInquiry(String memId, String title, String contents, String email, ResultCallback l)
    {
        // Posts with type write to helpDeskProc.php and adds the device model and OS release, so
        // the inquiry carries the device details as well as the text.
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "write");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", memId);
        params.put("title", title);
        params.put("content", contents);
        params.put("email", email);
        params.put("hp_model", android.os.Build.MODEL);
        params.put("androidversion", android.os.Build.VERSION.RELEASE);

        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("helpDeskProc.php", params);
    }

    /**
     * Sends the photo's index as ind and its URL as photo_url to videoBoardProc.php.
     * deleteCommunityPhoto sends the same fields to communityBoardProc.php.
     */
    public void deletePhoto(String membId, String profIndex, String profImg, ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "delete");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("ind", profIndex);
        params.put("photo_url", profImg);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("videoBoardProc.php", params);
    }

    public void blockChatRoom(String myId, String peerId, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", myId);
        params.put("peer_id", peerId);
        params.put("type", "chat_room_out_block");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * This variant has no peer_id, so every room of memId is closed in one request.
     */
    public void leaveAllChatRooms(String memId, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", memId);
        params.put("type", "chat_room_out_all");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * Uses the same device-derived id as register and shows no dialog, so it can run in the
     * background before the user has an account.
     */
    public void getRegisterInfo(ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", "chatapp" + AlarmScheduler.getDeviceUuid(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));
        params.put("type", "getregisterinfo");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));

        postEncrypted("accountProc.php", params);
    }

    public void receiveCall(String peerId, String myNick, String myId, String videoSockId, String kind, String status, ResultCallback l)
    {

        // Stays empty only if encoding fails, in which case callnickname goes out as an empty
        // string.
        String enNickName = "";

        try
        {
            // URL form encoding turns spaces into '+' and reserved characters into percent codes.
            // "a b&c" becomes "a+b%26c". The encoded text is what goes into callnickname and is
            // then encrypted with the rest.
            enNickName = URLEncoder.encode(myNick.toString(), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {

            // UTF-8 is a charset every Java platform must support, so this branch does not run in
            // practice.
            e.printStackTrace();
        }

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", "receive");
        params.put("kind", status);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        // id is this user from IxvaNorApplication, while the peerId argument goes to peerid.
        params.put("id", IxvaNorApplication.getMemberId());

        // The caller's myId argument is sent as calluserid, and kind and status go to callkind and
        // kind respectively. The names swap relative to the parameters.
        params.put("calluserid", myId);
        params.put("videosockid", videoSockId);

        params.put("callnickname", enNickName);
        params.put("callkind", kind);
        params.put("peerid", peerId);

        postEncrypted("videoProc.php", params);
    }

    /**
     * Opens a connection log entry with type start. logConnectionEnd later closes it by sending
     * the insert_id that identifies this entry.
     */
    public void logConnectionStart(String membId, String op, String mode, String kind, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "start");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("peer_id", op);
        params.put("mode", mode);
        params.put("kind", kind);

        params.put("hp_model", android.os.Build.MODEL);
        params.put("androidversion", android.os.Build.VERSION.RELEASE);

        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("connectionLog.php", params);
    }

    public void deleteCommunityPhoto(String membId, String profIndex, String profImg, ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "delete");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("ind", profIndex);

        params.put("photo_url", profImg);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("communityBoardProc.php", params);
    }

    /**
     * Runs without a loading dialog. It sends type set_user_like to videoBoardProc.php, not to
     * accountProc.php.
     */
    public void setUserLike(String membId, String peer_id, ResultCallback l)
    {

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("peer_id", peer_id);

        params.put("type", "set_user_like");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("videoBoardProc.php", params);
    }

    /**
     * Marks every chat of memId as read in one request, with type chat_room_read_all, and shows
     * the dialog while it runs.
     */
    public void readAllChats(String memId, ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", memId);

        params.put("type", "chat_room_read_all");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * Sends no member id, only the common fields and type get_inapp_item.
     */
    public void getInAppItems(ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", "get_inapp_item");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * gps_lng goes to longitude and gps_lat to latitude, so the argument order differs from the
     * field order.
     */
    public void updateLocation(String membId, String city, String city1, String city2, String gps_lat, String gps_lng, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "update_location");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("location", city);
        params.put("city1", city1);
        params.put("city2", city2);
        params.put("longitude", gps_lng);
        params.put("latitude", gps_lat);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    /**
     * Group message. target and gender are sent as target1 and target2.
     */
    public void sendGroupMessage(String myId, String target, String gender, String contents, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "group_msg");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", myId);
        params.put("target1", target);
        params.put("target2", gender);
        params.put("message", contents);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * device is sent as mdn, and the member id comes from IxvaNorApplication. Unlike redeemGift,
     * no uuid is sent.
     */
    public void activateGift(String command, String code, String device, ResultCallback l)
    {
        loadingDialog.show();;
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("type", command);
        params.put("code", code);
        params.put("mdn", device);

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("id", IxvaNorApplication.getMemberId());

        postEncrypted("giftProc.php", params);
    }

    /**
     * No type field is sent. sendCrashLog.php receives the log text as log, together with the
     * device model and OS release.
     */
    public void sendCrashLog(String membId, String contents, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", membId);
        params.put("log", contents);
        params.put("hp_model", android.os.Build.MODEL);
        params.put("androidversion", android.os.Build.VERSION.RELEASE);

        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("sendCrashLog.php", params);
    }

    // //// 프로필 정보 얻어오기
    public void getProfileInfo(String memberId, ResultCallback l)
    {
        // Shows no dialog and asks accountProc.php for one member's profile with type
        // get_profile_info.
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_profile_info");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("id", memberId);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    /**
     * Like getInAppItems, it sends no member id, only the common fields and a type.
     */
    public void getProfileMessageItems(ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", "get_profile_msg_item");
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    public void verifyPurchase(String myId, String peerId, String orderId, String pId, String purchase_time, String purchase_state, ResultCallback l)
    {

        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("id", myId);
        params.put("peer_id", peerId);
        params.put("type", orderId);
        params.put("result", pId);
        params.put("signature", purchase_state);
        params.put("purchase_info", purchase_time);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("purchaseProc.php", params);
    }

    /**
     * The caller's id goes out as sendId and the peer's id as receiveId, while payCallEnd uses
     * outId and inId for the same two roles.
     */
    public void payCall(String kind, String myId, String peerId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("type", "pay_call");
        params.put("call_type", kind);
        params.put("sendId", myId);
        params.put("receiveId", peerId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * No member id is sent. Unlike activateGift, this method sends uuid and does not send mdn.
     */
    public void redeemGift(String command, String code, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("type", command);
        params.put("code", code);

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("giftProc.php", params);
    }

    public void getPointInfo(String memberId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_point_info");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("id", memberId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    /**
     * Posts to getPointItems.php, the same script getPointItems uses. It is distinguished only by
     * the fixed type active_premium.
     */
    public void activatePremium(ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);

        params.put("auth_key", authKey);

        params.put("type", "active_premium");

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("getPointItems.php", params);
    }

    /**
     * Uses outId, inId and memo like payCallEnd, but memo here is the single message, not a joined
     * pair.
     */
    public void sendPointMessage(String myId, String recvId, String msg, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "msg");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("outId", myId);
        params.put("inId", recvId);
        params.put("memo", msg);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    // 친구 추가

    public void addFriend(String myId, String peerId, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        // addFriend and blockFriend send identical fields to friendProc.php, and only this type
        // value, add or block, differs.
        params.put("type", "add");

        params.put("id", myId);
        params.put("peer_id", peerId);

        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("friendProc.php", params);
    }

    public void getTerms(String type, ResultCallback l)
    {
        // The caller's type is passed straight through as type, so the caller decides which terms
        // text getTerms.php returns.
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("type", type);

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("getTerms.php", params);
    }

    // 환불 내역 조회

    public void getRefundList(ResultCallback l)
    {
        // Sends no member id, only type get_list and the common fields.
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_list");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("refundProc.php", params);
    }

    // 친구 차단
    public void blockFriend(String myId, String peerId, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);
        params.put("type", "block");

        params.put("id", myId);
        params.put("peer_id", peerId);

        params.put("app_version", AlarmScheduler.getAppVersion(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("friendProc.php", params);
    }

    // 출석 조회

    public void checkAttendance(String memId, ResultCallback l)
    {
        // No type field is sent. attendanceProc.php receives only the member id and the common
        // fields.
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("id", memId);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("attendanceProc.php", params);
    }

    public void getPointSetting(ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_point_setting");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * The two ids are sent as myId and targetId, the same names getDistanceUser uses.
     */
    public void isChatOpen(String myId, String peerId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_is_open");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", myId);
        params.put("targetId", peerId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    /**
     * Sends gender and no type field, and shows the dialog while it runs.
     */
    public void getNoticeList(String sex, ResultCallback l)
    {
        loadingDialog.show();

        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);

        params.put("gender", sex);

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("getNoticeList.php", params);
    }

    public void getDistanceUser(String memId, String peer, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_distance_user");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", memId);
        params.put("targetId", peer);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    public void insertLog(String content, ResultCallback l)
    {
        // Shows the loading dialog even though it only sends one log value, as value, to
        // insertLog.php.
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);

        params.put("value", content);

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("insertLog.php", params);
    }

    public void getPointInfoForChat(String myId, String peerId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_point_info_for_chat");
        params.put("myId", myId);
        params.put("peerId", peerId);
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * Sends gender in clear form through postPlain. getPopupNoticeList2 below is identical except
     * for the script name.
     */
    public void getPopupNoticeList(String sex, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("gender", sex);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postPlain("getPopupNoticeList.php", params);
    }

    public void getPopupNoticeList2(String sex, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("appid", APP_ID);
        params.put("gender", sex);
        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postPlain("getPopupNoticeList2.php", params);
    }

    /**
     * Sends only type and insert_id, with no appid, auth_key or uuid. insertId must be the value that
     * identifies the entry created by logConnectionStart.
     */
    public void logConnectionEnd(String insertId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "end");
        params.put("insert_id", insertId);

        postEncrypted("connectionLog.php", params);
    }

    /**
     * The platform argument is sent as type, so the caller's value selects which item list
     * getPointItems.php returns.
     */
    public void getPointItems(String platform, ResultCallback l)
    {
        loadingDialog.show();
        listener = l;

        RequestParams params = new RequestParams();

        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("type", platform);
        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("getPointItems.php", params);
    }

    /**
     * getReadCount, getPointHistory and getRefundInfo all send the member id as myId, not id.
     */
    public void getReadCount(String myId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "getReadCount");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", myId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("chatProc.php", params);
    }

    public void getPointHistory(String memId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_history");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", memId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("pointProc.php", params);
    }

    /**
     * Sends type leave_id with the member's id to accountProc.php. No dialog is shown.
     */
    public void leaveId(String memId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "leave_id");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("id", memId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("accountProc.php", params);
    }

    public void getRefundInfo(String memId, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();
        params.put("type", "get_refund_info");
        params.put("appid", APP_ID);
        params.put("auth_key", authKey);

        params.put("myId", memId);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("refundProc.php", params);
    }

    /**
     * The member id is taken from IxvaNorApplication, and videoState is sent as kind.
     */
    public void setVideoSetting(String videoState, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("type", "video");
        params.put("appid", APP_ID);

        params.put("kind", videoState);
        params.put("id", IxvaNorApplication.getMemberId());

        params.put("auth_key", authKey);

        params.put("lang", Locale.getDefault().toString());
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        postEncrypted("settingProc.php", params);
    }

    /**
     * No auth_key is sent. The referrer string goes out as pid, alongside the device details.
     */
    public void logInstallReferrer(String referrer, ResultCallback l)
    {
        listener = l;

        RequestParams params = new RequestParams();

        params.put("pid", referrer);

        params.put("appid", APP_ID);
        // The pattern gives 14 digits from year to second with no separators. Its value depends on
        // the device clock and time zone, not on the server.
        params.put("time", AlarmScheduler.formatNow("yyyyMMddHHmmss"));

        params.put("androidversion", android.os.Build.VERSION.RELEASE);
        params.put("account_email", AlarmScheduler.getGoogleAccountName(context));
        params.put("uuid", AlarmScheduler.getDeviceUuid(context));

        params.put("lang", Locale.getDefault().toString());
        params.put("hp_model", android.os.Build.MODEL);
        params.put("app_version", AlarmScheduler.getAppVersion(context));
        postEncrypted("installReferrerLog.php", params);

    }
}
