/*
 * Declares sound playback: play and loop return a long id, and the id-taking methods stop, pause,
 * resume or adjust the sound by that id; dispose is redeclared from Disposable2.
 */
package unnamed;

public interface SoundPlayer extends Disposable2 {

  long play();

  long play(float volume);

  long play(float volume, float pan, float pitch);

  long loop();

  long loop(float volume);

  long loop(float volume, float pan, float pitch);

  void stop();

  void pause();

  void resume();

  @Override
  void dispose();

  void stop(long soundId);

  void pause(long soundId);

  void resume(long soundId);

  void setLooping(long soundId, boolean looping);

  void setPitch(long soundId, float pitch);

  void setVolume(long soundId, float volume);

  void setPan(long soundId, float pan, float volume);

}
