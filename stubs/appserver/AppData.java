package appserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State and scripts of the stand-in app server (see AppServer): members, profiles, posts, chat
 * rooms and messages, friends and blocks, points and their history, gifts, refunds and logs, all in
 * memory. Each reply is worked out from what is kept and what is sent. Sample data is at the end.
 */
public class AppData {

	static final int PAGE = 20;

	static class Member {
		String id, appId, uuid, nickname, sex, age, location = "", city1 = "", city2 = "", profileImg = "", profileMsg = "";
		String level = "1", authKey = "", pushKey = "", stateVideo = "1", attendDay = "", hp = "", email = "";
		double lat, lng;
		boolean located, blocked;
		long point, joined;
		int no, likes;
	}

	static class Message {
		int ind;
		String from, to, kind, content, photoUrl = "", payType;
		boolean read, paid;
		long time;
	}

	static class Post {
		int ind, hit;
		String board, id, nickname, sex, age, location, city1, city2, content, photoUrl;
		double lat, lng;
		long time;
	}

	final String baseUrl, rtcUrl;
	final Map<String, Member> members = new LinkedHashMap<>();
	final List<Message> messages = new ArrayList<>();
	final List<Post> posts = new ArrayList<>();
	/** "me\npeer" → highest message index hidden from me (the room was left). */
	final Map<String, Integer> leftUpTo = new HashMap<>();
	final Set<String> friends = new HashSet<>(), blocks = new HashSet<>(), likes = new HashSet<>(), inCall = new HashSet<>();
	final Map<String, List<JSONObject>> history = new HashMap<>();
	final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
	final List<JSONObject> refunds = new ArrayList<>(), giftOrders = new ArrayList<>(), reports = new ArrayList<>(), inquiries = new ArrayList<>(), logs = new ArrayList<>();
	final Map<String, JSONObject> connections = new HashMap<>();
	final Set<String> verifiedOrders = new HashSet<>(), consumedOrders = new HashSet<>();
	int nextInd = 1;
	String newestVersion, upgradeUrl = "";
	final JSONArray introduces = new JSONArray(), startNotices = new JSONArray(), popupNotices = new JSONArray();

	AppData(String baseUrl, String rtcUrl) {
		this.baseUrl = baseUrl;
		this.rtcUrl = rtcUrl;
	}

	// ---- public methods for runs and tests ----

	public synchronized List<Map<String, String>> takePushes(String memberId) {
		Member m = find(memberId);
		List<Map<String, String>> list = pushes.remove(m != null ? m.id : memberId);
		return list != null ? list : new ArrayList<>();
	}

	/** A test's own purchase: an order id the store stand-in may report as paid. */
	public synchronized void allowPurchase(String orderId) {
		verifiedOrders.add(orderId);
	}

	public synchronized long getPoint(String memberId) {
		Member m = find(memberId);
		return m != null ? m.point : -1;
	}

	public synchronized void setPoint(String memberId, long point) {
		Member m = find(memberId);
		if (m != null)
			m.point = point;
	}

	/** Blocks a member or device (checkBlock then refuses it; a running app is told by the push user_block). */
	public synchronized void setBlocked(String memberId, boolean blocked) {
		Member m = find(memberId);
		if (m != null)
			m.blocked = blocked;
		if (m != null && blocked)
			push(m, "type", "user_block");
	}

	/** The reports kept by reportLog.php, oldest first. */
	public synchronized List<JSONObject> getReports() {
		return new ArrayList<>(reports);
	}

	/** The push token kept for a member (login's pkey, videoProc fcmkey), or null. */
	public synchronized String getPushKey(String memberId) {
		Member m = find(memberId);
		return m != null ? m.pushKey : null;
	}

