package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Utility class for parsing gradient color definitions from XML.
 *
 * <p>
 * This class parses XML gradient definitions and extracts color and position data.
 * It supports parsing XML elements that define gradient points with colors and
 * optional positions.
 * </p>
 */
public class GradientParser {
    /**
     * List of color values parsed from the gradient XML.
     */
    private ArrayList colors = new ArrayList<>();

    /**
     * List of position values parsed from the gradient XML.
     * A null entry is stored for a point without a position attribute.
     */
    private ArrayList poss = new ArrayList<>();

    /**
     * Constructs a GradientParser and parses the XML content.
     *
     * @param xmlParser the XML parser positioned at the start of gradient definitions
     */
    public GradientParser(XmlPullParser xmlParser) {
        // Parsing happens once, here. A failure leaves the points read so far.
        parseGradientPoint(xmlParser);
    }

    /**
     * Parses gradient point definitions from XML.
     *
     * <p>
     * This method parses XML elements named "GradientPoint" and extracts:
     * <ul>
     *   <li>color attribute - converted to integer color value</li>
     *   <li>position attribute - converted to float</li>
     * </ul>
     * </p>
     *
     * <p>
     * The parse continues until the end of the parent element or of the document
     * is reached, or an exception occurs.
     * </p>
     *
     * @param xmlParser the XML parser positioned within gradient definitions
     */
    private void parseGradientPoint(XmlPullParser xmlParser) {
        // The parser must sit on the parent's start tag. Its name marks where the parse stops,
        // compared ignoring case, so a nested element with the same name stops it early. The
        // values 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG.
        try {
            // Get parent element name
            String parentName = xmlParser.getName();
            // Move to first element
            int eventType = xmlParser.next();

            // Continue parsing until end of document
            while (true) {
                try {
                    // End of document
                    if (eventType == 1) {
                        return;
                    }
                    // Start tag (2)
                    if (eventType == 2) {
                        // Check if this is a GradientPoint element
                        if ("GradientPoint".equalsIgnoreCase(xmlParser.getName())) {
                            // Parse color attribute
                            String colorStr = xmlParser.getAttributeValue(null, "color");
                            // Colors and positions are stored separately. A point without a color
                            // still adds a position entry, so the two arrays can differ in length.
                            if (colorStr != null) {
                                // An unknown color string makes parseColor throw, which ends the
                                // parse.
                                colors.add(Integer.valueOf(Color.parseColor(colorStr)));
                            }
                            // Parse position attribute
                            String posStr = xmlParser.getAttributeValue(null, "position");
                            if (posStr == null) {
                                poss.add(null);
                            } else {
                                // A bad number ends the parse, after this point's color has
                                // already been stored.
                                poss.add(Float.valueOf(Float.parseFloat(posStr)));
                            }
                        }
                    } else {
                        // End tag (3): check if we've reached end of parent element
                        if (eventType == 3 && xmlParser.getName() != null
                                && xmlParser.getName().equalsIgnoreCase(parentName)) {
                            return;
                        }
                    }
                    // Move to next event
                    eventType = xmlParser.next();
                } catch (Throwable e) {
                    // Exit on exception
                    return;
                }
            }
        } catch (Throwable e) {
            // Exit on exception
        }
    }

    /**
     * Returns the parsed color values.
     *
     * @return array of integer color values
     */
    public int[] getColors() {
        int[] result = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            result[i] = ((Integer) colors.get(i)).intValue();
        }
        return result;
    }

    /**
     * Returns the parsed position values.
     *
     * <p>
     * Position values represent the location of color stops in the gradient.
     * </p>
     *
     * @return array of float position values, or null if any point has no position
     */
    public float[] getPoss() {
        float[] result = new float[poss.size()];
        for (int i = 0; i < poss.size(); i++) {
            if (poss.get(i) == null) {
                return null;
            }
            result[i] = ((Float) poss.get(i)).floatValue();
        }
        return result;
    }
}
