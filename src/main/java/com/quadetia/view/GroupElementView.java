/*
 * Builds a group element from an XML pull stream and then serves as a container node in a tree of
 * views. Its attributes become Expression2 values, and each nested start tag is looked up in a
 * name-to-handler table whose handler builds that child, links it to this group and records it in
 * the shared EngineUtil (by name, in updatables, in animations or in other engine lists). The
 * position, rotation, alpha and visibility getters fold in the parent group's values recursively,
 * so every nested group sees the combined values of its ancestors. After the closing tag is read,
 * the group listens to its own expressions. Those changes, and the extra offsets set from outside,
 * are pushed down to children through onParentValueChange, with buttons repositioned and
 * animations and sliders started or stopped when visibility changes. parseElement must run before
 * any getter or event method, because it creates the expressions they read.
 */
package com.quadetia.view;

import android.text.TextUtils;

import com.quadetia.command.ButtonElement;
import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;
import com.quadetia.engine.map.LowerCaseSupportHashMap;
import com.quadetia.media.MediaIcon;
import com.quadetia.media.MediaProgressbar;
import com.quadetia.view.geometry.ArcView;
import com.quadetia.view.geometry.CircleView;
import com.quadetia.view.geometry.EllipseView;
import com.quadetia.view.geometry.LineView;
import com.quadetia.view.geometry.RectangleView;
import com.quadetia.view.stereo.OscarStereoView;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.AlphaAnimationParser;
import unnamed.AnimationController;
import unnamed.BounceSlider;
import unnamed.CompositeCallbacks;
import unnamed.Expression2;
import unnamed.ElementParser;
import unnamed.MediaControlConfig;
import unnamed.MediaImpl;
import unnamed.MiscHelper;
import unnamed.PlaybackTimer;
import unnamed.PositionAnimation;
import unnamed.RotationAnimation;
import unnamed.Slider;
import unnamed.TriggerListener;
import unnamed.UnlockGesture;

/**
 * As an ExpressionListener it receives changes of its own expressions once onParseEnd has
 * registered it. As a TriggerListener it maps play, resume, pause, stop and visibility states onto
 * itself. As an AnimationController it can be a child of another group and take offsets from
 * outside.
 */
public class GroupElementView implements AnimationController, Expression2.ExpressionListener, TriggerListener {
    /**
     * Used both as the parser-table key for nested group tags, so a group may contain groups, and
     * as the log tag for parse errors.
     */
    public static final String TAG = "Group";

    /**
     * Animations declared directly inside this group. The same objects are also given to the
     * engine through addAnimation, but the group's start, stop, pause and resume methods reach
     * only this list.
     */
    private ArrayList<PlaybackTimer> animations;
    /**
     * Slider, SliderEx and Unlocker children. They are not linked as children; they are kept here
     * only so they can be told "true" or "false" when this group's visibility expression changes.
     */
    private ArrayList<Slider> sliders;
    /**
     * Buttons that get onPosChange whenever this group's x or y expression, extra translation or
     * move offset changes. Filled only through addButton.
     */
    private ArrayList<ButtonElement> buttons;
    /**
     * In a layered group, images without an xfermode end up here instead of being linked as
     * children. They get no tag, parent link or name entry, and are reached through getImageViews.
     */
    protected ArrayList<ImageElementView> imageViews;

    /**
     * Maps a child start-tag name to the handler that builds that child. It is filled by
     * initParsers and consulted for every start tag inside the group.
     */
    protected LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>> elementParsers;
    /**
     * All Expression2 fields stay null until parseElement creates them. The getters use them
     * without null checks; only getLayered and getClip guard against null.
     */
    protected Expression2 xPos;
    protected Expression2 yPos;
    protected Expression2 width;
    protected Expression2 height;
    protected Expression2 alpha;
    private Expression2 rotation;
    private Expression2 rotationX;
    private Expression2 rotationY;
    /**
     * A value of exactly 1 marks the group as layered. It is read while children are parsed to
     * choose where plain images go, so it has to exist before the child loop starts, which
     * parseElement ensures.
     */
    private Expression2 layered;
    protected Expression2 visibility;
    /**
     * Turns clipping on only when its value is exactly 1, as checked in getClip.
     */
    protected Expression2 clip;
    /**
     * May be null. When set, the parent registers this group under it in the engine's name map,
     * and onExpressionChange publishes visibility as name + ".visibility".
     */
    protected String name;


    /**
     * Raw attribute strings, stored unparsed; null when the attribute is absent.
     */
    public String align; 
    public String alignV; 
    /**
     * Passed to every child built here; children are registered into its lists and name map.
     */
    protected EngineUtil engine;
    /**
     * Receives every onParentValueChange and clickable trigger this group sends down. A nested
     * group enters this list through its setParentGroup, which calls addElementViewInterface.
     */
    protected ArrayList<AnimationController> children;
    /**
     * Null for a top-level group. The getters then use neutral values: 0 for position and
     * rotations, and a factor of 1 for alpha and visibility.
     */
    private GroupElementView parentGroup;
    /**
     * A plain number rather than an expression. The active attribute is evaluated once during
     * parsing, later changed only by setActive, and multiplied into getVisibility, so 0 hides the
     * group whatever its visibility expression says.
     */
    private float active;

