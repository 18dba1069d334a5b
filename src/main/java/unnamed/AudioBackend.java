/*
 * Declares how an audio backend creates devices, recorders, sounds and music, lists output devices
 * and switches between them. The switch method accepts a null identifier.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public interface AudioBackend {
	public AudioSink3 newAudioDevice (int samplingRate, boolean isMono);
	public ShortStreamReader newAudioRecorder (int samplingRate, boolean isMono);
	public SoundPlayer newSound (JsonReader2 fileHandle);
	public MusicTrack newMusic (JsonReader2 file);
	public String[] getAvailableOutputDevices();
	public boolean switchOutputDevice(@Null String outputDeviceIdentifier);
}
