/*
 * Parses a music-control group from layout XML and routes playback updates to the children it
 * recognizes. initParsers registers handlers for the MusicImage, MusicText and MusicButton tags.
 * Each handler builds a child, and children with known names or button types are kept in fields.
 * The on... methods later push cover art, title, singer text and play state to those fields, and
 * do nothing for any that was never parsed. Parsing runs only when the engine's platform reports
 * music support.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;
import com.quadetia.music.MusicImageView;
import com.quadetia.music.MusicTextView;
import com.quadetia.view.GroupElementView;

import org.xmlpull.v1.XmlPullParser;

public class MusicControlView extends GroupElementView {
    public static final String TAG = "MusicControl";
    private MusicImageView albumCoverView;
    private MusicTextView displayTitleView;
    private MusicTextView singerView;
    public boolean isPlaying;
    private MusicButton playButton;
    private MusicButton pauseButton;

    public MusicControlView(EngineUtil engine) {
        super(engine);
    }

    /**
     * Looks up the handler by the current tag name; a tag with no registered handler is skipped
     * silently.
     */
    private void parserMusic(XmlPullParser parser) {
        ElementParser<XmlPullParser, Void> parserKey = elementParsers.get(parser.getName());
        if (parserKey != null) {
            parserKey.apply(parser);
        }
    }

    /**
     * A button is registered with the engine by name and as updatable only when its parse
     * succeeds. A parsed button whose type is neither music_play nor music_pause is still
     * registered but not kept in a field.
     */
    private void parserMusicButton(XmlPullParser parser) {
        MusicButton muteButton = new MusicButton(engine);
        muteButton.setGroupElementView(this);
        if (muteButton.parseElement(parser, "MusicButton")) {
            if (muteButton.buttonType.equals("music_play")) {
                playButton = muteButton;
            } else if (muteButton.buttonType.equals("music_pause")) {
                pauseButton = muteButton;
            }

            engine.elementsByName.put(muteButton.getName(), muteButton);
            engine.updatables.add(muteButton);
        }
    }

    private void parserMusicImageView(XmlPullParser parser) {
        MusicImageView musicImageView = new MusicImageView(engine);
        // Unlike buttons, images and texts are attached to this group whatever parseElement
        // returns. Only an image named music_album_cover becomes the cover target, and a later one
        // with that name replaces the earlier one.
        musicImageView.parseElement(parser, "MusicImage");
        musicImageView.setParentGroup(this);
        musicImageView.setTag(tag);
        if (musicImageView.getName() != null && musicImageView.getName().equals("music_album_cover")) {
            albumCoverView = musicImageView;
        }
    }

    private void parserMusicTextView(XmlPullParser parser) {
        MusicTextView musicTextView = new MusicTextView(engine);
        musicTextView.parseElement(parser, "MusicText");
        musicTextView.setParentGroup(this);
        musicTextView.setTag(tag);
        // The null checks keep unnamed texts from throwing. Texts named neither music_display nor
        // music_singer stay in the group but receive no updates.
        if (musicTextView.getName() != null && musicTextView.getName().equals("music_display")) {
            displayTitleView = musicTextView;
        } else if (musicTextView.getName() != null && musicTextView.getName().equals("music_singer")) {
            singerView = musicTextView;
        }
    }

    @Override
    protected final void initParsers() {
        // The superclass parsers are registered first, and then these three tag handlers are added
        // to the same elementParsers table.
        super.initParsers();
        elementParsers.put("MusicImage", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                MusicControlView.this.parserMusicImageView(parser);
                return null;
            }
        });
        elementParsers.put("MusicText", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                MusicControlView.this.parserMusicTextView(parser);
                return null;
            }
        });
        elementParsers.put("MusicButton", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                MusicControlView.this.parserMusicButton(parser);
                return null;
            }
        });
    }

    public void onSetCover(RecyclableBitmap bitmap) {
        if (albumCoverView != null) {
            albumCoverView.onSetCover(bitmap);
        }
    }

    public void onSetIsPlaying(boolean isPlay) {
        isPlaying = isPlay;
        // Each button is told on its own, so a layout with only one of the two still gets updated.
        if (playButton != null) {
            playButton.onSetIsPlaying(isPlay);
        }
        if(pauseButton!=null){
            pauseButton.onSetIsPlaying(isPlay);
        }
    }

    public void onSetSinger(String singer) {
        if (singerView != null) {
            singerView.onTextChange(singer);
        }
    }

    public void onSetTitle(String title) {
        if (displayTitleView != null) {
            displayTitleView.onTextChange(title);
        }
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String tag) {
        // Any throwable raised while parsing is logged and swallowed. True is returned even when
        // music is unsupported and nothing was parsed.
        try {
            if (engine.platform.isMusicSupport()) {
                super.parseElement(parser, tag);
            }
        } catch (Throwable e) {
            MiscHelper.logError(e, new StringBuilder("parseElement error: "),
                    AbstractLogger.getInstance(), TAG);
        }
        return true;
    }
}
