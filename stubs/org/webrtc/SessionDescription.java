// Stand-in for org.webrtc.SessionDescription (WebRTC's Android peer-connection library, not served
// as a jar): an SDP text with its type, as the signalling messages carry it.
package org.webrtc;

public class SessionDescription {
	public static enum Type {
		OFFER, PRANSWER, ANSWER;

		public String canonicalForm() {
			return name().toLowerCase();
		}

		public static Type fromCanonicalForm(String canonical) {
			return Type.valueOf(canonical.toUpperCase());
		}
	}

	public final Type type;
	public final String description;

	public SessionDescription(Type type, String description) {
		this.type = type;
		this.description = description;
	}
}