    /**
     * Offset set by setMoveBy and added in getX and getY on top of the extra translation.
     */
    private float moveX;
    protected float moveY;
    
    /**
     * Offset set by setExtraTranslate. It is kept apart from the move offset, and both are summed
     * in getX and getY, so setting one never clears the other.
     */
    private float extraTranslateX;
    private float extraTranslateY;

    /**
     * Added to the matching rotation expression and the parent's rotation in the rotation getters;
     * each is set by its own setExtraRotation method.
     */
    private float extraRotation;
    private float extraRotationX;
    private float extraRotationY;
    
    /**
     * Extra alpha on a 0–255 scale. It starts at 255 so that, in getAlpha, it leaves the
     * expression's alpha unchanged until setExtraAlpha is called.
     */
    private float extraAlpha;
    /**
     * Copied onto most children as they are built, so a subtree normally shares one tag object. It
     * must be set before parseElement to reach those children.
     */
    protected Object tag;

    /**
     * Creates the lists before initParsers, so nothing the handlers touch is null when parsing
     * starts; the expressions are still null at this point.
     */
    public GroupElementView(EngineUtil engine) {
        this.engine = engine;
        this.children = new ArrayList<>();
        this.extraAlpha = 255;
        this.animations = new ArrayList<>();
        this.sliders = new ArrayList<>();
        this.buttons = new ArrayList<>();
        this.imageViews = new ArrayList<>();

        // initParsers is protected, so a subclass override runs from here before that subclass's
        // own field initialisers have run.
        initParsers();
    }
    
    /**
     * Normal wiring for a parsed image: it gets this group's tag and parent link, and it can be
     * found by name through the engine's map.
     */
    private void handleNeedAddedView(ImageElementView imageView) {
        imageView.setTag(tag);
        imageView.setParentGroup(this);
        if(imageView.getName() != null) {
            engine.elementsByName.put(imageView.getName(), imageView);
        }
    }
    
    /**
     * Layered-group path: the image only joins imageViews.
     */
    private void handleNoNeedAddedView(ImageElementView imageView) {
        imageViews.add(imageView);
    }

    /**
     * This is the only child handler that catches its own errors. A failure is logged and the
     * handler returns, so the group's event loop carries on; exceptions from the other handlers
     * reach the catch in parseElement and end parsing of the whole group.
     */
    private void parseMediaIcon(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        try {
            MediaIcon mediaIcon = new MediaIcon(engine);
            if(mediaIcon.parseElement(parser, "MediaIcon")) {
                mediaIcon.setParentGroup(this);
                // Media icons go into the engine's dedicated media icon list instead of
                // updatables.
                engine.mediaIcons.add(mediaIcon);
                if(mediaIcon.getName() != null) {
                    engine.elementsByName.put(mediaIcon.getName(), mediaIcon);
                }
            }
        } catch (Throwable tr) {
        	AbstractLogger logger = AbstractLogger.getInstance();
        	MiscHelper.logError(tr, new StringBuilder("parseMediaIcon error: "), logger, TAG);
        }
    }

    /**
     * Same wiring as a media icon, but the progress bar goes into the engine's progress list and
     * any exception propagates to parseElement.
     */
    private void parseMediaProgressbar(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        MediaProgressbar progress = new MediaProgressbar(engine);
        if (progress.parseElement(parser, "MediaProgressbar")) {
            progress.setParentGroup(this);
            engine.mediaProgressList.add(progress);
            if (progress.getName() != null) {
                engine.elementsByName.put(progress.getName(), progress);
            }
        }
    }
    
