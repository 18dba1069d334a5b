/*
 * Parses a block of XML into engine element views, then drives their animations as one unit.
 * parseElement reads events until the matching end tag and looks up each start tag's name in
 * parserMap. Each view handler builds a view and lets it parse its own element. On success it
 * attaches the view to parentGroup if one is set, or else to the engine view, and records it in
 * elementViews. A Trigger is kept separately and fired by setActive.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;
import com.quadetia.command.Trigger;
import com.quadetia.engine.map.LowerCaseSupportHashMap;
import com.quadetia.view.DateTimeView;
import com.quadetia.view.EngineView;
import com.quadetia.view.FrameElementView;
import com.quadetia.view.GroupElementView;
import com.quadetia.view.ImageElementView;
import com.quadetia.view.ImageNumber;
import com.quadetia.view.SourceImageElementView;
import com.quadetia.view.TextElementView;
import com.quadetia.view.TimeView;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class ViewElementParser {
   /**
    * Set true by setActive and false by setUnActive; starts false.
    */
   private boolean active;
   /**
    * Only the last parsed Trigger is kept. A failed parse clears it, so a later bad Trigger
    * discards an earlier good one.
    */
   private Trigger trigger;
   /**
    * When non-null, newly parsed views join this group instead of the engine view.
    */
   protected GroupElementView parentGroup;
   private LowerCaseSupportHashMap<ElementParser<XmlPullParser, Void>> parserMap;
   private EngineUtil engine;
   private EngineView engineView;
   /**
    * Every successfully parsed view, in document order; the bulk animation and activation methods
    * walk this list.
    */
   private ArrayList<AnimationController> elementViews;

   /**
    * engineView is copied once here, so a later change to engine.engineView is not seen by this
    * parser.
    */
   public ViewElementParser(EngineUtil engine) {
      this.engine = engine;
      this.engineView = engine.engineView;
      this.elementViews = new ArrayList();
      this.initParserMethodMap();
   }

   /**
    * Nine tags have handlers. Other tags are passed over, but their nested start tags still reach
    * the map through parseElement's loop.
    */
   private void initParserMethodMap() {
      this.parserMap = new LowerCaseSupportHashMap();
      this.parserMap.put("Image", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserImageElementView(parser);
            return null;
         }
      });
      this.parserMap.put("Frame", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserFrameElementView(parser);
            return null;
         }
      });
      this.parserMap.put("SourceImage", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserSourceImageElementView(parser);
            return null;
         }
      });
      this.parserMap.put("Text", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserTextElementView(parser);
            return null;
         }
      });
      this.parserMap.put("Time", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserTimeView(parser);
            return null;
         }
      });
      this.parserMap.put("DateTime", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserDateTimeView(parser);
            return null;
         }
      });
      this.parserMap.put("ImageNumber", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserImageNumber(parser);
            return null;
         }
      });
      this.parserMap.put("Group", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserGroupElementView(parser);
            return null;
         }
      });
      this.parserMap.put("Trigger", new ElementParser<XmlPullParser, Void>() {
         public Void apply(XmlPullParser parser) {
            ViewElementParser.this.parserTrigger(parser);
            return null;
         }
      });
   }

   private void parserDateTimeView(XmlPullParser parser) {
      DateTimeView view = new DateTimeView(this.engine);
      // Same pattern in every view handler: the view consumes its own element, and only on success
      // is it attached and recorded, so a failed parse leaves nothing behind.
      if (view.parseElement(parser, "DateTime")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   private void parserFrameElementView(XmlPullParser parser) {
      FrameElementView view = new FrameElementView(this.engine);
      if (view.parseElement(parser, "Frame")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   private void parserGroupElementView(XmlPullParser parser) {
      GroupElementView group = new GroupElementView(this.engine);
      // The new group is attached under the current parent but does not replace parentGroup, so
      // later siblings still go to the outer parent.
      if (group.parseElement(parser, "Group")) {
         if(this.parentGroup != null) {
            group.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(group);
         }

         this.elementViews.add(group);
      }
   }

   private void parserImageElementView(XmlPullParser parser) {
      ImageElementView view = new ImageElementView(this.engine);
      if (view.parseElement(parser, "Image")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   private void parserImageNumber(XmlPullParser parser) {
      ImageNumber number = new ImageNumber(this.engine);
      if (number.parseElement(parser, "ImageNumber")) {
         if(this.parentGroup != null) {
            number.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(number);
         }

         this.elementViews.add(number);
      }
   }

   private void parserSourceImageElementView(XmlPullParser parser) {
      SourceImageElementView view = new SourceImageElementView(this.engine);
      if (view.parseElement(parser, "SourceImage")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   private void parserTextElementView(XmlPullParser parser) {
      TextElementView view = new TextElementView(this.engine);
      if (view.parseElement(parser, "Text")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   private void parserTimeView(XmlPullParser parser) {
      TimeView view = new TimeView(this.engine);
      if (view.parseElement(parser, "Time")) {
         if(this.parentGroup != null) {
            view.setParentGroup(this.parentGroup);
         } else {
            this.engineView.addElementView(view);
         }

         this.elementViews.add(view);
      }
   }

   /**
    * Unlike the views, a trigger is neither attached nor added to elementViews.
    */
   private void parserTrigger(XmlPullParser parser) {
      this.trigger = new Trigger(this.engine);
      if(!this.trigger.parseElement(parser, "Trigger")) {
         this.trigger = null;
      }

   }

   public boolean isActive() {
      return this.active;
   }

   /**
    * Offsets each recorded view by (dx, dy) through setMoveBy; the trigger is not moved.
    */
   public void moveBy(float dx, float dy) {
      Iterator iterator = this.elementViews.iterator();

      while(iterator.hasNext()) {
         ((AnimationController)iterator.next()).setMoveBy(dx, dy);
      }

   }

   /**
    * Returns true only when an end tag equal to tagName, ignoring case, is reached; end of
    * document or any error returns false. Events 1, 2 and 3 are XmlPullParser's END_DOCUMENT,
    * START_TAG and END_TAG.
    */
   public boolean parseElement(XmlPullParser parser, String tagName) {
      boolean found = false;

      try {
         while(true) {
            // Reads forward from the event after the current one, so the current event, such as
            // tagName's own start tag, is not examined again.
            int eventType = parser.next();
            if(eventType == 1) {
               break;
            }

            if(eventType != 2) {
               // Parsing for "Scene", an end tag "scene" stops the loop with true, while an end
               // tag "Text" just lets it continue.
               if(eventType == 3 && parser.getName() != null && parser.getName().equalsIgnoreCase(tagName)) {
                  found = true;
                  break;
               }
            } else {
               ElementParser elementParser = (ElementParser)this.parserMap.get(parser.getName());
               if(elementParser != null) {
                  elementParser.apply(parser);
               }
            }
         }
      } catch (Throwable e) {
         // Any throwable, including one from a handler, is logged and stops parsing. Views parsed
         // before it stay attached and recorded.
         AbstractLogger logger = AbstractLogger.getInstance();
         MiscHelper.logError(e, new StringBuilder("parseElement error: "), logger, "State");
      }

      return found;
   }

   /**
    * Sets each view's active and visibility values to 1.0 and starts its animation. Only then does
    * it fire the trigger and mark the parser active.
    */
   public void setActive() {
      Iterator iterator = this.elementViews.iterator();

      while(iterator.hasNext()) {
         AnimationController controller = (AnimationController)iterator.next();
         controller.setActive(1.0F);
         controller.setVisibility(1.0F);
         controller.startAnimation();
      }

      if(this.trigger != null) {
         this.trigger.onTrigger();
      }

      this.active = true;
   }

   /**
    * Affects only views parsed after this call; views already attached keep their place.
    */
   public void setGroupElementView(GroupElementView group) {
      this.parentGroup = group;
   }

   /**
    * stop true stops animations and false pauses them. Either way each view's active and
    * visibility values drop to 0.0. The trigger is not touched.
    */
   public void setUnActive(boolean stop) {
      Iterator iterator = this.elementViews.iterator();

      while(iterator.hasNext()) {
         AnimationController controller = (AnimationController)iterator.next();
         if(stop) {
            controller.stopAnimation();
         } else {
            controller.pauseAnimation();
         }

         controller.setActive(0.0F);
         controller.setVisibility(0.0F);
      }

      this.active = false;
   }

   /**
    * Starts animations without changing active or visibility values, unlike setActive, and leaves
    * the active flag as it is.
    */
   public void startAnimation() {
      Iterator iterator = this.elementViews.iterator();

      while(iterator.hasNext()) {
         ((AnimationController)iterator.next()).startAnimation();
      }

   }

   /**
    * Stops every view's animation; active and visibility values and the active flag stay as they
    * were.
    */
   public void stopAnimation() {
      Iterator iterator = this.elementViews.iterator();

      while(iterator.hasNext()) {
         ((AnimationController)iterator.next()).stopAnimation();
      }

   }
}
