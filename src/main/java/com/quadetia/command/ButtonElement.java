/*
 * Defines a touchable button built from XML: it reads position, size, visibility, intercept and
 * long-touch expressions, collects Trigger children and optional Normal and Pressed state views,
 * and registers itself with its enclosing group. Touch callbacks fire the triggers whose type
 * matches the gesture (down, up, click, double or long) and swap which state view is active. The
 * mDisable flag is shared by the touch paths, visibility triggers and expression changes, and the
 * touch bounds are recomputed whenever a position or size expression changes. setGroupElementView
 * must come before parseElement so the state views and group registration see the group.
 */
package com.quadetia.command;

import android.graphics.RectF;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.Variable2;
import com.quadetia.view.GroupElementView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.LifecycleListener;
import unnamed.TriggerListener;
import unnamed.ViewElementParser;

public class ButtonElement implements Expression2.ExpressionListener, LifecycleListener, TriggerListener {
    public static final String TAG = "Button";

    protected ArrayList<Trigger> mTriggers;
    protected Expression2 mX, mY, mWidth, mHeight, mVisibilityValue, mInterceptTouchValue, mLongTouchValue;
    protected String mName;
    protected EngineUtil mEngine;

    protected GroupElementView mGroupElementView;

    protected ViewElementParser mNormal, mPressed;
    protected RectF mBounds;
    protected boolean mDisable;

    protected boolean isTouchActive = true;

    public ButtonElement(EngineUtil engine) {
        mEngine = engine;
        mBounds = new RectF();
        mTriggers = new ArrayList<Trigger>();
    }

    @Override
    public void onTouchDown(float x, float y) {
        // An invisible button ignores the press completely: no trigger fires and the state views
        // stay as they are.
        if (!isVisible()) {
            return;
        }

        for (Trigger t : mTriggers) {
            if ("down".equals(t.type)) {
                t.onTrigger();
            }
            // The intercept check sits inside the trigger loop, so it runs once per trigger of any
            // type and never runs when the list is empty. Once set, mDisable stays true until a
            // visibility change clears it.
            if (!mDisable) {
                if (mInterceptTouchValue != null && mInterceptTouchValue.getValue() == 1) {
                    mDisable = true;
                }
            }
        }
        if (mPressed != null) {
            mPressed.setActive();
        }
        if (mNormal != null) {
            mNormal.setUnActive(true);
        }
        // Re-arms the long-touch detection in onTouchMove for this gesture.
        isTouchActive = true;
    }

