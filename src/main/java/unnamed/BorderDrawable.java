package unnamed;

/**
 * Extends Border with drawing. Bounds are given as an origin x, y plus a width and height, not as
 * two corners. The second draw adds per-corner radii, listed clockwise from top-left, and then a
 * minimum corner radius.
 */
public interface BorderDrawable extends Border {

    /**
     * @return top border height
     */
    @Override
    float getTopHeight();

    /**
     * Sets the top border height.
     *
     * @param topHeight top border height
     */
    @Override
    void setTopHeight(float topHeight);

    /**
     * @return left border width
     */
    @Override
    float getLeftWidth();

    /**
     * Sets the left border width.
     *
     * @param leftWidth left border width
     */
    @Override
    void setLeftWidth(float leftWidth);

    /**
     * @return bottom border height
     */
    @Override
    float getBottomHeight();

    /**
     * Sets the bottom border height.
     *
     * @param bottomHeight bottom border height
     */
    @Override
    void setBottomHeight(float bottomHeight);

    /**
     * @return right border width
     */
    @Override
    float getRightWidth();

    /**
     * Sets the right border width.
     *
     * @param rightWidth right border width
     */
    @Override
    void setRightWidth(float rightWidth);

    /**
     * @return minimal width
     */
    @Override
    float getMinWidth();

    /**
     * Sets the minimal width.
     *
     * @param minWidth minimal width
     */
    @Override
    void setMinWidth(float minWidth);

    /**
     * @return minimal height
     */
    @Override
    float getMinHeight();

    /**
     * Sets the minimal height.
     *
     * @param minHeight minimal height
     */
    @Override
    void setMinHeight(float minHeight);

    /**
     * Draws the border in the given bounds.
     * @param canvas canvas
     * @param x x position
     * @param y y position
     * @param width width
     * @param height height
     */
    @Override
    void draw(Canvas2 canvas, float x, float y, float width, float height);

    /**
     * Draws the border in the given bounds with corner radii.
     *
     * @param canvas canvas
     * @param x      x position
     * @param y      y position
     * @param width  width
     * @param height height
     */
    void draw(Canvas2 canvas, float x, float y, float width, float height, float topLeftRadius,
              float topRightRadius, float bottomRightRadius, float bottomLeftRadius, float minimumCornerRadius);
}
