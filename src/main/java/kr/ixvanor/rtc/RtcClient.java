/*
 * Owns one call's WebRTC state: init builds the factory, the ICE server list and the local stream.
 * The caller or answerer path then creates the peer connection and its descriptions, each
 * rewritten by preferCodec before it is set. Each successful set is reported through the
 * RtcListener. All public methods and the SDP callbacks lock on the client, and the callbacks do
 * nothing once dispose has nulled the connection.
 */
package kr.ixvanor.rtc;

import android.content.Context;
import android.opengl.EGLContext;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

/**
 * The peer connection of a call: the local stream (microphone, and the front camera in a video
 * call), the offer/answer exchange and the candidates. What must go to the peer is handed to the
 * RtcListener, which sends it over the signalling socket.
 * <ul>
 * <li>The side that receives "init" calls createPeerConnection, which sends the offer.</li>
 * <li>The other side's first call is setRemoteDescription(offer), then createAnswer.</li>
 * </ul>
 */
public class RtcClient {
	private RtcListener listener;
	private ConnectionParameters params;
	private PeerConnectionFactory factory;
	/**
	 * Filled by init, STUN first, then TURN; each peer connection made by makePeerConnection gets
	 * this list.
	 */
	private final LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<PeerConnection.IceServer>();
	private MediaStream localStream;
	private VideoCapturerAndroid capturer;
	private VideoTrack localVideoTrack;
	private VideoRenderer.Callbacks remoteRender;
	private PeerConnection peerConnection;
	private final PcObserver pcObserver = new PcObserver();
	/**
	 * The local handler serves createOffer, createAnswer and then setLocalDescription. The remote
	 * one serves setRemoteDescription, so onSetSuccess knows which side to report.
	 */
	private final SdpHandler localSdpHandler = new SdpHandler(true);
	private final SdpHandler remoteSdpHandler = new SdpHandler(false);

	public synchronized void init(Context context, EGLContext eglContext, ConnectionParameters params,
			RtcListener listener) {
		this.params = params;
		this.listener = listener;
		// The Android globals must be initialized before the factory is constructed.
		PeerConnectionFactory.initializeAndroidGlobals(context, true, true,
				params.videoCodecHwAcceleration, eglContext);
		factory = new PeerConnectionFactory();

		if (params.stun != null && params.stun.length() > 0) {
			iceServers.add(new PeerConnection.IceServer(params.stun));
		}
		if (params.turn != null && params.turn.length() > 0) {
			iceServers.add(new PeerConnection.IceServer(params.turn, params.turnId, params.turnPw));
		}

		localStream = factory.createLocalMediaStream("local");
		localStream.addTrack(factory.createAudioTrack("audio0"));
		// An audio-only call has no capturer or video track, so switchCamera and the local
		// renderer do nothing.
		if (params.videoCallEnabled) {
			capturer = VideoCapturerAndroid.create("");
			localVideoTrack = factory.createVideoTrack("video0", capturer);
			localStream.addTrack(localVideoTrack);
		}
	}

	public synchronized void setRenderers(VideoRenderer.Callbacks localRender,
			VideoRenderer.Callbacks remoteRender) {
		// Kept for onAddStream; it must be set before the remote stream arrives, or remote video
		// gets no renderer.
		this.remoteRender = remoteRender;
		if (localVideoTrack != null && localRender != null) {
			localVideoTrack.addRenderer(new VideoRenderer(localRender));
		}
	}

	/** Creates the peer connection and sends the offer. */
	public synchronized void createPeerConnection() {
		// Before init or after dispose the factory is null, and the call is ignored.
		if (factory == null) {
			return;
		}
		makePeerConnection();
		peerConnection.createOffer(localSdpHandler);
	}

	public synchronized void setRemoteDescription(SessionDescription sdp) {
		if (factory == null) {
			return;
		}
		// The answering side gets its peer connection here, on the first remote description.
		if (peerConnection == null) {
			makePeerConnection();
		}
		peerConnection.setRemoteDescription(remoteSdpHandler, sdp);
	}

	public synchronized void createAnswer() {
		if (peerConnection != null) {
			peerConnection.createAnswer(localSdpHandler);
		}
	}

	public synchronized void addIceCandidate(IceCandidate candidate) {
		// Candidates that arrive before any peer connection exists are not kept.
		if (peerConnection != null) {
			peerConnection.addIceCandidate(candidate);
		}
	}

	public synchronized void switchCamera() {
		if (capturer != null) {
			capturer.switchCamera(null);
		}
	}

