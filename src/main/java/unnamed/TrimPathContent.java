/*
 * Turns a ShapeTrimPath into live content. It copies the name, hidden flag and type, creates float
 * animations for start, end and offset, and hands each one to the layer. Because it listens to all
 * three animations, a change in any of them reaches onValueChanged. onValueChanged then passes the
 * notice on to every listener added through addListener, in the order they were added.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ContentDelegate, BaseKeyframeAnimation.ValueChangeListener {

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setContents(List<ContentDelegate> after, List<ContentDelegate> before) {
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Listeners are called in insertion order, and a listener added twice is called twice.
     */
    @Override
    public void onValueChanged() {
        int i = 0;
        while (i < this.listeners.size()) {
            ((BaseKeyframeAnimation.ValueChangeListener) this.listeners.get(i)).onValueChanged();
            i++;
        }
    }

    final void addListener(BaseKeyframeAnimation.ValueChangeListener listener) {
        this.listeners.add(listener);
    }

    final ShapeTrimPath.Type getType() {
        return this.type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return this.start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return this.end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return this.offset;
    }

    private final boolean hidden;
    private final String name;

    private final KeyframeFloatAnimation offset;

    private final KeyframeFloatAnimation start;

    private final KeyframeFloatAnimation end;
    private final ShapeTrimPath.Type type;

    private final ArrayList listeners = new ArrayList();

    public TrimPathContent(BaseLayer baseLayerClass, ShapeTrimPath trimPath) {
        this.name = trimPath.getName();
        this.hidden = trimPath.isHidden();
        this.type = trimPath.getType();
        this.start = trimPath.getStart().createAnimation();
        this.end = trimPath.getEnd().createAnimation();
        this.offset = trimPath.getOffset().createAnimation();
        // Each animation is given to the layer and then observed by this object. Without the
        // addUpdateListener calls, changes to start, end or offset would not reach the registered
        // listeners.
        baseLayerClass.addAnimation(start);
        baseLayerClass.addAnimation(end);
        baseLayerClass.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }
}