    @Override
    public void onTouchMove(float x, float y) {
        // After a long touch has fired, isTouchActive is false, and later moves return here until
        // the next down or up re-arms it.
        if (!isTouchActive || mEngine.variables == null) {
            return;
        }
        // touch_begin_time holds a millisecond timestamp as text. With begin 1000 and now 2200 the
        // delta is 1200, which reaches a threshold of 1000 and fires each "long" trigger once.
        Variable2 var = mEngine.variables.getVariable("touch_begin_time");
        if (var != null) {
            long begin = Long.parseLong(var.getValue());
            long now = System.currentTimeMillis();
            long deltaTime = now - begin;
            if (mLongTouchValue != null && deltaTime >= mLongTouchValue.getValue()) {
                for (Trigger t : mTriggers) {
                    if ("long".equals(t.type)) {
                        t.onTrigger();
                        if (!mDisable) {
                            if (mInterceptTouchValue != null && mInterceptTouchValue.getValue() == 1) {
                                mDisable = true;
                            }
                        }
                    }
                }
                isTouchActive = false;
            }
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        // Mirrors onTouchDown for "up" triggers, then restores the normal view, hides the pressed
        // one and re-arms long-touch detection.
        if (!isVisible()) {
            return;
        }

        for (Trigger t : mTriggers) {
            if ("up".equals(t.type)) {
                t.onTrigger();
            }
            if (!mDisable) {
                if (mInterceptTouchValue != null && mInterceptTouchValue.getValue() == 1) {
                    mDisable = true;
                }
            }
        }
        if (mPressed != null) {
            mPressed.setUnActive(true);
        }
        if (mNormal != null) {
            mNormal.setActive();
        }
        isTouchActive = true;
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onClick() {
        // Unlike the up path, click neither checks the intercept value nor re-arms long-touch
        // detection.
        if (!isVisible()) {
            return;
        }

        for (Trigger t : mTriggers) {
            if ("click".equals(t.type)) {
                t.onTrigger();
            }
        }
        if (mPressed != null) {
            mPressed.setUnActive(true);
        }
        if (mNormal != null) {
            mNormal.setActive();
        }
    }


    @Override
    public void onDoubleDown() {
        if (!isVisible()) {
            return;
        }

        for (Trigger t : mTriggers) {
            if ("double".equals(t.type)) {
                t.onTrigger();
            }
        }
    }

    @Override
    public boolean isTouched(float x, float y) {
        // Hit testing uses the bounds last set by parseElement or onPosChange. RectF.contains
        // treats the right and bottom edges as outside and an empty rectangle as never touched.
        return mBounds.contains(x, y);
    }

    public void onPosChange() {
        // Does nothing until all four expressions exist; parseElement creates them.
        if (mX == null || mY == null || mWidth == null || mHeight == null) {
            return;
        }
        mBounds.set(mX.getValue(), mY.getValue(), mX.getValue() + mWidth.getValue(), mY.getValue() + mHeight.getValue());
        if (mGroupElementView != null) {
            // Shift the touch bounds by the group's position, minus the group's alignment offset
            float offsetX = 0, offsetY = 0;
            // Alignment offsets apply only when the button's own coordinate is 0. For example, w
            // 100 with group width 60 and align center gives offsetX 20, so with the group at x 50
            // the bounds shift right by 30.
            if (!TextUtils.isEmpty(mGroupElementView.align) && FloatUtils.isEqualed(mX.getValue(), 0)) {
                if ("center".equals(mGroupElementView.align)) {
                    offsetX = (mWidth.getValue() - mGroupElementView.getWidth()) / 2;
                } else if ("right".equals(mGroupElementView.align)) {
                    offsetX = mWidth.getValue() - mGroupElementView.getWidth();
                }
            }
            if (!TextUtils.isEmpty(mGroupElementView.alignV) && FloatUtils.isEqualed(mY.getValue(), 0)) {
                if ("center".equals(mGroupElementView.alignV)) {
                    offsetY = (mHeight.getValue() - mGroupElementView.getHeight()) / 2;
                } else if ("bottom".equals(mGroupElementView.alignV)) {
                    offsetY = mHeight.getValue() - mGroupElementView.getHeight();
                }
            }
            float x = mGroupElementView.getX();
            float y = mGroupElementView.getY();
            mBounds.offset(x - offsetX, y - offsetY);
        }
    }

    @Override
    public void onClickableTrigge(String args) {
        // Clickable triggers reuse the visibility rules, so they only change mDisable.
        onVisibilityTrigge(args);
    }

    @Override
    public void onAnimationTrigge(String args) {
        // Animation triggers are accepted but have no effect on a button.
        return;
    }

    @Override
    public void onVisibilityTrigge(String args) {
        // Only "true", "false" and "toggle" change mDisable; any other string is ignored, and a
        // null argument throws a NullPointerException.
        if (args.equals("true")) {
            this.mDisable = false;
        } else if (args.equals("false")) {
            this.mDisable = true;
        } else if (args.equals("toggle")) {
            mDisable = !mDisable;
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isDisable() {
        // A button inside a group is also reported disabled whenever the group's visibility is
        // anything other than exactly 1.
        if (mDisable) {
            return true;
        } else if (mGroupElementView != null) {
            return mGroupElementView.getVisibility() != 1;
        }
        return false;
    }

    public boolean isVisible() {
        try {
            // The button is visible only when the product of group visibility, the visibility
            // expression and group alpha is positive, so any zero factor hides it. If the
            // visibility expression has not been built yet, the exception is caught and false is
            // returned.
            if (mGroupElementView != null) {
                return (mGroupElementView.getVisibility() * mVisibilityValue.getValue() * mGroupElementView.getAlpha()) > 0;
            } else {
                return mVisibilityValue.getValue() > 0;
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().error(TAG, "isVisible error: " + AbstractLogger.printThrowable(e));
        }
        return false;
    }

    public boolean parseElement(XmlPullParser parser, String target) {
        // Reads the attributes, then consumes events until the END_TAG whose name matches target
        // case-insensitively. Reaching END_DOCUMENT first, or any throwable, returns false, and
        // the button is then not added to its group.
        try {
            mName = parser.getAttributeValue(null, "name");
            mX = new Expression2(mEngine, null, parser.getAttributeValue(null, "x"), 0, this, true);
            mY = new Expression2(mEngine, null, parser.getAttributeValue(null, "y"), 0, this, true);
            mWidth = new Expression2(mEngine, null, parser.getAttributeValue(null, "w"), 0, this, true);
            mHeight = new Expression2(mEngine, null, parser.getAttributeValue(null, "h"), 0, this, true);
            String intercepValue = parser.getAttributeValue(null, "interceptButtonTouch");
            // interceptButtonTouch takes precedence; interceptTouch is read only when it is
            // absent.
            if (intercepValue == null) {
                intercepValue = parser.getAttributeValue(null, "interceptTouch");
            }

            mInterceptTouchValue = new Expression2(mEngine, null, intercepValue, 0, this, false);
            String longTouchTime = parser.getAttributeValue(null, "longTouchTime");
            mLongTouchValue = new Expression2(mEngine, "longTouchTime", longTouchTime, 1000, this, false);
            mVisibilityValue = new Expression2(mEngine, "visibility", parser.getAttributeValue(null, "visibility"), 1, this, false);
            // The initial bounds leave out the group offset; only onPosChange adds it.
            mBounds.set(mX.getValue(), mY.getValue(), mX.getValue() + mWidth.getValue(), mY.getValue() + mHeight.getValue());
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        parseForStartTag(parser);
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        if (tagName != null && tagName.equalsIgnoreCase(target)) {
                            // Finishing in the normal state keeps the pressed view hidden until
                            // the first touch down.
                            if (mNormal != null) {
                                mNormal.setActive();
                            }
                            if (mPressed != null) {
                                mPressed.setUnActive(true);
                            }

                            if (mGroupElementView != null) {
                                mGroupElementView.addButton(this);
                            }

                            return true;
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().error(TAG, "parseElement error: " + AbstractLogger.printThrowable(e));
        }
        return false;
    }

    private void parseForStartTag(XmlPullParser parser) {
        // A child that fails to parse is dropped: a failed trigger is not added, and a failed
        // Normal or Pressed view leaves its field null. A repeated Normal or Pressed replaces the
        // earlier one, and other tags are ignored.
        if ("Trigger".equalsIgnoreCase(parser.getName())) {
            Trigger trigger = new Trigger(mEngine);
            if (trigger.parseElement(parser, "Trigger")) {
                mTriggers.add(trigger);
            }
        } else if ("Normal".equalsIgnoreCase(parser.getName())) {
            mNormal = new ViewElementParser(mEngine);
            mNormal.setGroupElementView(mGroupElementView);
            if (!mNormal.parseElement(parser, "Normal")) {
                mNormal = null;
            }
        } else if ("Pressed".equalsIgnoreCase(parser.getName())) {
            mPressed = new ViewElementParser(mEngine);
            mPressed.setGroupElementView(mGroupElementView);
            if (!mPressed.parseElement(parser, "Pressed")) {
                mPressed = null;
            }
        }
    }

    @Override
    public void onExpressionChange(String name, float value) {
        // A change to the visibility expression enables or disables the button and shows it in the
        // normal state or hides both state views. Any other expression change is treated as a
        // position or size change.
        if (name != null && name.equals(getExpressionName(mVisibilityValue, "visibility"))) {

            // Zero, negative and NaN values all disable the button, because the comparison is
            // false for each of them.
            mDisable = !(value > 0);
            if (mDisable) {
                if (mNormal != null) {
                    mNormal.setUnActive(true);
                }
                if (mPressed != null) {
                    mPressed.setUnActive(true);
                }
            } else {
                if (mNormal != null) {
                    mNormal.setActive();
                }
                if (mPressed != null) {
                    mPressed.setUnActive(true);
                }
            }
        } else {
            onPosChange();
        }
    }

    public IntentCommand getIntentCommand() {
        if (mTriggers != null) {
            // Only the first trigger is consulted, so a button with several triggers reports the
            // intent command of whichever trigger was parsed first.
            return mTriggers.size() > 0 ? mTriggers.get(0).getIntentCommand() : null;
        } else {
            return null;
        }
    }

    public void setGroupElementView(GroupElementView groupElementView) {
        mGroupElementView = groupElementView;
    }

    @Override
    public String getExpressionName(Expression2 expression2, String defaultName) {
        // Falls back to the default name when no expression has been built yet, so
        // onExpressionChange can still compare against "visibility".
        return expression2 != null ? expression2.name : defaultName;
    }
}
