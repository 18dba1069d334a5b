/*
 * Mutable holder for the shape data of one view drawn with a transparency effect: outline path,
 * bounding rect, corner radius, shape type and view style, plus a group id and a mark flag. The
 * constructor sets the first five fields. The group id starts at 0 and the mark at false until
 * their setters change them. Getters return the stored Path, Rect and style references themselves,
 * so changing a returned Rect or Path changes this object's data.
 */
package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.graphics.Path;
import android.graphics.Rect;

import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

/**
 * param data for trans view.
 *
 **/
public class TransViewData {
    private float cornerRadius;
    private Rect rect;
    private ShapeType shape;
    private Path path;
    /**
     * Zero until setGroupId is called; the constructor does not take a group id.
     */
    private int groupId = 0;
    private boolean isMarked = false;
    private AbsViewStyle style;

    /**
     * Simplified structure.
     *
     * @param path path.
     * @param rect rect.
     * @param cornerRadius cornerRadius.
     * @param shape shape.
     * @param style style.
     */
    public TransViewData(Path path, Rect rect, float cornerRadius, ShapeType shape,
        AbsViewStyle style) {
        this.path = path;
        this.rect = rect;
        this.cornerRadius = cornerRadius;
        this.shape = shape;
        this.style = style;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getGroupId() {
        return groupId;
    }

    public Path getPath() {
        return path;
    }

    public Rect getRect() {
        return rect;
    }

    public ShapeType getShape() {
        return shape;
    }

    public AbsViewStyle getStyle() {
        return style;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Stores the reference as given, so later changes to the caller's Rect also show through
     * getRect.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setShape(ShapeType shape) {
        this.shape = shape;
    }

    public void setStyle(AbsViewStyle style) {
        this.style = style;
    }
}
