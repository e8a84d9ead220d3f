/*
 * Only records the local mute flag.
 */
package voice;

/**
 * Stand-in for the voice engine of the live rooms (a device and voice service, not rebuilt here): it only keeps
 * whether the user's local audio stream is muted.
 */
public class VoiceEngine {
    public boolean localAudioMuted;

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
    }
}