    /**
     * Stereo views get tag, parent link and a name entry; this handler does not add them to
     * updatables.
     */
    private void parseStereoView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        OscarStereoView stereoView = new OscarStereoView(engine);
        if (stereoView.parseElement(parser, "StereoView")) {
            stereoView.setTag(tag);
            stereoView.setParentGroup(this);
            if (stereoView.getName() != null) {
                engine.elementsByName.put(stereoView.getName(), stereoView);
            }
        }
    }

    /**
     * Animation parsers take this group, not the engine. A parsed animation is kept both by the
     * engine and in this group's list, so that group visibility can start and stop it.
     */
    private void parserAlphaAnimation(XmlPullParser parser) {
        AlphaAnimationParser aniM = new AlphaAnimationParser(this);
        if (aniM.parseElement(parser)) {
            this.engine.addAnimation(aniM);
            this.animations.add(aniM);
        }
    }

    /**
     * Shape handlers pass the start tag's name as read instead of a fixed string. They link the
     * parent and add the shape to updatables, but do not register it by name or give it the tag.
     */
    private void parserArcView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        ArcView arcView = new ArcView(engine);
        if(arcView.parseElement(parser, parser.getName())) {
            arcView.setParentGroup(this);
            engine.updatables.add(arcView);
        }
    }

    /**
     * The button gets its group before it parses, unlike most children, so the link is already in
     * place while its attributes are read. On success it is updated by the engine and can be found
     * by name.
     */
    private void parserButton(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        ButtonElement buttonElement = new ButtonElement(engine);
        buttonElement.setGroupElementView(this);
        if(buttonElement.parseElement(parser, "Button")) {
            engine.updatables.add(buttonElement);
            if(buttonElement.getName() != null) {
                engine.elementsByName.put(buttonElement.getName(), buttonElement);
            }
        }
    }

    private void parserCircleView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        CircleView circleView = new CircleView(engine);
        if(circleView.parseElement(parser, parser.getName())) {
            circleView.setParentGroup(this);
            engine.updatables.add(circleView);
        }
    }

    /**
     * Same pattern as text and time views: tag, parent link and an optional name entry, nothing in
     * updatables.
     */
    private void parserDateTimeView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        DateTimeView dateTimView = new DateTimeView(engine);
        if (dateTimView.parseElement(parser, "DateTime")) {
            dateTimView.setTag(tag);
            dateTimView.setParentGroup(this);
            if (dateTimView.getName() != null) {
                engine.elementsByName.put(dateTimView.getName(), dateTimView);
            }
        }
    }

    private void parserEllipseView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        EllipseView ellipseView = new EllipseView(engine);
        if(ellipseView.parseElement(parser, parser.getName())) {
            ellipseView.setParentGroup(this);
            engine.updatables.add(ellipseView);
        }
    }

    /**
     * Frame views follow the common pattern: tag and parent only after a successful parse, then a
     * name entry if named.
     */
    private void parserFrameElementView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        FrameElementView aniFrameView = new FrameElementView(engine);
        if (aniFrameView.parseElement(parser, "Frame")) {
            aniFrameView.setTag(tag);
            aniFrameView.setParentGroup(this);
            if (aniFrameView.getName() != null) {
                engine.elementsByName.put(aniFrameView.getName(), aniFrameView);
            }
        }
    }

    /**
     * Gesture checks are wired like frames; they are not added to updatables here.
     */
    private void parserGestureCheckView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        GestureCheckView mGestureView = new GestureCheckView(engine);
        if (mGestureView.parseElement(parser, "GestureCheck")) {
            mGestureView.setTag(tag);
            mGestureView.setParentGroup(this);
            if (mGestureView.getName() != null) {
                engine.elementsByName.put(mGestureView.getName(), mGestureView);
            }
        }
    }

    /**
     * Tag and parent are set before the nested group parses. Its own handlers copy its tag while
     * it reads its subtree, and it is already in this group's children even if its parse returns
     * false.
     */
    private void parserGroupElementView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        GroupElementView aniGroup = new GroupElementView(engine);
        aniGroup.setTag(tag);
        aniGroup.setParentGroup(this);
        // TAG is the closing tag the nested group waits for; it compares with equalsIgnoreCase.
        // Only a successful parse registers the name.
        if (aniGroup.parseElement(parser, GroupElementView.TAG)) {
            if (aniGroup.getName() != null) {
                engine.elementsByName.put(aniGroup.getName(), aniGroup);
            }
        }
    }

    /**
     * The ImageSeries key is served by this handler; the series view is wired like an image
     * number.
     */
    private void parserImageChars(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        ImageSeries aniNumber = new ImageSeries(engine);
        if (aniNumber.parseElement(parser, "ImageSeries")) {
            aniNumber.setTag(tag);
            aniNumber.setParentGroup(this);
            if (aniNumber.getName() != null) {
                engine.elementsByName.put(aniNumber.getName(), aniNumber);
            }
        }
    }

    /**
     * Reads layered directly, so this relies on parseElement having created that expression before
     * the child loop.
     */
    private void parserImageElementView(XmlPullParser parser) {
        ImageElementView aniImage = new ImageElementView(this.engine);
        if (aniImage.parseElement(parser, "Image")) {
            // In a layered group, plain images without xfermode are kept in this group's own list
            if(this.layered.getValue() != 1) {
                handleNeedAddedView(aniImage);
            } else if(TextUtils.isEmpty(aniImage.getXfermode())) {
                handleNoNeedAddedView(aniImage);
            } else {
                handleNeedAddedView(aniImage);
            }
        }
    }

    /**
     * Wired like the other text-style views: tag, parent link and an optional name entry.
     */
    private void parserImageNumber(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        ImageNumber aniNumber = new ImageNumber(engine);
        if (aniNumber.parseElement(parser, "ImageNumber")) {
            aniNumber.setTag(tag);
            aniNumber.setParentGroup(this);
            if (aniNumber.getName() != null) {
                engine.elementsByName.put(aniNumber.getName(), aniNumber);
            }
        }
    }

    private void parserLineView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        LineView lineView = new LineView(engine);
        if(lineView.parseElement(parser, parser.getName())) {
            lineView.setParentGroup(this);
            engine.updatables.add(lineView);
        }
    }

    /**
     * Replaces the engine's media interface with one built for the configured package. A later
     * MediaControl element anywhere in the tree replaces it again, since each is a plain
     * assignment.
     */
    private void parserMediaControl(XmlPullParser parser) {
        MediaControlConfig mediaConfig = new MediaControlConfig();
        if (mediaConfig.parseElement(parser, "MediaControl")) {
            String packageName = mediaConfig.getPackageName();
            EngineUtil engine = this.engine;
            engine.mediaInterface = new MediaImpl(engine, packageName);
            
        }
    }

    /**
     * Particle scatters get the full wiring: tag, parent link, engine updates and a name entry.
     */
    private void parserParticleScatterView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        ParticleScatterView particleScatterView = new ParticleScatterView(engine);
        if (particleScatterView.parseElement(parser, "ParticleScatter")) {
            particleScatterView.setTag(tag);
            particleScatterView.setParentGroup(this);
            engine.updatables.add(particleScatterView);
            if (particleScatterView.getName() != null) {
                engine.elementsByName.put(particleScatterView.getName(), particleScatterView);
            }
        }
    }

    /**
     * Same handling as the alpha animation, with a position animation.
     */
    private void parserPositionAnimation(XmlPullParser parser) {
        PositionAnimation aniM = new PositionAnimation(this);
        if (aniM.parseElement(parser)) {
            this.engine.addAnimation(aniM);
            this.animations.add(aniM);
        }
    }

    private void parserRectangleView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        RectangleView rectangleView = new RectangleView(engine);
        if(rectangleView.parseElement(parser, parser.getName())) {
            rectangleView.setParentGroup(this);
            engine.updatables.add(rectangleView);
        }
    }

    /**
     * Rotate views, like particle scatters, are both linked to this group and added to the
     * engine's updatables.
     */
    private void parserRotateView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        RotateView mRotateView = new RotateView(engine);
        if (mRotateView.parseElement(parser, "RotateView")) {
            mRotateView.setTag(tag);
            mRotateView.setParentGroup(this);
            engine.updatables.add(mRotateView);
            if (mRotateView.getName() != null) {
                engine.elementsByName.put(mRotateView.getName(), mRotateView);
            }
        }
    }

    /**
     * Same handling as the alpha animation, with a rotation animation.
     */
    private void parserRotationAnimation(XmlPullParser parser) {
        RotationAnimation aniM = new RotationAnimation(this);
        if (aniM.parseElement(parser)) {
            this.engine.addAnimation(aniM);
            this.animations.add(aniM);
        }
    }

    /**
     * Sliders are not linked to this group as a parent. They are updated by the engine, found by
     * name, and kept in sliders for visibility notices.
     */
    private void parserSlider(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        Slider slider = new Slider(engine);
        if(slider.parseElement(parser, "Slider")) {
            engine.updatables.add(slider);
            if(slider.getName() != null) {
                engine.elementsByName.put(slider.getName(), slider);
            }
            this.sliders.add(slider);
        }
    }

    /**
     * A BounceSlider handled exactly like a plain slider, but closed by the SliderEx tag.
     */
    private void parserSliderEx(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        Slider slider = new BounceSlider(engine);
        if(slider.parseElement(parser, "SliderEx")) {
            engine.updatables.add(slider);
            if(slider.getName() != null) {
                engine.elementsByName.put(slider.getName(), slider);
            }
            this.sliders.add(slider);
        }
    }

    /**
     * Source images follow the common text-style wiring.
     */
    private void parserSourceImageElementView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        SourceImageElementView aniImageView = new SourceImageElementView(engine);
        if (aniImageView.parseElement(parser, "SourceImage")) {
            aniImageView.setTag(tag);
            aniImageView.setParentGroup(this);
            if (aniImageView.getName() != null) {
                engine.elementsByName.put(aniImageView.getName(), aniImageView);
            }
        }
    }

    /**
     * Text views get the tag, the parent link and, if named, an engine map entry.
     */
    private void parserTextElementView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        TextElementView aniText = new TextElementView(engine);
        if (aniText.parseElement(parser, "Text")) {
            aniText.setTag(tag);
            aniText.setParentGroup(this);
            if (aniText.getName() != null) {
                engine.elementsByName.put(aniText.getName(), aniText);
            }
        }
    }

    /**
     * Time views are wired like text views.
     */
    private void parserTimeView(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        TimeView timeView = new TimeView(engine);
        if (timeView.parseElement(parser, "Time")) {
            timeView.setTag(tag);
            timeView.setParentGroup(this);
            if (timeView.getName() != null) {
                engine.elementsByName.put(timeView.getName(), timeView);
            }
        }
    }

    /**
     * Triggers go only into the engine's element list; this group keeps no reference to them.
     */
    private void parserTrigger(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        Trigger trigger = new Trigger(engine);
        if (trigger.parseElement(parser, "Trigger")) {
            engine.elementList.add(trigger);
        }
    }

    /**
     * The unlock gesture is a Slider subtype, so it shares the slider list and gets the same
     * visibility notices.
     */
    private void parserUnlocker(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        Slider slider = new UnlockGesture(engine);
        if(slider.parseElement(parser, "Unlocker")) {
            engine.updatables.add(slider);
            if(slider.getName() != null) {
                engine.elementsByName.put(slider.getName(), slider);
            }
            this.sliders.add(slider);
        }
    }

    /**
     * The wallpaper is linked to this group but is neither registered by name nor added to
     * updatables here.
     */
    private void parserWallpaper(XmlPullParser parser) {
        Wallpaper wallpaper = new Wallpaper(this.engine);
        if (wallpaper.parseElement(parser, "Wallpaper")) {
            wallpaper.setTag(tag);
            wallpaper.setParentGroup(this);
        }
    }

    /**
     * Builds a new table on each call. Each entry wraps one private handler and returns null
     * because handlers work only by side effect. A start tag with no entry is passed over by
     * parseElement.
     */
    protected void initParsers() {
        this.elementParsers = new LowerCaseSupportHashMap<>();
        this.elementParsers.put("Image", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserImageElementView(parser);
                return null;
            }
        });
        this.elementParsers.put("Frame", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserFrameElementView(parser);
                return null;
            }
        });
        this.elementParsers.put("SourceImage", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserSourceImageElementView(parser);
                return null;
            }
        });
        this.elementParsers.put("Text", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserTextElementView(parser);
                return null;
            }
        });
        this.elementParsers.put("Time", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserTimeView(parser);
                return null;
            }
        });
        this.elementParsers.put("DateTime", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserDateTimeView(parser);
                return null;
            }
        });
        this.elementParsers.put("ImageNumber", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserImageNumber(parser);
                return null;
            }
        });
        this.elementParsers.put("ImageSeries", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserImageChars(parser);
                return null;
            }
        });
        this.elementParsers.put("Wallpaper", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserWallpaper(parser);
                return null;
            }
        });
        this.elementParsers.put("Slider", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserSlider(parser);
                return null;
            }
        });
        this.elementParsers.put("SliderEx", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserSliderEx(parser);
                return null;
            }
        });
        this.elementParsers.put("Unlocker", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserUnlocker(parser);
                return null;
            }
        });
        this.elementParsers.put("Button", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserButton(parser);
                return null;
            }
        });
        // Nested groups recurse: the handler builds a fresh GroupElementView that reads its own
        // subtree with its own table.
        this.elementParsers.put(GroupElementView.TAG, new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserGroupElementView(parser);
                return null;
            }
        });
        this.elementParsers.put("PositionAnimation", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserPositionAnimation(parser);
                return null;
            }
        });
        this.elementParsers.put("AlphaAnimation", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserAlphaAnimation(parser);
                return null;
            }
        });
        this.elementParsers.put("RotationAnimation", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserRotationAnimation(parser);
                return null;
            }
        });
        this.elementParsers.put("Trigger", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserTrigger(parser);
                return null;
            }
        });
        this.elementParsers.put("RotateView", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserRotateView(parser);
                return null;
            }
        });
        this.elementParsers.put("ParticleScatter", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserParticleScatterView(parser);
                return null;
            }
        });
        this.elementParsers.put("GestureCheck", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserGestureCheckView(parser);
                return null;
            }
        });
        this.elementParsers.put("StereoView", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseStereoView(parser);
                return null;
            }
        });
        this.elementParsers.put("Rectangle", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserRectangleView(parser);
                return null;
            }
        });
        this.elementParsers.put("Circle", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserCircleView(parser);
                return null;
            }
        });
        this.elementParsers.put("Ellipse", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserEllipseView(parser);
                return null;
            }
        });
        this.elementParsers.put("Arc", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserArcView(parser);
                return null;
            }
        });
        this.elementParsers.put("Line", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserLineView(parser);
                return null;
            }
        });
        this.elementParsers.put("MediaControl", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parserMediaControl(parser);
                return null;
            }
        });
        this.elementParsers.put("MediaIcon", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseMediaIcon(parser);
                return null;
            }
        });
        this.elementParsers.put("MediaProgressbar", new ElementParser<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser parser) {
                parseMediaProgressbar(parser);
                return null;
            }
        });

    }
    
    /**
     * Buttons added here take part in the position notices sent from onExpressionChange,
     * setExtraTranslate and setMoveBy.
     */
    public void addButton(ButtonElement buttonElement) {
        this.buttons.add(buttonElement);
    }

    /**
     * Each child added here receives every later onParentValueChange and clickable trigger from
     * this group.
     */
    public void addElementViewInterface(AnimationController elementViewInterface) {
        this.children.add(elementViewInterface);
    }

    /**
     * The parent's alpha is turned into a 0–1 factor, so alphas multiply down the tree. Example:
     * own alpha 200, parent alpha 128, extra 255 gives 200 × (128/255) × 255/255 ≈ 100.4 + 0.5,
     * cast to 100. With no parent, the same group returns 200.
     */
    public float getAlpha() {
        float parentAlpha = 1.0f;
        if (this.parentGroup != null) {
            parentAlpha = this.parentGroup.getAlpha() / 255.0f;
        }
        // Adding 0.5 before the int cast rounds to the nearest whole value, so the float result is
        // always a whole number.
        return (int) (this.alpha.getValue() * parentAlpha * this.extraAlpha / 255.0f + 0.5f);
    }

    public ArrayList<AnimationController> getChild() {
        return this.children;
    }

    /**
     * False when clip is null, before parsing, or when its value is anything but exactly 1.
     */
    public boolean getClip() {
        if (this.clip != null && this.clip.getValue() == 1.0f) {
            return true;
        }
        return false;
    }

    @Override
    public EngineUtil getEngineUtil() {
        return this.engine;
    }

    /**
     * Gives the expression's own name, falling back to defaultName only when the expression is
     * null.
     */
    @Override
    public String getExpressionName(Expression2 expression,
            String defaultName) {
        if (expression != null) {
            return expression.name;
        }
        return defaultName;
    }

    /**
     * Width and height are this group's own values; unlike position, they are not combined with
     * the parent's.
     */
    public float getHeight() {
        return this.height.getValue();
    }

    /**
     * Returns the live list, so callers see and share later changes.
     */
    public ArrayList<ImageElementView> getImageViews() {
        return this.imageViews;
    }

    /**
     * False before parsing and for any value other than exactly 1, such as 0.5 or 2.
     */
    public boolean getLayered() {
        if (this.layered == null || this.layered.getValue() != 1.0f) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Rotations add up the chain. Example: parent rotation 30, own 15 and extra 5 gives 50; a
     * grandparent's value is included through the parent's call.
     */
    public float getRotation() {
        float parenRotation = 0.0f;
        if (this.parentGroup != null) {
            parenRotation = this.parentGroup.getRotation();
        }
        return this.rotation.getValue() + parenRotation + this.extraRotation;
    }

    /**
     * Same summing as getRotation, on the x axis.
     */
    public float getRotationX() {
        float parentRotationX = 0.0f;
        if (this.parentGroup != null) {
            parentRotationX = this.parentGroup.getRotationX();
        }
        return this.rotationX.getValue() + parentRotationX + this.extraRotationX;
    }

    /**
     * Same summing as getRotation, on the y axis.
     */
    public float getRotationY() {
        float parentRotationY = 0.0f;
        if (this.parentGroup != null) {
            parentRotationY = this.parentGroup.getRotationY();
        }
        return this.rotationY.getValue() + parentRotationY + this.extraRotationY;
    }

    /**
     * Visibility multiplies down the chain together with active. Own 1, parent 1 and active 1
     * gives 1; a parent at 0 or active at 0 makes the result 0 whatever the own value is.
     */
    public float getVisibility() {
        float visibility = 1.0f;
        if (this.parentGroup != null) {
            visibility = this.parentGroup.getVisibility();
        }
        return this.visibility.getValue() * visibility * this.active;
    }

    public float getWidth() {
        return this.width.getValue();
    }

    /**
     * Absolute x, summed recursively. Example: parent x 100, own x 20, extra translation 5 and
     * move 0 give 125.
     */
    public float getX() {
        float parentX = 0.0f;
        if (this.parentGroup != null) {
            parentX = this.parentGroup.getX();
        }
        return this.xPos.getValue() + parentX + this.extraTranslateX + this.moveX;
    }

    /**
     * Absolute y, built the same way as getX from the y expression, the parent's y, extra
     * translation and move offset.
     */
    public float getY() {
        float paretntY = 0.0f;
        if (this.parentGroup != null) {
            paretntY = this.parentGroup.getY();
        }
        return this.yPos.getValue() + paretntY + this.extraTranslateY + this.moveY;
    }

    /**
     * Any other state string is ignored. The calls reach only this group's own animations, not
     * those of nested groups.
     */
    @Override
    public void onAnimationTrigge(String state) {
        if ("play".equals(state)) {
            startAnimation();
        } else if ("resume".equals(state)) {
            resumeAnimation();
        } else if ("pause".equals(state)) {
            pauseAnimation();
        } else if ("stop".equals(state)) {
            stopAnimation();
        }
    }

    /**
     * Passes the state unchanged to each child that also listens for triggers; nested groups
     * forward it further down the same way.
     */
    @Override
    public void onClickableTrigge(String state) {
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            AnimationController temp = it.next();
            if (temp instanceof TriggerListener) {
                ((TriggerListener) temp).onClickableTrigge(state);
            }
        }
    }

    /**
     * Called for changes of the expressions registered in onParseEnd, with the expression's id
     * such as "x" or "visibility".
     */
    @Override
    public void onExpressionChange(String expressionId, float value) {
        // Every change is passed down first, so children re-read the new value before buttons or
        // sliders react.
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange(expressionId);
        }
        // Only x and y reposition buttons; width, height, alpha or rotation changes do not call
        // onPosChange.
        if (expressionId.equals("x") || expressionId.equals("y")) {
            Iterator<ButtonElement> it2 = this.buttons.iterator();
            while (it2.hasNext()) {
                it2.next().onPosChange();
            }
        }
        // Tests the effective visibility, so a group whose own expression turns 1 while a parent
        // is hidden or active is 0 still counts as hidden and stops its animations.
        if (expressionId.equals("visibility")) {
            boolean isVisible;
            if (getVisibility() != 0.0f) {
                isVisible = true;
            } else {
                isVisible = false;
            }
            ArrayList<Slider> sliders;
            if (isVisible) {
                startAnimation();
                sliders = this.sliders;
                Iterator<Slider> it3 = sliders.iterator();
                while (it3.hasNext()) {
                    it3.next().onVisibilityTrigge("true");
                }
            } else {
                stopAnimation();
                sliders = this.sliders;
                Iterator<Slider> it4 = sliders.iterator();
                while (it4.hasNext()) {
                    it4.next().onVisibilityTrigge("false");
                }
            }
            // Published only for named groups, as the float's string form. For a group named
            // panel, the key is panel.visibility and the value is, for example, "1.0" or "0.0".
            if (this.name != null) {
                this.engine.onVariableValueChange(CompositeCallbacks.appendStrings(new StringBuilder(), this.name, ".visibility"), getVisibility() + "");
            }
        }
    }

    /**
     * Only forwards the id. A nested group does not start or stop its own animations or notify its
     * sliders when an ancestor's visibility changes.
     */
    @Override
    public void onParentValueChange(String expressionId) {
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange(expressionId);
        }
    }

    /**
     * Runs only when the group's closing tag is found. From then on, changes to these nine
     * expressions reach onExpressionChange; layered and clip have no listener, so changing them
     * sends nothing.
     */
    public void onParseEnd() {
        this.xPos.setExpressionChangeListener(this);
        this.yPos.setExpressionChangeListener(this);
        this.width.setExpressionChangeListener(this);
        this.height.setExpressionChangeListener(this);
        this.alpha.setExpressionChangeListener(this);
        this.rotation.setExpressionChangeListener(this);
        this.rotationX.setExpressionChangeListener(this);
        this.rotationY.setExpressionChangeListener(this);
        this.visibility.setExpressionChangeListener(this);
    }

    /**
     * "toggle" treats only exactly 1 as visible: a value of 0.5 is set to 1, and 1 is set to 0.
     * Any other state string leaves visibility as it is.
     */
    @Override
    public void onVisibilityTrigge(String state) {
        if (state.equals("true")) {
            this.visibility.setValue(1.0f);
        } else if (state.equals("false")) {
            this.visibility.setValue(0.0f);
        } else if (state.equals("toggle")) {
            if (this.visibility.getValue() == 1.0f) {
                this.visibility.setValue(0.0f);
            } else {
                this.visibility.setValue(1.0f);
            }
        }
    }

    /**
     * Reads the attributes with defaults: 0 for position, size and rotations, 255 for alpha, 1 for
     * active and visibility, and 0 for layered and clip. It then walks events until the group's
     * end tag. It returns true only there; reaching the end of the document or any exception
     * returns false with no listeners registered.
     */
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            this.name = parser.getAttributeValue(null, "name");
            this.align = parser.getAttributeValue(null, "align");
            this.alignV = parser.getAttributeValue(null, "alignV");
            this.xPos = new Expression2(this.engine, "x", parser.getAttributeValue(null, "x"), 0, null, true);
            this.yPos = new Expression2(this.engine, "y", parser.getAttributeValue(null, "y"), 0, null,
                    true);
            // w wins over width when both are present. The same precedence holds for h over height
            // and rotation over angle.
            String expression = parser.getAttributeValue(null, "w");
            if (expression == null) {
                expression = parser.getAttributeValue(null, "width");
            }
            this.width = new Expression2(this.engine, "width", expression, 0, null,
                    true);
            expression = parser.getAttributeValue(null, "h");
            if (expression == null) {
                expression = parser.getAttributeValue(null, "height");
            }
            this.height = new Expression2(this.engine, "height", expression, 0, null,
                    true);
            this.alpha = new Expression2(this.engine, "alpha", parser.getAttributeValue(null, "alpha"), 255,
                    null, false);
            expression = parser.getAttributeValue(null, "rotation");
            if (expression == null) {
                expression = parser.getAttributeValue(null, "angle");
            }
            this.rotation = new Expression2(this.engine, "rotation", expression, 0, null,
                    false);
            this.rotationX = new Expression2(this.engine, "rotationX", parser.getAttributeValue(null, "rotationX"), 0, null,
                    false);
            this.rotationY = new Expression2(this.engine, "rotationY", parser.getAttributeValue(null, "rotationY"), 0, null,
                    false);
            this.active = new Expression2(this.engine, "active", parser.getAttributeValue(null, "active"), 1, null,
                    false).getValue();
            this.visibility = new Expression2(this.engine, "visibility", parser.getAttributeValue(null, "visibility"), 1, null,
                    false);
            this.layered = new Expression2(this.engine, "layered", parser.getAttributeValue(null, "layered"), 0, null,
                    false);
            this.clip = new Expression2(this.engine, "clip", parser.getAttributeValue(null, "clip"), 0, null, false);
            // The first event after the group's start tag; from here, each child handler consumes
            // its own element before control returns to this loop.
            int eventType = parser.next();
            // 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG in XmlPullParser.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        // An unknown tag is not skipped as a block. The loop keeps reading its
                        // events, so a known tag nested inside an unknown one is still handled.
                        ElementParser<XmlPullParser, Void> elementParser = this.elementParsers.get(parser.getName());
                        if (elementParser != null) {
                            elementParser.apply(parser);
                            break;
                        }
                        break;
                    case 3:
                        // Child handlers consume their own end tags, so the first matching end tag
                        // seen here closes this group. Case is ignored, and a non-matching end tag
                        // falls through to default and is passed over.
                        if (parser.getName() != null && parser.getName().equalsIgnoreCase(tagName)) {
                            onParseEnd();
                            return true;
                        }
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Throwable tr) {
        	AbstractLogger logger = AbstractLogger.getInstance();
        	MiscHelper.logError(tr, new StringBuilder("parseElement error: "), logger, TAG);
        }
        return false;
    }

    /**
     * Pauses only this group's own animations, in list order.
     */
    @Override
    public void pauseAnimation() {
        Iterator<PlaybackTimer> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().pause();
        }
    }

    @Override
    public void resumeAnimation() {
        // Resumes the animations of this group only.
        Iterator<PlaybackTimer> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().resume();
        }
    }

    /**
     * Only stores the value. Children are not notified and animations are neither started nor
     * stopped, so the change shows up the next time getVisibility is read.
     */
    @Override
    public void setActive(float active) {
        this.active = active;
    }

    /**
     * Part of AnimationController; it has no effect on a group.
     */
    @Override
    public void setAnimationSize(float width, float height) {
    }

    /**
     * Children are told that alpha changed so they can re-read getAlpha. The group's own
     * visibility name is not touched.
     */
    @Override
    public void setExtraAlpha(float alpha) {
        this.extraAlpha = alpha;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange("alpha");
        }
    }

    /**
     * Children are told that rotation changed; the new value takes part in getRotation for this
     * group and, through the recursion, for nested groups.
     */
    @Override
    public void setExtraRotation(float rotation) {
        this.extraRotation = rotation;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange("rotation");
        }
    }

    /**
     * Same as setExtraRotation, for the x axis.
     */
    @Override
    public void setExtraRotationX(float rotationX) {
        this.extraRotationX = rotationX;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange("rotationX");
        }
    }

    /**
     * Same as setExtraRotation, for the y axis.
     */
    @Override
    public void setExtraRotationY(float rotationY) {
        this.extraRotationY = rotationY;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().onParentValueChange("rotationY");
        }
    }

    /**
     * Both axes are always reported to every child, even if only one changed. Buttons are then
     * repositioned, as for an x or y expression change.
     */
    @Override
    public void setExtraTranslate(float dx, float dy) {
        this.extraTranslateX = dx;
        this.extraTranslateY = dy;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            AnimationController child = it.next();
            child.onParentValueChange("x");
            child.onParentValueChange("y");
        }
        Iterator<ButtonElement> it2 = this.buttons.iterator();
        while (it2.hasNext()) {
            it2.next().onPosChange();
        }
    }

    /**
     * Works like setExtraTranslate but writes the separate move offset; both offsets are summed in
     * getX and getY.
     */
    @Override
    public void setMoveBy(float moveX, float moveY) {
        this.moveX = moveX;
        this.moveY = moveY;
        Iterator<AnimationController> it = this.children.iterator();
        while (it.hasNext()) {
            AnimationController child = it.next();
            child.onParentValueChange("x");
            child.onParentValueChange("y");
        }
        Iterator<ButtonElement> it2 = this.buttons.iterator();
        while (it2.hasNext()) {
            it2.next().onPosChange();
        }
    }

    /**
     * Part of AnimationController; a group ignores it.
     */
    @Override
    public void setMoveVectorXY(float directionX, float directionY) {
    }

    /**
     * Also appends this group to the parent's children, so it receives the parent's notifications.
     * parentGroup must not be null.
     */
    public void setParentGroup(GroupElementView parentGroup) {
        this.parentGroup = parentGroup;
        parentGroup.addElementViewInterface(this);
    }

    /**
     * Part of AnimationController; a group's size comes only from its width and height
     * expressions.
     */
    @Override
    public void setSize(int width, int height) {
    }

    /**
     * A group has no source, so this does nothing.
     */
    @Override
    public void setSource(String src) {
    }

    /**
     * Must be called before parseElement for the children built during parsing to receive the tag.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Writes the visibility expression directly; any value is accepted, and it is multiplied with
     * the parent's visibility and active in getVisibility.
     */
    @Override
    public void setVisibility(float visibility) {
        this.visibility.setValue(visibility);
    }

    /**
     * Each animation is started with the engine. Animations of nested groups are not started here.
     */
    @Override
    public void startAnimation() {
        Iterator<PlaybackTimer> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().start(this.engine);
        }
    }

    /**
     * Stops only this group's own animations; onExpressionChange calls it when the effective
     * visibility becomes 0.
     */
    @Override
    public void stopAnimation() {
        Iterator<PlaybackTimer> it = this.animations.iterator();
        while (it.hasNext()) {
            it.next().stop();
        }
    }
}
