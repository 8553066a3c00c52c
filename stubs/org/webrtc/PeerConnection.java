// Stand-in for org.webrtc.PeerConnection (WebRTC's Android peer-connection library, not served as a
// jar). It sends no media. It writes the SDP text a peer connection would carry for its local
// stream (audio always, video when the stream has a video track), hands out one host candidate per
// media section once its local description is set, gives the remote stream the remote description
// names, and reports CONNECTED once it has both a local and a remote description.
package org.webrtc;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;

/**
 * Unlike the WebRTC library, this stub opens no network path. Setting the local description
 * synchronously emits one loopback host candidate for each m= section.
 */
public class PeerConnection {
	public static enum IceConnectionState {
		NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
	}

	public static class IceServer {
		public final String uri;
		public final String username;
		public final String password;

		public IceServer(String uri) {
			this(uri, "", "");
		}

		public IceServer(String uri, String username, String password) {
			this.uri = uri;
			this.username = username;
			this.password = password;
		}
	}

	public static interface Observer {
		public void onIceConnectionChange(IceConnectionState newState);

		public void onIceCandidate(IceCandidate candidate);

		public void onAddStream(MediaStream stream);

		public void onRemoveStream(MediaStream stream);
	}

	/** Payload types offered per media kind, with their rtpmap names. */
	private static final String[][] AUDIO_CODECS = { { "111", "opus/48000/2" }, { "103", "ISAC/16000" } };
	private static final String[][] VIDEO_CODECS = { { "100", "VP8/90000" }, { "101", "VP9/90000" },
			{ "107", "H264/90000" } };

	public final List<IceServer> iceServers;
	public final List<IceCandidate> remoteCandidates = new LinkedList<IceCandidate>();
	private final Observer observer;
	private final LinkedList<MediaStream> localStreams = new LinkedList<MediaStream>();
	private SessionDescription localDescription;
	private SessionDescription remoteDescription;
	private MediaStream remoteStream;
	private IceConnectionState state = IceConnectionState.NEW;
	private final long sessionId = System.nanoTime() & 0x7fffffffL;

	PeerConnection(List<IceServer> iceServers, Observer observer) {
		this.iceServers = iceServers;
		this.observer = observer;
	}

	public boolean addStream(MediaStream stream) {
		return localStreams.add(stream);
	}

	public void createOffer(SdpObserver sdpObserver) {
		sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp()));
	}

	public void createAnswer(SdpObserver sdpObserver) {
		if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
			sdpObserver.onCreateFailure("no remote offer");
			return;
		}
		sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp()));
	}

	public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		if (state == IceConnectionState.CLOSED) {
			sdpObserver.onSetFailure("closed");
			return;
		}
		localDescription = sdp;
		sdpObserver.onSetSuccess();
		// One host candidate for each media section of the local description.
		int index = 0;
		for (String line : sdp.description.split("\r\n")) {
			if (line.startsWith("m=")) {
				String mid = line.substring(2, line.indexOf(' '));
				observer.onIceCandidate(new IceCandidate(mid, index, "candidate:" + (index + 1)
						+ " 1 udp 2122260223 " + hostAddress() + " 9 typ host"));
				index++;
			}
		}
		checkConnected();
	}

	public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		if (state == IceConnectionState.CLOSED) {
			sdpObserver.onSetFailure("closed");
			return;
		}
		remoteDescription = sdp;
		if (remoteStream == null) {
			remoteStream = new MediaStream("remote");
			if (sdp.description.contains("\r\nm=audio ")) {
				remoteStream.addTrack(new AudioTrack("remote_audio"));
			}
			if (sdp.description.contains("\r\nm=video ")) {
				remoteStream.addTrack(new VideoTrack("remote_video"));
			}
			observer.onAddStream(remoteStream);
		}
		sdpObserver.onSetSuccess();
		checkConnected();
	}

	public boolean addIceCandidate(IceCandidate candidate) {
		if (remoteDescription == null) {
			return false;
		}
		// Candidates are only stored here; the library would use them for connectivity checks.
		return remoteCandidates.add(candidate);
	}

	public SessionDescription getLocalDescription() {
		return localDescription;
	}

	public SessionDescription getRemoteDescription() {
		return remoteDescription;
	}

	public void close() {
		state = IceConnectionState.CLOSED;
	}

	public void dispose() {
		close();
		localStreams.clear();
	}

	private void checkConnected() {
		// The library reaches CONNECTED only after ICE checks succeed; here, having both
		// descriptions is enough. This fires at most once, because state then leaves NEW.
		if (state == IceConnectionState.NEW && localDescription != null && remoteDescription != null) {
			state = IceConnectionState.CHECKING;
			observer.onIceConnectionChange(state);
			state = IceConnectionState.CONNECTED;
			observer.onIceConnectionChange(state);
		}
	}

	private String buildSdp() {
		boolean video = false;
		for (MediaStream stream : localStreams) {
			video |= !stream.videoTracks.isEmpty();
		}
		String host = hostAddress();
		StringBuilder sdp = new StringBuilder();
		sdp.append("v=0\r\n");
		sdp.append("o=- ").append(sessionId).append(" 2 IN IP4 ").append(host).append("\r\n");
		sdp.append("s=-\r\n");
		sdp.append("t=0 0\r\n");
		appendMedia(sdp, "audio", AUDIO_CODECS, host);
		if (video) {
			appendMedia(sdp, "video", VIDEO_CODECS, host);
		}
		return sdp.toString();
	}

	private static void appendMedia(StringBuilder sdp, String kind, String[][] codecs, String host) {
		sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF");
		for (String[] codec : codecs) {
			sdp.append(' ').append(codec[0]);
		}
		sdp.append("\r\n");
		sdp.append("c=IN IP4 ").append(host).append("\r\n");
		sdp.append("a=mid:").append(kind).append("\r\n");
		sdp.append("a=sendrecv\r\n");
		for (String[] codec : codecs) {
			sdp.append("a=rtpmap:").append(codec[0]).append(' ').append(codec[1]).append("\r\n");
		}
	}

	private static String hostAddress() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}
}
