/*
 * Draws a nine-patch region as tiles: the region repeats at its scaled size across the target
 * area, and leftover space becomes partial strips on the sides chosen by the align flags. The
 * instance draw combines this object's color with the canvas color and calls the static draw with
 * the stored region, scale and align. It then restores the canvas color. tint returns a copy with
 * the new color, and the rotated, scaled draw is not supported.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;

public class TiledNinePatch extends BasePatchDrawable {

    /**
     * Starts as (1, 1, 1, 1) and is combined with the canvas color through mul on each instance
     * draw.
     */
    private final Color2 color = new Color2(1f, 1f, 1f, 1f);
    /**
     * Multiplies the region and texture sizes in the static draw, so scale 2 doubles the tile
     * size.
     */
    private float scale = 1f;
    /**
     * Passed to the AlignFlags checks in the static draw; the default is 12.
     */
    private int align = 12;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------

    public TiledNinePatch() {
        super();
    }

    public TiledNinePatch(PatchRegion region) {
        super(region);
    }

    public TiledNinePatch(BasePatchDrawable ninePatch) {
        super(ninePatch);
    }

    // ----------------------------------------
    // Method dispatch
    // ----------------------------------------

    @Override
    public void draw(Canvas2 canvas, float x, float y, float width, float height) {
        // The packed color is saved before tinting, so the canvas gets its exact earlier color
        // back afterwards.
        final float oldPackedColor = canvas.getPackedColor();
        canvas.setColor(canvas.getColor().mul(color));
        draw(canvas, getRegion(), x, y, width, height, scale, align);
        canvas.setPackedColor(oldPackedColor);
    }

    @Override
    public TiledNinePatch tint(Color2 tint) {
        // The copy constructor is followed by explicit copies of scale, align and the four
        // margins. The tint goes into the copy's own color, so this instance keeps its color.
        TiledNinePatch ninePatch = new TiledNinePatch(this);
        ninePatch.color.set(tint);
        ninePatch.setScale(scale);
        ninePatch.setAlign(align);
        ninePatch.setLeftWidth(getLeftWidth());
        ninePatch.setRightWidth(getRightWidth());
        ninePatch.setTopHeight(getTopHeight());
        ninePatch.setBottomHeight(getBottomHeight());
        return ninePatch;
    }

    @Override
    public void draw(Canvas2 canvas, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        // Rotation and per-axis scaling are not supported; only the axis-aligned draw above works.
        throw new UnsupportedOperationException();
    }

    // ----------------------------------------
    // Custom Methods
    // ----------------------------------------

    public static void draw(Canvas2 canvas, PatchRegion region, float x, float y, float width, float height, float scale, int align) {
        // Tile size is the region size times scale. Dividing a pixel length by the scaled texture
        // size turns it into a UV distance, so strips cut from a tile keep the tiles' pixel
        // density.
        final float patchWidth = region.getRegionWidth() * scale;
        final float patchHeight = region.getRegionHeight() * scale;
        final Texture texture = region.getTexture();
        final float textureWidthScaled = texture.getWidth() * scale;
        final float textureHeightScaled = texture.getHeight() * scale;
        final float u0 = region.getU();
        final float v0 = region.getV();
        final float u1 = region.getU2();
        final float v1 = region.getV2();

        float lw = 0f, rw = 0f, th = 0f, bh = 0f;

        // Whole horizontal repeats are width/patchWidth truncated. Example: width 100 and
        // patchWidth 30 give 3.33 and 3 repeats. Left alignment puts the 10 leftover pixels in rw,
        // and right alignment puts them in lw.
        float repeatPercentH = width / patchWidth;
        int repeatHInt = (int) repeatPercentH;
        if (AlignFlags.isLeft(align)) {
            lw = 0;
            rw = width - patchWidth * repeatHInt;
        } else if (AlignFlags.isRight(align)) {
            lw = width - patchWidth * repeatHInt;
            rw = 0;
        } else {
            // When centred, an even count drops one tile (4 becomes 3), so with equal margins one
            // tile's centre lies on the area's centre. Both margins come from
            // TypedAdapter.lerpScale with 0.5. Less than one whole tile leaves both margins at 0,
            // and the single cropped piece is drawn further down.
            if (repeatHInt != 0) {
                if (repeatHInt % 2 != 1) {
                    repeatHInt--;
                }
                lw = TypedAdapter.lerpScale(patchWidth, repeatHInt, width, 0.5f);
                rw = lw;
            } else {
                lw = 0;
                rw = 0;
            }
        }

        // The vertical pass mirrors the horizontal one: with isTop the leftover goes to th, drawn
        // first from y, and with isBottom it goes to bh, drawn last.
        float repeatPercentV = height / patchHeight;
        int repeatVInt = (int) repeatPercentV;
        if (AlignFlags.isTop(align)) {
            th = height - patchHeight * repeatVInt;
            bh = 0;
        } else if (AlignFlags.isBottom(align)) {
            th = 0;
            bh = height - patchHeight * repeatVInt;
        } else {
            if (repeatVInt != 0) {
                if (repeatVInt % 2 != 1) {
                    repeatVInt--;
                }
                th = TypedAdapter.lerpScale(patchHeight, repeatVInt, height, 0.5f);
                bh = th;
            } else {
                th = 0;
                bh = 0;
            }
        }

        float patchX = x;
        float patchY = y;
        //LEFT
        if (lw > 0) {
            // The left strip uses the last lw/textureWidthScaled of the region's U range, so it
            // runs on into the tile to its right.
            float patchU0 = u1 - lw / textureWidthScaled;
            if (th > 0) {
                // The corner covers th/textureHeightScaled of the V range, starting at v0.
                float patchV0 = v0 + th / textureHeightScaled;
                canvas.draw(texture, patchX, patchY, lw, th, patchU0, patchV0, u1, v0);
                patchY += th;
            }
            // The lw-wide column repeats the full tile repeatVInt times, unless there is no whole
            // vertical repeat and the align is vertically centred. Then one piece spans the full
            // height and shows the middle of the V range. Example: height 15 and patchHeight 30
            // give ratioH 0.5, so a quarter of the V range is cut from each end and half the tile
            // is drawn unstretched.
            if (repeatVInt != 0 || !AlignFlags.isCenterVertical(align)) {
                for (int i = 0; i < repeatVInt; i++) {
                    canvas.draw(texture, patchX, patchY, lw, patchHeight, patchU0, v1, u1, v0);
                    patchY += patchHeight;
                }
            } else {
                float ratioH = 1 - repeatPercentV;
                float patchV1 = v1 - (v1 - v0) * 0.5f * ratioH;
                float patchV0 = v0 + (v1 - v0) * 0.5f * ratioH;
                canvas.draw(texture, patchX, patchY, lw, height, patchU0, patchV1, u1, patchV0);
                patchY += height;
            }

            if (bh > 0) {
                float patchV1 = v1 - bh / textureHeightScaled;
                canvas.draw(texture, patchX, patchY, lw, bh, patchU0, v1, u1, patchV1);
            }
        }

        //TOP
        if (th > 0) {
            // The top row starts after the left strip. It holds either repeatHInt tiles or, for a
            // centred area narrower than one tile, one cropped piece as wide as the area.
            patchX = x + lw;
            patchY = y;
            float patchV0 = v0 + th / textureHeightScaled;
            if (repeatHInt == 0 && AlignFlags.isCenterHorizontal(align)) {
                float repeatParentH = width;
                float ratioW = 1 - repeatPercentH;
                float patchU0 = u0 + (u1 - u0) * 0.5f * ratioW;
                float patchU1 = u1 - (u1 - u0) * 0.5f * ratioW;
                canvas.draw(texture, patchX, patchY, repeatParentH, th, patchU0, patchV0, patchU1, v0);
            } else {
                for (int i = 0; i < repeatHInt; i++) {
                    canvas.draw(texture, patchX, patchY, patchWidth, th, u0, patchV0, u1, v0);
                    patchX += patchWidth;
                }
            }
        }

        // The middle grid makes the same choice on each axis: whole tiles at tile size, or, for a
        // centred axis without a whole repeat, one piece spanning the area with its UV range
        // cropped evenly at both ends. Each column restarts at y + th.
        patchX = x + lw;
        float patchV0, patchU0, patchU1, patchV1, repeatParentH, repeatParentV;
        int repeatH, repeatV;
        if (repeatHInt == 0 && AlignFlags.isCenterHorizontal(align)) {
            repeatH = 1;
            float ratioW = 1 - repeatPercentH;
            patchU0 = u0 + (u1 - u0) * 0.5f * ratioW;
            patchU1 = u1 - (u1 - u0) * 0.5f * ratioW;
            repeatParentH = width;
        } else {
            repeatH = repeatHInt;
            repeatParentH = patchWidth;
            patchU0 = u0;
            patchU1 = u1;
        }
        if (repeatVInt == 0 && AlignFlags.isCenterVertical(align)) {
            repeatV = 1;
            float ratioH = 1 - repeatPercentV;
            patchV0 = v0 + (v1 - v0) * 0.5f * ratioH;
            patchV1 = v1 - (v1 - v0) * 0.5f * ratioH;
            repeatParentV = height;
        } else {
            repeatV = repeatVInt;
            repeatParentV = patchHeight;
            patchV0 = v0;
            patchV1 = v1;
        }
        // The bottom row starts again at the left edge of the middle area.
        float middleX = patchX;
        for (int i = 0; i < repeatH; i++) {
            patchY = y + th;
            for (int j = 0; j < repeatV; j++) {
                canvas.draw(texture, middleX, patchY, repeatParentH, repeatParentV, patchU0, patchV1, patchU1, patchV0);
                patchY += repeatParentV;
            }
            middleX += repeatParentH;
        }
        //BOTTOM
        if (bh > 0) {
            // The bottom row begins at the y where the middle columns ended and advances patchX,
            // leaving it at the right strip's x. Without a bottom row, patchX is taken from the
            // end of the middle grid.
            float bottomV1 = v1 - bh / textureHeightScaled;
            if (repeatHInt == 0 && AlignFlags.isCenterHorizontal(align)) {
                float ratioW = 1 - repeatPercentH;
                float bottomU0 = u0 + (u1 - u0) * 0.5f * ratioW;
                float bottomU1 = u1 - (u1 - u0) * 0.5f * ratioW;
                canvas.draw(texture, patchX, patchY, width, bh, bottomU0, v1, bottomU1, bottomV1);
                patchX += width;
            } else {
                for (int i = 0; i < repeatHInt; i++) {
                    canvas.draw(texture, patchX, patchY, patchWidth, bh, u0, v1, u1, bottomV1);
                    patchX += patchWidth;
                }
            }
        } else {
            patchX = middleX;
        }

        // The right column restarts at the bottom edge y.
        patchY = y;

        //RIGHT
        if (rw > 0) {
            // The right strip uses the first rw/textureWidthScaled of the U range, the part that
            // continues the tile to its left.
            float rightU1 = rw / textureWidthScaled + u0;
            if (th > 0) {
                float rightV0 = v0 + th / textureHeightScaled;
                canvas.draw(texture, patchX, patchY, rw, th, u0, rightV0, rightU1, v0);
                patchY += th;
            }
            if (repeatVInt != 0 || !AlignFlags.isCenterVertical(align)) {
                for (int i = 0; i < repeatVInt; i++) {
                    canvas.draw(texture, patchX, patchY, rw, patchHeight, u0, v1, rightU1, v0);
                    patchY += patchHeight;
                }
            } else {
                float ratioH = 1 - repeatPercentV;
                float rightV1 = v1 - (v1 - v0) * 0.5f * ratioH;
                float rightV0 = v0 + (v1 - v0) * 0.5f * ratioH;
                canvas.draw(texture, patchX, patchY, rw, height, u0, rightV1, rightU1, rightV0);
                patchY += height;
            }
            if (bh > 0) {
                float rightV1 = v1 - bh / textureHeightScaled;
                canvas.draw(texture, patchX, patchY, rw, bh, u0, v1, rightU1, rightV1);
            }
        }
    }

    // ----------------------------------------
    // Setters and Getters
    // ----------------------------------------

    public Color2 getColor() {
        // Returns the live color object, so changing it alters the tint of later instance draws.
        return this.color;
    }

    public int getAlign() {
        return this.align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        // Takes effect on the next draw, and tint carries it over to the copy.
        this.scale = scale;
    }

}
