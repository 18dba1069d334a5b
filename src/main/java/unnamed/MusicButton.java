package unnamed;

import com.quadetia.command.ButtonElement;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * A MusicButton of a MusicControl: a button whose name says its kind (music_play, music_pause),
 * as the control picks its cover and texts by name. The play button shows while the music is
 * stopped, the pause button while it plays; a hidden button takes no touch.
 */
public class MusicButton extends ButtonElement {
    public String buttonType = "";

    public MusicButton(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String target) {
        String name = parser.getAttributeValue(null, "name");
        buttonType = name != null ? name : "";
        return super.parseElement(parser, target);
    }

    public void onSetIsPlaying(boolean isPlaying) {
        boolean shown;
        if ("music_play".equals(buttonType)) {
            shown = !isPlaying;
        } else if ("music_pause".equals(buttonType)) {
            shown = isPlaying;
        } else {
            return;
        }
        mDisable = !shown;
        if (shown) {
            if (mNormal != null) {
                mNormal.setActive();
            }
        } else {
            if (mNormal != null) {
                mNormal.setUnActive(true);
            }
            if (mPressed != null) {
                mPressed.setUnActive(true);
            }
        }
    }
}
