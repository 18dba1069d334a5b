/*
 * Static helpers that change device state: media, alarm, call and ring stream volumes, ringer
 * mode, the auto-rotate system setting, screen brightness and the back camera's torch. Each method
 * reads the current value from AudioManager, Settings.System or CameraManager, applies the
 * caller's change, clamps it and writes it back; the only shared state is the two brightness
 * bounds. Every method catches Throwable and logs it through AbstractLogger under the tag
 * "OperateUtil", so a missing service, a SecurityException from writing settings or a camera error
 * never reaches the caller, and the boolean methods report such a failure as false.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

public class DeviceSettingsUtil {
    /**
     * Upper and lower bounds, 255 and 4, that setScreenBrightness applies to the summed level.
     */
    public static final int MAX_SCREEN_LIGHTENESS = 0xff;
    public static final int MIN_SCREEN_LIGHTENESS = 0x4;

    public static void addMusicVolume(Context context, int value, boolean isPercent) {
        try {
            AudioManager audioManager = ((AudioManager) context.getSystemService("audio"));
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int percentBase = 100;
            // The percent step is computed as a float, and the compound assignment truncates the
            // sum back to int: with maximum 15, value 10 and volume 7, 7 + 1.5 = 8.5 becomes 8.
            if(isPercent) {
                // value is a percentage of the maximum volume
                volume += ((float) value) / (((float) percentBase)) * (((float) maxVolume));
            }
            else {
                volume += value;
            }

            // Caps the result at the stream maximum; for example, 14 + 3 on a 15-step stream sets
            // 15.
            if(volume > maxVolume) {
                volume = maxVolume;
            }

            // FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays the feedback
            // tone, so the change is both visible and audible.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("addMusicVolume error: "), logger, "OperateUtil");
        }
    }

    public static int getAutoRotary(Context context) {
        int rotation;
        try {
            // Reads the stored auto-rotate switch, which is 1 for on and 0 for off.
            rotation = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("getAutoRotary error: "), logger, "OperateUtil");
            // A failed read, such as a missing setting, also yields 0, so callers cannot tell a
            // failure apart from rotation being off.
            rotation = 0;
        }

        return rotation;
    }

    public static void setAlarmClockVolume(Context context, int delta) {
        try {
            AudioManager audioManager = ((AudioManager) context.getSystemService("audio"));
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // target acts as the floor, so the result stays between 1 and the stream maximum and
            // the alarm stream is never set to 0. With volume 2 and delta -5, the sum -3 leaves
            // target at 1; with maximum 7, volume 6 and delta 4, the sum 10 gives 7.
            int target = 1;
            volume += delta;
            if(volume <= maxVolume) {
                if(volume >= target) {
                    target = volume;
                }
            }
            else {
                target = maxVolume;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, target, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setAlarmClockVolume error: "), logger, "OperateUtil");
        }
    }

    public static void setAutomaticRotary(Context context, boolean rotary) {
        try {
            // The setting's Uri is taken first so that, after 1 or 0 is written, notifyChange can
            // tell observers registered on that Uri about the new value.
            Uri uri = Settings.System.getUriFor("accelerometer_rotation");
            AbstractLogger.getInstance().d("OperateUtil", " setAutomaticRotary rotary = " + rotary);
            Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", rotary ? 1 : 0);
            context.getContentResolver().notifyChange(uri, null);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setAutomaticRotary error: "), logger, "OperateUtil");
        }
    }

    public static void setCallVolume(Context context, int delta) {
        try {
            AudioManager audioManager = ((AudioManager) context.getSystemService("audio"));
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            // Same clamp as setAlarmClockVolume: the call volume is kept between 1 and the stream
            // maximum.
            int target = 1;
            volume += delta;
            if(volume <= maxVolume) {
                if(volume >= target) {
                    target = volume;
                }
            }
            else {
                target = maxVolume;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, target, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setCallVolume error: "), logger, "OperateUtil");
        }
    }

    public static void setNoticeVolume(Context context, int delta) {
        try {
            AudioManager audioManager = ((AudioManager) context.getSystemService("audio"));
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // Unlike the alarm and call helpers, the floor here is 0, so a large negative delta
            // turns the ring stream fully down; for example, volume 3 and delta -5 sets 0.
            int target = 0;
            volume += delta;
            if(volume <= maxVolume) {
                if(volume >= target) {
                    target = volume;
                }
            }
            else {
                target = maxVolume;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_RING, target, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setNoticeVolume error: "), logger, "OperateUtil");
        }
    }

    public static boolean setRingerMode(Context context, int mode) {
        // Modes above 2 are refused without touching AudioManager; 0, 1 and 2 are the platform's
        // silent, vibrate and normal ringer modes.
        if(mode > 2) {
            return false;
        }

        try {
            ((AudioManager) context.getSystemService("audio")).setRingerMode(mode);
            AbstractLogger.getInstance().d("OperateUtil", "set ring mode = " + mode);
            // Returns true only when setRingerMode came back without throwing.
            return true;
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setRingerMode set ring mode error: "), logger, "OperateUtil");
            return false;
        }
    }

    /**
     * brightness is a signed change, not an absolute level, and its sum with the current level is
     * clamped to 4..255. With current 250 and +20 the result is 255; with current 10 and -20 it is
     * 4.
     */
    public static void setScreenBrightness(Context context, int brightness) {
        try {
            // Get current brightness value
            int currentBrightness = Settings.System.getInt(
                    context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // Switch to manual brightness adjustment mode
            boolean autoAdjust = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)!= Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
            // Automatic mode is switched off before writing so the stored level is not left under
            // automatic control; the mode stays manual afterwards.
            if (autoAdjust) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            // Add up current brightness with incoming adjustment value
            brightness = currentBrightness + brightness;
            // Brightness limit
            if (brightness > MAX_SCREEN_LIGHTENESS) {
                brightness = MAX_SCREEN_LIGHTENESS;
            } else if (brightness < MIN_SCREEN_LIGHTENESS) {
                brightness = MIN_SCREEN_LIGHTENESS;
            }

            // Set brightness value
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("setScreenBrightness error: "), logger, "OperateUtil");
        }
    }

    public static void subMusicVolume(Context context, int value, boolean isPercent) {
        try {
            AudioManager audioManager = ((AudioManager) context.getSystemService("audio"));
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int percentBase = 100;
            // The percent step is computed as a float and truncated back to int by the compound
            // assignment: with maximum 15, value 10 and volume 8, 8 - 1.5 = 6.5 becomes 6.
            if(isPercent) {
                // value is a percentage of the maximum volume
                volume -= ((float) maxVolume) * (((float) value) / (((float) percentBase)));
            }
            else {
                volume -= value;
            }

            // Clamps at 0, the lowest stream level.
            if(volume < 0) {
                volume = 0;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        catch(Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("subMusicVolume error: "), logger, "OperateUtil");
        }
    }

    public static boolean toggleLight(Context context, boolean status) {
        try {
            CameraManager cameraManager = (CameraManager) context
                    .getSystemService(Context.CAMERA_SERVICE);

            // Only back-facing cameras qualify; LENS_FACING and FLASH_INFO_AVAILABLE may be null,
            // and cameras where either is null are skipped.
            int flag = CameraCharacteristics.LENS_FACING_BACK;
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Boolean isFlashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer isBack = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (isFlashAvailable == null || !isFlashAvailable || isBack == null || isBack != flag) {
                    continue;
                }
                // Switch the torch of the first back camera that has a flash
                cameraManager.setTorchMode(cameraId, status);
                return true;
            }

            // No back camera with a flash was found, so nothing was switched.
            return false;
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            AbstractLogger.logError(e, new StringBuilder("toggleLight error: "), logger, "OperateUtil");
            return false;
        }
    }

}
