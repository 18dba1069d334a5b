/*
 * Switches the camera torch from ambient light readings. start registers this object as a
 * light-sensor listener only when auto-torch is enabled in the camera settings and the device has
 * a light sensor. onSensorChanged then compares each lux reading with two thresholds and posts any
 * torch change to a Handler, and stop unregisters the listener and clears the sensor.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.journeyapps.barcodescanner.camera.CameraManager;

public final class AutoTorchController implements SensorEventListener {
  private Context context;
  private CameraManager cameraManager;
  private Sensor lightSensor;
  private CameraSettings cameraSettings;
  private Handler handler;

  public AutoTorchController(Context context, CameraManager cameraManager, CameraSettings cameraSettings) {
    this.context = context;
    this.cameraManager = cameraManager;
    this.cameraSettings = cameraSettings;
    // The no-argument Handler binds to the constructing thread's Looper, so torch calls posted
    // from sensor callbacks run on that thread.
    handler = new Handler();
  }

  private void setTorchOnCamera(final boolean on) {
    cameraManager.setTorch(on);
  }

  private void setTorch(final boolean on) {
    handler.post(() -> setTorchOnCamera(on));
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  public void onSensorChanged(SensorEvent sensorEvent) {
    float lux = sensorEvent.values[0];
    if (cameraManager != null) {
      // Between 45 and 450 lux nothing is posted, so a reading of 100 keeps the torch as it was
      // and small changes near one threshold cannot make it flicker.
      if (lux <= 45) {
        // Dark-ish, use torch
        setTorch(true);
      } else if (lux >= 450) {
        // Bright-ish, no torch
        setTorch(false);
      }
    }
  }

  public void start() {
    if (cameraSettings.isAutoTorchEnabled()) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      } 
    }
  }

  public void stop() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      lightSensor = null;
    }
  }
}