	public synchronized void dispose() {
		// Cleared first so that callbacks racing with teardown report nothing; the factory is
		// disposed last, after the objects it created.
		listener = null;
		if (peerConnection != null) {
			peerConnection.dispose();
			peerConnection = null;
		}
		if (localStream != null) {
			localStream.dispose();
			localStream = null;
		}
		if (capturer != null) {
			capturer.dispose();
			capturer = null;
		}
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
	}

	private void makePeerConnection() {
		peerConnection = factory.createPeerConnection(iceServers, pcObserver);
		peerConnection.addStream(localStream);
	}

	/** Puts the preferred codec first in the payload list of the media section of kind. */
	static String preferCodec(String sdp, String codec, String kind) {
		// Example: with "a=rtpmap:111 opus/48000" and "m=audio 9 UDP/TLS/RTP/SAVPF 103 111 9",
		// codec "opus" gives type 111 and others "103 9". The line becomes "m=audio 9
		// UDP/TLS/RTP/SAVPF 111 103 9".
		if (codec == null || codec.length() == 0) {
			return sdp;
		}
		Matcher payload = Pattern.compile("a=rtpmap:(\\d+) " + Pattern.quote(codec) + "/",
				Pattern.CASE_INSENSITIVE).matcher(sdp);
		// Only the first rtpmap line for the codec in the whole SDP and the first m= line of kind
		// are used. Group 1 holds the port and protocol; group 2 holds the payload numbers with
		// their leading spaces.
		Matcher media = Pattern.compile("(?m)^m=" + kind + " (\\S+ \\S+)((?: \\d+)+)\\r?$").matcher(sdp);
		if (!payload.find() || !media.find()) {
			return sdp;
		}
		String type = payload.group(1);
		// The trailing space lets the last number match " type " too; a type that is not in the
		// list still goes first.
		String others = (media.group(2) + " ").replace(" " + type + " ", " ").trim();
		String line = "m=" + kind + " " + media.group(1) + " " + type + (others.length() > 0 ? " " + others : "");
		// Cutting at the end of group 2 keeps the line's carriage return and everything after it.
		return sdp.substring(0, media.start()) + line + sdp.substring(media.end(2));
	}

	private class SdpHandler implements SdpObserver {
		private final boolean local;

		SdpHandler(boolean local) {
			this.local = local;
		}

		@Override
		public void onCreateSuccess(SessionDescription sdp) {
			// Callbacks may arrive after dispose has nulled peerConnection; the lock and the check
			// make them do nothing then.
			synchronized (RtcClient.this) {
				if (peerConnection == null) {
					return;
				}
				String description = preferCodec(sdp.description, params.audioCodec, "audio");
				description = preferCodec(description, params.videoCodec, "video");
				// Passing this makes the same local handler receive onSetSuccess, which then sends
				// the description.
				peerConnection.setLocalDescription(this, new SessionDescription(sdp.type, description));
			}
		}

		@Override
		public void onSetSuccess() {
			synchronized (RtcClient.this) {
				if (peerConnection == null || listener == null) {
					return;
				}
				if (local) {
					listener.sendSessionDescription(peerConnection.getLocalDescription());
				} else {
					listener.onRemoteDescription(peerConnection.getRemoteDescription());
				}
			}
		}

		@Override
		public void onCreateFailure(String error) {
		}

		@Override
		public void onSetFailure(String error) {
		}
	}

	private class PcObserver implements PeerConnection.Observer {
		@Override
		public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
			// Read once without the lock, so a dispose between the check and the call cannot leave
			// a null to call.
			RtcListener l = listener;
			if (l == null) {
				return;
			}
			if (newState == PeerConnection.IceConnectionState.CONNECTED) {
				l.onIceConnected();
			} else if (newState == PeerConnection.IceConnectionState.DISCONNECTED
					|| newState == PeerConnection.IceConnectionState.FAILED) {
				l.onPeerLeft();
			}
		}

		@Override
		public void onIceCandidate(IceCandidate candidate) {
			RtcListener l = listener;
			if (l != null) {
				l.sendIceCandidate(candidate);
			}
		}

		@Override
		public void onAddStream(MediaStream stream) {
			// Only the first video track is rendered; an audio-only stream gets nothing.
			if (remoteRender != null && !stream.videoTracks.isEmpty()) {
				stream.videoTracks.get(0).addRenderer(new VideoRenderer(remoteRender));
			}
		}

		@Override
		public void onRemoveStream(MediaStream stream) {
			// Losing the remote stream is reported the same way as a lost connection.
			RtcListener l = listener;
			if (l != null) {
				l.onPeerLeft();
			}
		}
	}
}
