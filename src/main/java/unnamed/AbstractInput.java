/*
 * Tracks keyboard state for a libGDX Input implementation and leaves every other Input method
 * abstract for platform subclasses. Key state lives in two 256-slot boolean arrays plus an any-key
 * flag and a held-key counter, which are only read here, so subclasses must update them as key
 * events arrive. Key code -1 is treated as the any-key query, and codes outside 0 to 255 simply
 * report false. Catch keys are kept in a separate IntSet that is independent of the arrays.
 */
package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.IntSet;

public abstract class AbstractInput implements Input {
/**
 * Indexed directly by key code 0 to 255; subclasses must set and clear entries, because this class
 * only reads them.
 */
protected final boolean[] keysPressed = new boolean[256];
/**
 * Same indexing as keysPressed; isKeyJustPressed returns these entries, so when they are reset is
 * left to subclasses.
 */
protected final boolean[] keysJustPressed = new boolean[256];
/**
 * Returned by isKeyJustPressed for key code -1.
 */
protected boolean anyKeyJustPressed = false;
/**
 * isKeyPressed(-1) is true whenever this is above zero, so subclasses must keep it in step with
 * keysPressed.
 */
protected int pressedKeyCount = 0;
/**
 * Unlike the arrays, any int code can be registered here, including codes above 255.
 */
private final IntSet catchKeys = new IntSet();

@Override
public boolean isKeyPressed(int key) {
    // -1 is libGDX's Input.Keys.ANY_KEY, answered from the counter instead of the array.
    if (key == -1) {
        return pressedKeyCount > 0;
    }
    // Codes outside the array bounds, such as 300 or -5, yield false instead of an
    // ArrayIndexOutOfBoundsException.
    if (key < 0 || key > 255) {
        return false;
    }
    return keysPressed[key];
}

@Override
public boolean isKeyJustPressed(int key) {
    // Same any-key and bounds handling as isKeyPressed, but reading the just-pressed state.
    if (key == -1) {
        return anyKeyJustPressed;
    }
    if (key < 0 || key > 255) {
        return false;
    }
    return keysJustPressed[key];
}

@Override
public void setCatchKey(int keycode, boolean catchKey) {
    // IntSet holds each value once, so adding a present code or removing an absent one changes
    // nothing.
    if (!catchKey)
        catchKeys.remove(keycode);
    else
        catchKeys.add(keycode);
}

@Override
public boolean isCatchKey(int keycode) {
    return catchKeys.contains(keycode);
}

/**
 * From here on, each Input method is abstract, and this class supplies no behaviour for it.
 */
@Override
public abstract void closeTextInputField(boolean sendReturn);

@Override
public abstract float getAccelerometerX();

@Override
public abstract float getAccelerometerY();

@Override
public abstract float getAccelerometerZ();

@Override
public abstract float getAzimuth();

@Override
public abstract long getCurrentEventTime();

@Override
public abstract int getDeltaX();

@Override
public abstract int getDeltaX(int pointer);

@Override
public abstract int getDeltaY();

@Override
public abstract int getDeltaY(int pointer);

@Override
public abstract float getGyroscopeX();

@Override
public abstract float getGyroscopeY();

@Override
public abstract float getGyroscopeZ();

@Override
public abstract InputHandler getInputProcessor();

@Override
public abstract int getMaxPointers();

@Override
public abstract Input.Orientation getNativeOrientation();

@Override
public abstract float getPitch();

@Override
public abstract float getPressure();

@Override
public abstract float getPressure(int pointer);

@Override
public abstract float getRoll();

@Override
public abstract int getRotation();

@Override
public abstract void getRotationMatrix(float[] matrix);

@Override
public abstract void getTextInput(Input.TextInputListener listener, String title, String text, String hint);

@Override
public abstract void getTextInput(Input.TextInputListener listener, String title, String text, String hint, Input.OnscreenKeyboardType type);

@Override
public abstract int getX();

@Override
public abstract int getX(int pointer);

@Override
public abstract int getY();

@Override
public abstract int getY(int pointer);

@Override
public abstract boolean isButtonJustPressed(int button);

@Override
public abstract boolean isButtonPressed(int button);

@Override
public abstract boolean isCursorCatched();

@Override
public abstract boolean isPeripheralAvailable(Input.Peripheral peripheral);

@Override
public abstract boolean isTouched();

@Override
public abstract boolean isTouched(int pointer);

@Override
public abstract boolean justTouched();

@Override
public abstract void openTextInputField(TextInputFieldConfig configuration);

@Override
public abstract void setCursorCatched(boolean catched);

@Override
public abstract void setCursorPosition(int x, int y);

@Override
public abstract void setInputProcessor(InputHandler processor);

@Override
public abstract void setKeyboardHeightObserver(Input.KeyboardHeightObserver observer);

@Override
public abstract void setOnscreenKeyboardVisible(boolean visible);

@Override
public abstract void setOnscreenKeyboardVisible(boolean visible, Input.OnscreenKeyboardType type);

@Override
public abstract void vibrate(int milliseconds);

@Override
public abstract void vibrate(int milliseconds, int amplitude, boolean fallback);

@Override
public abstract void vibrate(int milliseconds, boolean fallback);

@Override
public abstract void vibrate(Input.VibrationType vibrationType);

}
