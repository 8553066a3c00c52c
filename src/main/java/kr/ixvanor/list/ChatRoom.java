/*
 * Holds one chat room as strings. The constructor takes fifteen values but keeps twelve: id,
 * peerLocation and wtime are dropped. readCount is the only value that can change after
 * construction, through setReadCount; everything else is read-only.
 */
package kr.ixvanor.list;

/**
 * One chat room as ChatRoomListAdapter reads it from the get_chat_room reply. kind "admin" marks
 * the admin room, whose unread count is adminNoread instead of readCount.
 */
public class ChatRoom {
    private String peerUserId;
    private String kind;
    private String peerNickname;
    private String peerSex;
    private String peerAge;
    private String peerProfileImgUrl;
    private String content;
    private String readCount;
    private String distance;
    private String before;
    private String ulike;
    private String adminNoread;

    /**
     * The constructor arguments are positional strings. A value in the wrong position is stored in
     * the wrong field with no error.
     */
    public ChatRoom(String id, String peerUserId, String kind, String peerNickname,
            String peerSex, String peerAge, String peerLocation, String peerProfileImgUrl,
            String content, String wtime, String readCount, String distance, String before,
            String ulike, String adminNoread) {
        this.peerUserId = peerUserId;
        this.kind = kind;
        this.peerNickname = peerNickname;
        this.peerSex = peerSex;
        this.peerAge = peerAge;
        this.peerProfileImgUrl = peerProfileImgUrl;
        this.content = content;
        this.readCount = readCount;
        this.distance = distance;
        this.before = before;
        this.ulike = ulike;
        this.adminNoread = adminNoread;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public String getKind() {
        return kind;
    }

    public String getPeerNickname() {
        return peerNickname;
    }

    public String getPeerSex() {
        return peerSex;
    }

    public String getPeerAge() {
        return peerAge;
    }

    public String getPeerProfileImgUrl() {
        return peerProfileImgUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * For a room of kind "admin", the unread count is in adminNoread, not here.
     */
    public String getReadCount() {
        return readCount;
    }

    /**
     * Replaces the count in place, so whoever holds this object sees the new value without
     * rebuilding the room.
     */
    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getDistance() {
        return distance;
    }

    public String getBefore() {
        return before;
    }

    /**
     * Returned as received, with no parsing or default.
     */
    public String getUlike() {
        return ulike;
    }

    public String getAdminNoread() {
        return adminNoread;
    }
}