	/** The requests kept by a log script (insertLog.php, installReferrerLog.php...), oldest first. */
	public synchronized List<JSONObject> getLogs(String script) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject log : logs)
			if (script.equals(log.optString("script")))
				list.add(log);
		return list;
	}

	/** The inquiries kept by helpDeskProc.php, oldest first. */
	public synchronized List<JSONObject> getInquiries() {
		return new ArrayList<>(inquiries);
	}

	/** A newer version the update check announces, with the address it sends for the download. */
	public synchronized void setNewestVersion(String version, String url) {
		newestVersion = version;
		upgradeUrl = url;
	}

	/** An intro page and a notice page the update check hands out for the start popups. */
	public synchronized void addStartPopups(String introduceUrl, String noticeUrl) {
		try {
			introduces.put(j("introduce_url", introduceUrl));
			startNotices.put(j("notice_url", noticeUrl));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An image popup notice for the main screen (image: file name under DialogNotice's base). */
	public synchronized void addPopupNotice(String ind, String image, String landing) {
		try {
			popupNotices.put(j("ind", ind, "image", image, "landing", landing));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The calls kept by connectionLog.php (id, peer_id, mode, kind, start and, once ended, end). */
	public synchronized List<JSONObject> getConnections() {
		return new ArrayList<>(connections.values());
	}

	// ---- the scripts ----

	synchronized Object call(String script, Map<String, String> p, String fileUrl) throws JSONException {
		String type = p.getOrDefault("type", "");
		Member me = find(p.containsKey("id") ? p.get("id") : p.getOrDefault("myId", p.get("outId")));
		switch (script) {
		case "updateInfo.php": {
			String version = p.getOrDefault("app_version", "1.0");
			if (newestVersion != null && compareVersions(newestVersion, version) > 0)
				return j("upgrade", "true", "url", upgradeUrl, "upgrade_msg", "새 버전(" + newestVersion + ")이 나왔습니다. 업데이트 후 이용해 주세요.");
			return j("upgrade", "false", "url", "", "upgrade_msg", "", "rtc_server_info", rtcUrl, "push_server_info", baseUrl,
					"video_codec", "VP9", "stun_info", System.getProperty("appserver.stun", ""), "turn_info", System.getProperty("appserver.turn", ""),
					"turn_id", "", "turn_pw", "", "vchat_delay_sec", 10, "newest_ver", newestVersion != null ? newestVersion : version,
					"push_pulse_min", 7, "introduce_info", introduces.toString(), "notice_info", startNotices.toString());
		}
		case "login.php":
			if (me == null || me.blocked)
				return j("result", "fail", "msg", me == null ? "가입 정보가 없습니다." : "이용이 정지된 계정입니다.");
			me.authKey = UUID.randomUUID().toString();
			me.pushKey = p.getOrDefault("pkey", "");
			return ok("nickname", me.nickname, "age", me.age, "point", me.point, "sex", me.sex, "level", me.level,
					"location", me.location, "allow_gift", "y", "auth_key", me.authKey);
		case "accountProc.php":
			return account(type, p, me, fileUrl);
		case "profileUploadProc.php":
			if (fileUrl.isEmpty())
				return j("result", "fail");
			if (me != null)
				me.profileImg = fileUrl;
			return ok("profile_img_url", fileUrl);
		case "chatProc.php":
			return chat(type, p, me, fileUrl);
		case "videoProc.php":
			return video(type, p, me);
		case "fcmProc.php": {
			Member to = find(p.get("friendUserId")), from = find(p.get("calluserid"));
			if (to == null)
				return j("result", "fail");
			if (from != null && blocks.contains(to.id + "\n" + from.id))
				return ok("msg", "block", "insert_ind", "0");
			push(to, "type", type, "calluserid", from != null ? pub(from) : p.get("calluserid"), "callnickname", p.get("callnickname"),
					"videosockid", p.get("videosockid"), "callkind", p.get("callkind"), "kind", p.get("callkind"), "point", p.get("point"),
					"calluserimg", p.get("calluserimg"), "callusersex", p.get("callusersex"), "calluserage", p.get("calluserage"),
					"age", p.get("calluserage"), "sex", p.get("callusersex"), "profile_img_url", from != null ? from.profileImg : "");
			return ok("msg", "ok", "insert_ind", p.getOrDefault("videosockid", "0"));
		}
		case "pointProc.php":
			return point(type, p, me);
		case "purchaseProc.php":
			return purchase(type, p, me);
		case "getPointItems.php":
			if ("active_premium".equals(type))
				return ok("items", j("title", "프리미엄 회원 (30일)", "itemid", "premium"));
			JSONArray items = new JSONArray();
			for (String[] item : POINT_ITEMS)
				items.put(j("title", item[1], "id", item[0], "count", Integer.parseInt(item[2])));
			return ok("items", items);
		case "giftProc.php":
			return gift(type, p, me);
		case "communityBoardProc.php":
		case "videoBoardProc.php":
			return board(script.startsWith("video") ? "video" : "community", type, p, me, fileUrl);
		case "nearProc.php": {
			String sex = "male".equals(p.get("condition")) ? "m" : "female".equals(p.get("condition")) ? "f" : null;
			List<Post> list = filterPosts("community", q -> sex == null || sex.equals(q.sex));
			if ("distance".equals(p.get("condition2")))
				list.sort(Comparator.comparingDouble(q -> distanceOrFar(me, q.lat, q.lng)));
			JSONObject page = page(list, p.get("page"), q -> postJson(q, me));
			return page.put("total_count", list.size());
		}
		case "friendProc.php": {
			Member peer = find(p.get("peer_id"));
			if (me == null || peer == null)
				return j("result", "fail");
			if ("add".equals(type))
				return j("result", friends.add(me.id + "\n" + peer.id) ? "success" : "already");
			blocks.add(me.id + "\n" + peer.id);
			friends.remove(me.id + "\n" + peer.id);
			return ok();
		}
		case "reportLog.php":
			reports.add(j("id", p.get("id"), "report_id", p.get("report_id"), "content", p.get("content"), "time", now("yyyy-MM-dd HH:mm:ss")));
			return ok();
		case "helpDeskProc.php":
			inquiries.add(j("id", p.get("id"), "title", p.get("title"), "content", p.get("content"), "email", p.get("email"), "time", now("yyyy-MM-dd HH:mm:ss")));
			return ok();
		case "connectionLog.php":
			if ("start".equals(type)) {
				String ind = String.valueOf(nextInd++);
				connections.put(ind, j("id", p.get("id"), "peer_id", p.get("peer_id"), "mode", p.get("mode"), "kind", p.get("kind"), "start", now("yyyy-MM-dd HH:mm:ss")));
				return ok("msg", ind);
			}
			if (!connections.containsKey(p.get("insert_id")))
				return j("result", "fail");
			connections.get(p.get("insert_id")).put("end", now("yyyy-MM-dd HH:mm:ss"));
			return ok();
		case "attendanceProc.php": {
			if (me == null || now("yyyyMMdd").equals(me.attendDay))
				return j("result", "already");
			me.attendDay = now("yyyyMMdd");
			earn(me, ATTENDANCE_POINT, "attendance", "출석체크");
			return ok("point", ATTENDANCE_POINT);
		}
		case "getTerms.php":
			return ok("terms", TERMS, "privacy", PRIVACY);
		case "getNoticeList.php": {
			JSONArray list = new JSONArray();
			for (String[] n : NOTICES)
				list.put(j("title", n[0], "content", n[1], "reg_date", n[2]));
			return ok("noticeList", list);
		}
		case "getPopupNoticeList.php":
			// Empty unless a run adds one: DialogNotice puts a fixed image host in front of each item's image.
			return ok("noticeList", new JSONArray(popupNotices.toString()));
		case "getPopupNoticeList2.php":
			return ok("noticeList", new JSONArray().put(j("ind", 1, "use_man", 1, "use_female", 1,
					"eventnotice_man", EVENT_NOTICE, "eventnotice_female", EVENT_NOTICE)));
		case "settingProc.php":
			if (me == null)
				return j("result", "fail");
			me.stateVideo = p.getOrDefault("kind", "1");
			return ok();
		case "insertLog.php":
		case "sendCrashLog.php":
		case "installReferrerLog.php":
			logs.add(new JSONObject(p).put("script", script));
			return ok();
		case "refundProc.php":
			return refund(type, p, me);
		}
		return null;
	}

	JSONObject account(String type, Map<String, String> p, Member me, String fileUrl) throws JSONException {
		switch (type) {
		case "regist": {
			if (me != null)
				return j("result", "fail", "msg", "existid");
			if (byNickname(p.get("nickname")) != null)
				return j("result", "fail", "msg", "existnickname");
			Member m = new Member();
			m.id = p.get("id");
			m.uuid = p.getOrDefault("uuid", "");
			m.nickname = p.get("nickname");
			m.profileImg = p.getOrDefault("profile_img_url", "");
			m.profileMsg = p.getOrDefault("profile_msg", "");
			m.age = p.getOrDefault("age", "");
			m.location = p.getOrDefault("location", "");
			m.sex = p.getOrDefault("gender", "m");
			m.hp = p.getOrDefault("hp", "");
			m.email = p.getOrDefault("account_email", "");
			m.joined = System.currentTimeMillis();
			m.no = nextInd++;
			members.put(m.id, m);
			earn(m, SIGNUP_POINT, "signup", "가입 축하 포인트");
			return ok();
		}
		case "checkBlock":
			return me != null && me.blocked ? j("result", "fail", "msg", "이용이 정지된 기기입니다.") : ok();
		case "getregisterinfo":
			return j("result", me != null ? "success" : "fail");
		case "get_profile_msg_item": {
			JSONArray words = new JSONArray();
			for (String w : FORBIDDEN_WORDS)
				words.put(j("word", w));
			return ok("items", new JSONArray(java.util.Arrays.asList(PROFILE_MESSAGES)), "boardList", words);
		}
		case "get_distance_user": {
			Member peer = find(p.get("targetId"));
			return ok("distance", String.format(Locale.US, "%.1f", distance(me, peer)));
		}
		}
		if (me == null)
			return j("result", "fail", "msg", "회원 정보가 없습니다.");
		switch (type) {
		case "update_profile": {
			Member other = byNickname(p.get("nickname"));
			if (other != null && other != me)
				return j("result", "exist");
			me.nickname = p.getOrDefault("nickname", me.nickname);
			me.age = p.getOrDefault("age", me.age);
			me.profileMsg = p.getOrDefault("msg", me.profileMsg);
			return ok();
		}
		case "update_location":
			me.location = p.getOrDefault("location", me.location);
			me.city1 = p.getOrDefault("city1", "");
			me.city2 = p.getOrDefault("city2", "");
			try {
				me.lat = Double.parseDouble(p.get("latitude"));
				me.lng = Double.parseDouble(p.get("longitude"));
				me.located = true;
			} catch (RuntimeException e) {
				me.located = false;
			}
			return ok();
		case "get_profile_info":
			return ok("nickname", me.nickname, "sex", me.sex, "age", me.age, "profile_img_url", me.profileImg,
					"location", me.location, "profile_msg", me.profileMsg, "point", me.point);
		case "get_point_info":
			return ok("point", me.point);
		case "leave_id":
			members.remove(me.id);
			return ok();
		}
		return j("result", "fail");
	}

	Object chat(String type, Map<String, String> p, Member me, String fileUrl) throws JSONException {
		if (me == null)
			return j("result", "fail");
		Member peer = find(p.containsKey("peer_id") ? p.get("peer_id") : p.get("targetId"));
		switch (type) {
		case "get_chat": {
			int first = parseInt(p.get("first_ind")), last = parseInt(p.get("last_ind"));
			List<Message> all = conversation(me, peer);
			List<Message> page = new ArrayList<>();
			boolean before = "before".equals(p.get("kind"));
			for (Message m : all)
				if (before ? m.ind < first : m.ind > last)
					page.add(m);
			boolean more = false;
			if (before || last == 0) {
				more = page.size() > PAGE;
				page = page.subList(Math.max(0, page.size() - PAGE), page.size());
			}
			JSONArray list = new JSONArray();
			for (int i = page.size() - 1; i >= 0; i--) {
				Message m = page.get(i);
				Member other = peer;
				if (m.to.equals(me.id))
					m.read = true;
				// "read" "1" is the row's "1" marker: not yet read by the one it was sent to.
				list.put(j("ind", m.ind, "id", m.from.equals(me.id) ? pub(me) : pub(other), "peer_id", m.from.equals(me.id) ? pub(peer) : pub(me),
						"type", m.from.equals(me.id) ? "send" : "receive", "kind", m.kind, "peer_nickname", other != null ? other.nickname : "",
						"peer_profile_img_url", other != null ? other.profileImg : "", "peer_profile_thumb_url", other != null ? other.profileImg : "",
						"content", m.content, "read", m.read ? "0" : "1", "photo_url", m.photoUrl, "wtime", wtime(m.time)));
			}
			int lo = page.isEmpty() ? first : page.get(0).ind, hi = page.isEmpty() ? last : page.get(page.size() - 1).ind;
			return ok("first_ind", lo, "last_ind", before ? (more ? hi : 0) : hi, "chatList", list);
		}
		case "send":
		case "send_photo": {
			if (peer == null)
				return j("result", "fail");
			if (blocks.contains(peer.id + "\n" + me.id))
				return j("result", "userblock");
			boolean photo = "send_photo".equals(type);
			if (photo && fileUrl.isEmpty())
				return j("result", "fail");
			long price = photo && "m".equals(me.sex) && "f".equals(peer.sex) ? PRICES.get("price_photo") : 0;
			if (photo && me.point < price)
				return j("result", "endfree");
			if ("wait".equals(p.get("pay_type")) && me.point < PRICES.get("price_chat"))
				return j("result", "notenough");
			if (price > 0)
				spend(me, price, "chat", peer.nickname + "," + pub(peer) + ",사진");
			String content = p.getOrDefault("content", "");
			Message m = addMessage(me, peer, photo ? "photo" : p.getOrDefault("kind", "text"), "text".equals(p.get("kind")) ? decode(content) : content, p.getOrDefault("pay_type", "no"));
			m.photoUrl = photo ? fileUrl : "";
			return ok("msg", "ok", "insert_ind", m.ind);
		}
		case "get_chat_room": {
			Map<String, Message> latest = new LinkedHashMap<>();
			Map<String, Integer> unread = new HashMap<>();
			for (Message m : messages) {
				String other = m.from.equals(me.id) ? m.to : m.to.equals(me.id) ? m.from : null;
				if (other == null || m.ind <= leftUpTo.getOrDefault(me.id + "\n" + other, 0))
					continue;
				latest.remove(other);
				latest.put(other, m);
				if (m.to.equals(me.id) && !m.read)
					unread.merge(other, 1, Integer::sum);
			}
			JSONArray rooms = new JSONArray();
			List<String> order = new ArrayList<>(latest.keySet());
			Collections.reverse(order);
			for (String other : order) {
				Member o = find(other);
				Message m = latest.get(other);
				String count = String.valueOf(unread.getOrDefault(other, 0));
				rooms.put(j("id", pub(me), "peer_id", o != null ? pub(o) : other, "kind", "admin".equals(other) ? "admin" : "chat",
						"peer_nickname", o != null ? o.nickname : "알 수 없음", "peer_sex", o != null ? o.sex : "", "peer_age", o != null ? o.age : "",
						"peer_location", o != null ? o.location : "", "peer_profile_img_url", o != null ? o.profileImg : "",
						"content", "photo".equals(m.kind) ? "사진" : m.content, "wtime", wtime(m.time), "read_count", count,
						"distance", String.format(Locale.US, "%.1f", distance(me, o)), "before", before(m.time), "ulike", o != null ? o.likes : 0,
						"admin_noread", "admin".equals(other) ? count : "0"));
			}
			return ok("roomList", rooms);
		}
		case "chat_room_out":
		case "chat_room_out_block":
			if (peer == null)
				return j("result", "fail");
			leave(me, peer.id);
			if ("chat_room_out_block".equals(type)) {
				blocks.add(me.id + "\n" + peer.id);
				push(peer, "type", "block_add", "calluserid", pub(me));
			} else {
				push(peer, "type", "chat_room_out", "calluserid", pub(me));
			}
			return ok();
		case "chat_room_out_all": {
			Set<String> others = new java.util.LinkedHashSet<>();
			for (Message m : messages)
				if (m.from.equals(me.id) || m.to.equals(me.id))
					others.add(m.from.equals(me.id) ? m.to : m.from);
			JSONArray left = new JSONArray();
			for (String other : others)
				if (!conversation(me, find(other)).isEmpty()) {
					leave(me, other);
					left.put(pub(find(other)));
				}
			return ok("value", left);
		}
		case "chat_room_read_all":
			for (Message m : messages)
				if (m.to.equals(me.id))
					m.read = true;
			return ok();
		case "get_is_open":
			return j("result", peer != null && !conversation(me, peer).isEmpty() ? "success" : "fail");
		case "getReadCount": {
			int count = 0;
			for (Message m : messages)
				if (m.to.equals(me.id) && !m.read && m.ind > leftUpTo.getOrDefault(me.id + "\n" + m.from, 0))
					count++;
			return ok("data", String.valueOf(count));
		}
		}
		return j("result", "fail");
	}

	Object video(String type, Map<String, String> p, Member me) throws JSONException {
		if (me == null)
			return j("result", "fail");
		Member peer = find(p.containsKey("peer_id") ? p.get("peer_id") : p.get("peerid"));
		switch (type) {
		case "send":
			if (peer == null)
				return j("result", "fail");
			if (blocks.contains(peer.id + "\n" + me.id))
				return ok("msg", "block");
			if (inCall.contains(peer.id))
				return ok("msg", "videoing");
			String kind = "audio".equals(p.get("kind")) ? "audio" : "video";
			addMessage(me, peer, kind, "", "no");
			push(peer, "type", "request_" + kind + "_chat", "calluserid", pub(me), "id", pub(peer), "callnickname", me.nickname,
					"age", me.age, "sex", me.sex, "profile_img_url", me.profileImg, "rdate", p.getOrDefault("rdate", now("yyyyMMddHHmmss")));
			return ok("msg", "ok");
		case "receive":
			if (peer == null)
				return j("result", "fail");
			push(peer, "type", "response_" + ("audio".equals(p.get("kind")) ? "audio" : "video") + "_chat", "id", pub(peer),
					"videosockid", p.get("videosockid"), "calluserid", p.get("calluserid"), "callnickname", decode(p.get("callnickname")), "callkind", p.get("callkind"));
			return ok();
		case "videostate":
			for (Member m : new Member[] { me, peer })
				if (m != null && "start".equals(p.get("kind")))
					inCall.add(m.id);
				else if (m != null)
					inCall.remove(m.id);
			return ok();
		case "fcmkey":
			me.pushKey = p.getOrDefault("pkey", "");
			return ok();
		}
		return j("result", "fail");
	}

	Object point(String type, Map<String, String> p, Member me) throws JSONException {
		if ("get_point_setting".equals(type))
			return new JSONObject(PRICES).put("result", "success");
		if ("get_inapp_item".equals(type)) {
			JSONArray items = new JSONArray();
			for (String[] item : POINT_ITEMS)
				items.put(j("title", item[1], "id", item[0]));
			return ok("items", items);
		}
		switch (type) {
		case "pay_call": {
			Member out = find(p.get("sendId")), in = find(p.get("receiveId"));
			if (out == null || in == null)
				return j("result", "fail");
			long price = PRICES.get("audio".equals(p.get("call_type")) ? "price_audio" : "price_video");
			long reward = Math.round(price * PRICES.get("audio".equals(p.get("call_type")) ? "reward_audio" : "reward_video") * 0.01);
			JSONObject reply = j("outId", pub(out), "inId", pub(in), "out_before_point", out.point, "in_before_point", in.point);
			if (out.point < price)
				return reply.put("result", "notenough").put("result_price", 0).put("result_reward", 0);
			out.point -= price;
			in.point += reward;
			return reply.put("result", "success").put("result_price", price).put("result_reward", reward);
		}
		case "pay_call_end": {
			Member out = find(p.get("outId")), in = find(p.get("inId"));
			if (out == null || in == null)
				return j("result", "fail");
			String kind = "audio".equals(p.get("call_type")) ? "audio" : "video";
			record(out, kind, "out", in.nickname + "," + pub(in), parseInt(p.get("price")));
			record(in, kind, "in", out.nickname + "," + pub(out), parseInt(p.get("reward")));
			return ok();
		}
		}
		if (me == null)
			return j("result", "fail");
		switch (type) {
		case "get_point_info_for_chat": {
			// Points earned from other members (chat, calls, notes, gifts), not bonuses or purchases.
			long reward = 0;
			for (JSONObject h : history.getOrDefault(me.id, new ArrayList<>()))
				if ("in".equals(h.getString("states")) && "chat video audio msg_new gift".contains(h.getString("kind")))
					reward += h.getLong("points");
			return ok("total_point", me.point, "total_reward", reward);
		}
		case "pay_chat": {
			// The man's "wait" messages to this woman are paid once she answers.
			Member man = find(p.get("peerId"));
			boolean due = false;
			for (Message m : messages)
				if (man != null && m.from.equals(man.id) && m.to.equals(me.id) && "wait".equals(m.payType) && !m.paid)
					due = m.paid = true;
			long price = PRICES.get("price_chat");
			if (due && man.point >= price) {
				spend(man, price, "chat", me.nickname + "," + pub(me));
				earn(me, Math.round(price * PRICES.get("reward_chat") * 0.01), "chat", man.nickname + "," + pub(man));
			}
			return ok();
		}
		case "gift": {
			Member to = find(p.get("giftid"));
			long amount = parseInt(p.get("point"));
			if (to == null || amount <= 0 || me.point < amount)
				return j("result", "notenough");
			spend(me, amount, "gift", to.nickname + "," + pub(to));
			earn(to, amount, "gift", me.nickname + "," + pub(me));
			return ok();
		}
		case "msg": {
			Member to = find(p.get("inId"));
			long price = PRICES.get("price_msg");
			if (to == null || me.point < price)
				return j("result", "notenough");
			spend(me, price, "msg", to.nickname + "," + pub(to));
			earn(to, Math.round(price * PRICES.get("reward_chat") * 0.01), "msg_new", me.nickname + "," + pub(me));
			return ok();
		}
		case "group_msg": {
			long price = PRICES.get("price_group_msg");
			List<Member> targets = new ArrayList<>();
			for (Member m : members.values())
				if (m != me && m.sex.equals(p.get("target2")) && !blocks.contains(m.id + "\n" + me.id) && !blocks.contains(me.id + "\n" + m.id))
					targets.add(m);
			if ("near".equals(p.get("target1")))
				targets.sort(Comparator.comparingDouble(m -> distanceOrFar(me, m.lat, m.lng)));
			else
				targets.sort(Comparator.comparingLong(m -> -m.joined));
			targets = targets.subList(0, Math.min(40, targets.size()));
			if (me.point < price * targets.size())
				return j("result", "notenough");
			JSONArray sent = new JSONArray();
			for (Member m : targets) {
				Message msg = addMessage(me, m, "text", p.getOrDefault("message", ""), "no");
				push(m, "type", "send_chat_contents", "calluserid", pub(me), "callnickname", encode(me.nickname), "videosockid", String.valueOf(msg.ind), "callkind", "", "point", "");
				sent.put(j("id", pub(m), "nickname", m.nickname));
			}
			// price_group_msg is the price for each member (the screen asks it times 40).
			if (!targets.isEmpty())
				spend(me, price * targets.size(), "group_message", "단체 메시지," + targets.size() + "명");
			return ok("value", sent, "data", targets.isEmpty() ? "메시지를 받을 회원이 없습니다." : targets.size() + "명에게 메시지를 보냈습니다.");
		}
		case "get_history": {
			List<JSONObject> list = new ArrayList<>(history.getOrDefault(me.id, new ArrayList<>()));
			Collections.reverse(list);
			return ok("boardList", new JSONArray(list));
		}
		}
		return j("result", "fail");
	}

	Object purchase(String type, Map<String, String> p, Member me) throws JSONException {
		logs.add(new JSONObject(p).put("script", "purchaseProc.php"));
		if ("fail".equals(type) || me == null)
			return j("result", "fail");
		JSONObject info;
		try {
			info = new JSONObject(p.getOrDefault("purchase_info", ""));
		} catch (JSONException e) {
			return j("result", "fail", "msg", "no_purchase");
		}
		// Only an order a test has allowed counts as paid: the store is not reachable here.
		String order = info.optString("orderId"), product = info.optString("productId");
		if (!verifiedOrders.contains(order))
			return j("result", "fail", "msg", "no_verify");
		if ("purchase".equals(type)) {
			if ("premium".equals(product))
				me.level = "5";
			return ok();
		}
		if (!consumedOrders.add(order))
			return j("result", "fail", "msg", "already_consume");
		for (String[] item : POINT_ITEMS)
			if (item[0].equals(product)) {
				earn(me, Integer.parseInt(item[2]), "purchase", item[1]);
				me.level = "5";
				return ok("msg", me.point);
			}
		return j("result", "fail", "msg", "no_purchase");
	}

	Object gift(String type, Map<String, String> p, Member me) throws JSONException {
		JSONArray list = new JSONArray();
		int idx = 1;
		for (String[] g : GIFTS) {
			boolean group = g[0].length() == 1, brand = g[0].length() == 2, item = g[0].length() == 3;
			String code = p.getOrDefault("code", "");
			if ("group_list".equals(type) && group)
				list.put(j("idx", idx, "code", g[0], "title", g[1], "img", "img/gift" + g[0] + ".png"));
			else if ("brand_list".equals(type) && brand && g[0].startsWith(code))
				list.put(j("idx", idx, "code", g[0], "title", g[1], "img", baseUrl + "img/gift" + g[0] + ".png"));
			else if ("item_list".equals(type) && item && g[0].startsWith(code))
				list.put(j("idx", idx, "code", g[0], "title", g[1], "img", baseUrl + "img/gift" + g[0] + ".png", "price", Integer.parseInt(g[2])));
			else if ("item_phurase".equals(type) && item && g[0].equals(code)) {
				if (me == null || me.point < Integer.parseInt(g[2]))
					return j("result", "fail", "rstCode", "1");
				spend(me, Integer.parseInt(g[2]), "gift", g[1] + "," + p.getOrDefault("mdn", ""));
				giftOrders.add(j("id", pub(me), "code", code, "mdn", p.getOrDefault("mdn", ""), "time", now("yyyy-MM-dd HH:mm:ss")));
				return ok("rstCode", "0");
			}
			idx++;
		}
		return "item_phurase".equals(type) ? j("result", "fail", "rstCode", "1") : ok("boardList", list);
	}

	Object board(String board, String type, Map<String, String> p, Member me, String fileUrl) throws JSONException {
		if (me == null)
			return j("result", "fail");
		switch (type) {
		case "get_list_new": {
			if ("video".equals(board) && "1".equals(p.get("tabposition"))) {
				String sex = p.getOrDefault("filter1", "").contains("여") ? "f" : p.getOrDefault("filter1", "").contains("남") ? "m" : null;
				// filter2: "20대" … "50대 이상" or all ages; filter3: latest, popular (likes) or nearest first.
				String decade = p.getOrDefault("filter2", "").replaceAll("[^0-9]", ""), order = p.getOrDefault("filter3", "");
				int fromAge = decade.isEmpty() ? 0 : Integer.parseInt(decade), toAge = decade.isEmpty() || p.get("filter2").contains("이상") ? 999 : fromAge + 9;
				List<Member> list = new ArrayList<>();
				for (Member m : members.values())
					if (m != me && (sex == null || sex.equals(m.sex)) && parseInt(m.age) >= fromAge && parseInt(m.age) <= toAge)
						list.add(m);
				Comparator<Member> sort = order.contains("인기") ? Comparator.comparingInt(m -> -m.likes)
						: order.contains("거리") ? Comparator.comparingDouble(m -> distanceOrFar(me, m.lat, m.lng)) : Comparator.comparingLong(m -> -m.joined);
				list.sort(sort);
				return page(list, p.get("page"), m -> j("ind", m.no, "id", pub(m), "nickname", m.nickname, "sex", m.sex, "age", m.age,
						"profile_img_url", m.profileImg, "ulike", m.likes, "img_confirm", m.profileImg.isEmpty() ? "0" : "1", "statevideo", m.stateVideo, "profile_msg", m.profileMsg));
			}
			String condition = p.getOrDefault("condition", "all");
			List<Post> list = filterPosts(board, q -> "city".equals(condition) ? q.city1.equals(me.city1) : "district".equals(condition) ? q.city2.equals(me.city2)
					: "me".equals(condition) ? q.id.equals(me.id) : !"near".equals(condition) || distanceOrFar(me, q.lat, q.lng) <= 10);
			return page(list, p.get("page"), q -> postJson(q, me));
		}
		case "write": {
			int today = 0;
			for (Post q : posts)
				if (q.id.equals(me.id) && q.board.equals(board) && new SimpleDateFormat("yyyyMMdd").format(new Date(q.time)).equals(now("yyyyMMdd")))
					today++;
			if (today >= 5)
				return j("result", "limit", "msg", "하루에 5개까지 작성할 수 있습니다.");
			Post q = new Post();
			q.ind = nextInd++;
			q.board = board;
			q.id = me.id;
			q.nickname = p.getOrDefault("nickname", me.nickname);
			q.sex = p.getOrDefault("sex", me.sex);
			q.age = p.getOrDefault("age", me.age);
			q.location = p.getOrDefault("location", me.location);
			q.city1 = p.getOrDefault("city1", "").isEmpty() ? me.city1 : p.get("city1");
			q.city2 = p.getOrDefault("city2", "").isEmpty() ? me.city2 : p.get("city2");
			q.lat = parseDouble(p.get("latitude"), me.lat);
			q.lng = parseDouble(p.get("longitude"), me.lng);
			q.content = decode(p.getOrDefault("content", ""));
			q.photoUrl = fileUrl;
			q.time = System.currentTimeMillis();
			posts.add(q);
			if (today == 0)
				earn(me, FIRST_WRITE_POINT, "first_write_community", "오늘의 첫 글");
			return ok("isFirst", today == 0 ? "yes" : "no", "msg", "");
		}
		case "delete":
			for (Post q : posts)
				if (q.board.equals(board) && String.valueOf(q.ind).equals(p.get("ind")) && q.id.equals(me.id)) {
					posts.remove(q);
					return ok();
				}
			return j("result", "fail");
		case "set_user_like": {
			Member peer = find(p.get("peer_id"));
			if (peer == null || !likes.add(me.id + "\n" + peer.id))
				return j("result", "already");
			peer.likes++;
			return ok();
		}
		}
		return j("result", "fail");
	}

	Object refund(String type, Map<String, String> p, Member me) throws JSONException {
		if ("get_list".equals(type)) {
			// Sent with no member id: the device's uuid names the member.
			Member m = null;
			for (Member each : members.values())
				if (each.uuid.equals(p.get("uuid")))
					m = each;
			JSONArray list = new JSONArray();
			for (JSONObject r : refunds)
				if (m != null && r.getString("id").equals(pub(m)))
					list.put(r);
			return ok("boardList", list);
		}
		if (me == null)
			return j("result", "fail");
		JSONObject last = null;
		for (JSONObject r : refunds)
			if (r.getString("id").equals(pub(me)))
				last = r;
		if ("get_refund_info".equals(type))
			return ok("point", me.point, "bank", last != null ? last.get("value_bank") : "", "account", last != null ? last.get("value_bank_account") : "",
					"name", last != null ? last.get("value_name") : "", "tel", last != null ? last.get("value_tel") : "");
		long amount = parseInt(p.get("requestPoint"));
		if (amount <= 0 || amount > me.point)
			return j("result", "notenough");
		spend(me, amount, "refund", "환전 신청," + amount);
		refunds.add(j("ind", nextInd++, "id", pub(me), "appid", p.getOrDefault("appid", ""), "point", amount, "status", "wait",
				"event_time", now("yyyy-MM-dd HH:mm:ss"), "value_bank", p.getOrDefault("bank", ""), "value_bank_account", p.getOrDefault("account", ""),
				"value_name", p.getOrDefault("name", ""), "value_tel", p.getOrDefault("tel", ""), "message", ""));
		return ok();
	}

	// ---- helpers ----

	/**
	 * Finds a member by id. Sign-up and login send one prefix in front of the device uuid and the
	 * other calls another, so an id that ends with a member's uuid names that member too; the id the
	 * app uses after login is kept (pub) and used in replies and pushes.
	 */
	Member find(String id) {
		if (id == null || id.isEmpty())
			return null;
		Member m = members.get(id);
		if (m != null)
			return m;
		for (Member each : members.values())
			if (!each.uuid.isEmpty() && id.endsWith(each.uuid) && id.length() > each.uuid.length()) {
				each.appId = id;
				return each;
			}
		return null;
	}

	static String pub(Member m) {
		return m == null ? "" : m.appId != null ? m.appId : m.id;
	}

	Member byNickname(String nickname) {
		for (Member m : members.values())
			if (m.nickname.equals(nickname))
				return m;
		return null;
	}

	List<Message> conversation(Member me, Member peer) {
		List<Message> list = new ArrayList<>();
		if (peer == null)
			return list;
		int hidden = leftUpTo.getOrDefault(me.id + "\n" + peer.id, 0);
		for (Message m : messages)
			if (m.ind > hidden && (m.from.equals(me.id) && m.to.equals(peer.id) || m.from.equals(peer.id) && m.to.equals(me.id)))
				list.add(m);
		return list;
	}

	void leave(Member me, String peerId) {
		leftUpTo.put(me.id + "\n" + peerId, nextInd - 1);
	}

	Message addMessage(Member from, Member to, String kind, String content, String payType) {
		Message m = new Message();
		m.ind = nextInd++;
		m.from = from.id;
		m.to = to.id;
		m.kind = kind;
		m.content = content;
		m.payType = payType;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	List<Post> filterPosts(String board, Predicate<Post> filter) {
		List<Post> list = new ArrayList<>();
		for (int i = posts.size() - 1; i >= 0; i--)
			if (posts.get(i).board.equals(board) && filter.test(posts.get(i)))
				list.add(posts.get(i));
		return list;
	}

	JSONObject postJson(Post q, Member me) throws JSONException {
		Member author = find(q.id);
		return j("ind", q.ind, "id", author != null ? pub(author) : q.id, "nickname", q.nickname, "sex", q.sex, "age", q.age, "location", q.location,
				"content", q.content, "photo_url", q.photoUrl, "wtime", wtime(q.time), "hit_count", q.hit, "recommend_count", 0, "allow_chat", "1",
				"distance", String.format(Locale.US, "%.1f", me != null && me.located ? haversine(me.lat, me.lng, q.lat, q.lng) : -1),
				"before", before(q.time), "profile_img_url", author != null ? author.profileImg : "", "img_confirm", q.photoUrl.isEmpty() ? "0" : "1",
				"pro_img_confirm", author != null && !author.profileImg.isEmpty() ? "1" : "0", "ulike", author != null ? author.likes : 0);
	}

	interface ToJson<T> {
		JSONObject apply(T t) throws JSONException;
	}

	<T> JSONObject page(List<T> list, String page, ToJson<T> toJson) throws JSONException {
		int from = parseInt(page) * PAGE;
		JSONArray array = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + PAGE); i++)
			array.put(toJson.apply(list.get(i)));
		return ok("total_page", (list.size() + PAGE - 1) / PAGE, "boardList", array);
	}

	void push(Member to, String... kv) {
		Map<String, String> data = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			data.put(kv[i], kv[i + 1] != null ? kv[i + 1] : "");
		data.putIfAbsent("id", pub(to));
		data.putIfAbsent("rdate", now("yyyyMMddHHmmss"));
		pushes.computeIfAbsent(to.id, k -> new ArrayList<>()).add(data);
	}

	void earn(Member m, long points, String kind, String memo) {
		m.point += points;
		record(m, kind, "in", memo, points);
	}

	void spend(Member m, long points, String kind, String memo) {
		m.point -= points;
		record(m, kind, "out", memo, points);
	}

	void record(Member m, String kind, String states, String memo, long points) {
		try {
			history.computeIfAbsent(m.id, k -> new ArrayList<>()).add(j("ind", nextInd++, "kind", kind, "states", states, "memo", memo,
					"points", points, "after_points", m.point, "event_time", now("yyyy-MM-dd HH:mm:ss")));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	double distance(Member a, Member b) {
		return a != null && b != null && a.located && b.located ? haversine(a.lat, a.lng, b.lat, b.lng) : -1;
	}

	double distanceOrFar(Member me, double lat, double lng) {
		return me != null && me.located ? haversine(me.lat, me.lng, lat, lng) : Double.MAX_VALUE;
	}

	static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String now(String format) {
		return new SimpleDateFormat(format, Locale.KOREA).format(new Date());
	}

	/** "12월 12일 오후 7:53": the chat list takes [0,7) as the day and [8,) as the time. */
	static String wtime(long time) {
		return new SimpleDateFormat("MM월 dd일 a h:mm", Locale.KOREAN).format(new Date(time));
	}

	static String before(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		return minutes < 1 ? "방금 전" : minutes < 60 ? minutes + "분 전" : minutes < 1440 ? minutes / 60 + "시간 전" : minutes / 1440 + "일 전";
	}

	/** Text the app URL-encodes itself (chat text, posts) arrives encoded inside q. */
	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static String encode(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	/** Compares dotted version numbers part by part ("1.10" > "1.9"). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double parseDouble(String s, double fallback) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	static JSONObject j(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1] != null ? kv[i + 1] : "");
		return o;
	}

	static JSONObject ok(Object... kv) throws JSONException {
		return j(kv).put("result", "success");
	}

	// ---- sample data ----

	static final Map<String, Long> PRICES = new LinkedHashMap<>();
	static {
		String[] prices = { "price_audio", "100", "price_video", "200", "price_chat", "30", "reward_audio", "50", "reward_video", "50",
				"reward_chat", "50", "price_msg", "50", "price_photo", "30", "price_group_msg", "5" };
		for (int i = 0; i < prices.length; i += 2)
			PRICES.put(prices[i], Long.parseLong(prices[i + 1]));
	}
	static final long SIGNUP_POINT = 300, ATTENDANCE_POINT = 20, FIRST_WRITE_POINT = 10;
	/** store SKU, title, points */
	static final String[][] POINT_ITEMS = { { "point_1000", "1,000 포인트", "1000" }, { "point_3000", "3,000 포인트", "3000" },
			{ "point_5000", "5,000 포인트", "5000" }, { "point_10000", "10,000 포인트", "10000" } };
	/** code (1 letter = group, 2 = brand, 3 = item), title, price */
	static final String[][] GIFTS = { { "A", "카페", "" }, { "B", "편의점", "" }, { "AA", "별빛커피", "" }, { "AB", "하늘베이커리", "" },
			{ "BA", "골목마트", "" }, { "AA1", "아메리카노", "4500" }, { "AA2", "카페라떼", "5000" }, { "AB1", "조각 케이크", "6500" },
			{ "BA1", "바나나우유", "1700" }, { "BA2", "모바일 상품권 5천원", "5000" } };
	static final String[] PROFILE_MESSAGES = { "대화 친구 찾아요", "심심해요 같이 얘기해요", "영화 좋아하는 분", "운동 친구 구해요", "퇴근 후 수다 떨어요" };
	static final String[] FORBIDDEN_WORDS = { "욕설", "비속어", "광고" };
	static final String TERMS = "제1조 (목적)/n이 약관은 회사가 제공하는 채팅 서비스의 이용 조건과 절차를 정합니다./n/n제2조 (포인트)/n포인트는 서비스 안에서만 사용할 수 있습니다.";
	static final String PRIVACY = "개인정보 처리방침/n회사는 서비스 제공에 필요한 최소한의 정보만 수집합니다./n수집 항목: 닉네임, 성별, 나이, 지역";
	static final String EVENT_NOTICE = "<b>출석 이벤트</b><br>매일 출석체크하고 포인트를 받으세요!";
	static final String[][] NOTICES = { { "서비스 점검 안내", "12월 20일 새벽 2시부터 4시까지 점검이 있습니다.", "2026-12-01" },
			{ "포인트 정책 변경 안내", "영상 대화 요금이 30초당 200포인트로 변경됩니다.", "2026-11-15" } };
}
