/*
 * Holds a font, an optional background border, a shadow and colors, with opaque white as the
 * default color. The copy constructor copies the colors and creates new font and shadow objects
 * but shares the background.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class StyleData
{
    public FontTexture font;
    public @Null Border background;
    public GradientColors shadow;
    public Color2 color = new Color2(1f, 1f, 1f, 1f);
    public @Null Color2 disabledColor;
    public @Null Color2 overColor;

    public StyleData(){}

    public StyleData(ShapeValue vertexData, Color2 color, @Null Border background, FontTexture font, GradientColors shadow){
        // The color is copied into the existing white instance rather than replacing it, so the
        // field never refers to the caller's object.
        this.color.set(color);
        this.background = background;
        this.font = font;
        this.shadow = shadow;
    }

    public StyleData(StyleData style){
        color.set(style.color);
        // Optional colors are copied only when set, so a null stays null in the copy.
        if(style.disabledColor != null) disabledColor = new Color2(style.disabledColor);
        if(style.overColor != null) overColor = new Color2(style.overColor);

        background = style.background;
        font = new FontTexture(style.font);
        shadow = new GradientColors(style.shadow);
    }
}
