/*
 * Builds an android.graphics.Path from a text description and hands out transformed copies of it.
 * parsePath picks a shape parser from the first three characters of the string, or falls back to
 * SVG-style path data. It stores the shape in the shared path field and its bounds in bounds.
 * getPath copies that path, rotates and scales the copy about the centre of bounds, then
 * translates it, so a successful parsePath must come first for the pivot to match the shape. The
 * keyed getPath overload also reports the transformed bounds to the listener registered under that
 * key.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PathUtil {
    public static final String TAG = "PathUtil";
    /**
     * Receives the bounds of a freshly transformed copy from the keyed getPath overload.
     */
    public interface PathChangeListener{void pathChanged(RectF rect);}
    /**
     * Callers register listeners here by key; the keyed getPath notifies only the listener stored
     * under its key.
     */
    public HashMap<String,PathChangeListener> listeners  = new HashMap<>();
    public PathUtil(EngineUtil util){
    }
    /**
     * The most recently parsed shape, kept in untransformed coordinates; getPath never modifies it
     * and works on copies.
     */
    public Path path=new Path();
    public RectF bounds = new RectF();

    /**
     * Expects exactly six comma-separated numbers, passed in order to Path.addArc; any other count
     * leaves path untouched and returns false.
     */
    private boolean parseArc(String arc){
        try{
            boolean result=false;
            ArrayList<Float> pnts = parsePoint(arc);
            if(pnts!=null&&pnts.size()==6){
                path.reset();
                float cx=pnts.get(0),cy=pnts.get(1),rx=pnts.get(2),ry=pnts.get(3),s = pnts.get(4),e = pnts.get(5);
                path.addArc(cx,cy,rx,ry,s,e);
                result=true;
            }
            return result;
        }catch (Throwable error){
            AbstractLogger.getInstance().w(TAG,error.getMessage());
            return false;
        }
    }
    private boolean parseCircle(String circle){
        try{
            boolean result=false;
            ArrayList<Float> pnts = parsePoint(circle);
            if(pnts!=null&&pnts.size()==4){
                path.reset();
                // A fourth value of exactly 0 winds the circle clockwise; any other value winds it
                // counter-clockwise.
                if(pnts.get(3)==0){
                    path.addCircle(pnts.get(0),pnts.get(1),pnts.get(2), Path.Direction.CW);
                }else{
                    path.addCircle(pnts.get(0),pnts.get(1),pnts.get(2), Path.Direction.CCW);
                }
                result=true;
            }
            return result;
        }catch (Throwable error){
            AbstractLogger.getInstance().w(TAG,error.getMessage());
            return false;
        }
    }

    /**
     * Ignores the input text and always draws the same two cubic curves from fixed coordinates.
     */
    private boolean parseLove(){
        try{
            path.reset();
            path.moveTo( 300, 300);
            path.cubicTo(105.34261F, 175.45715F, 260.41635F, 78.590485F, 300, 175.45715F);
            path.cubicTo(339.58032F, 78.590485F, 490.65738F, 175.45715F, 298, 300);
            return true;
        }catch (Throwable error){
            AbstractLogger.getInstance().w(TAG,error.getMessage());
            return false;
        }
    }
    /**
     * Returns null, after logging, if any token fails Float.parseFloat; an empty string gives a
     * single empty token and therefore also null.
     */
    private ArrayList<Float> parsePoint(String points){
        try{
            ArrayList<Float> pnts = new ArrayList<>();
            String[] pStrs  =points.split(",");
            for(String pStr :pStrs){
                pnts.add(Float.parseFloat(pStr));
            }
            return pnts;
        }catch (Throwable error){
           AbstractLogger.getInstance().w(TAG,error.getMessage());
        }
       return null;
    }
    private boolean parseRect(String rect){
        try{
            boolean result=false;
            ArrayList<Float> pnts = parsePoint(rect);
            // Seven values: left, top, right, bottom, corner radius x, corner radius y, then a
            // direction flag where 0 means clockwise.
            if(pnts!=null&&pnts.size()==7){
                path.reset();
                RectF rt = new RectF(pnts.get(0),pnts.get(1),pnts.get(2),pnts.get(3));
                if(pnts.get(6)==0){
                    path.addRoundRect(rt,pnts.get(4),pnts.get(5), Path.Direction.CW);
                }else{
                    path.addRoundRect(rt,pnts.get(4),pnts.get(5), Path.Direction.CCW);
                }
                result=true;
            }
            return result;
        }catch (Throwable error){
            AbstractLogger.getInstance().w(TAG,error.getMessage());
            return false;
        }
    }
    public boolean parsePath(String pathStr){


        try{
            int type =-1;
            // A string shorter than three characters throws here and ends in the catch block,
            // returning false.
            switch (pathStr.toUpperCase(Locale.ENGLISH).substring(0,3)){
                case "REC":type =0;break;
                case "CIR":type=1;break;
                case "LOV":type= 2; break;
                case "ARC": type=3;break;
            }
            boolean parsed;
            switch (type){
                // Each offset strips a fixed-length prefix: "rect0,0,100,100,8,8,0" becomes
                // "0,0,100,100,8,8,0", and "circle50,50,20,0" becomes "50,50,20,0".
                case 0: parsed = parseRect(pathStr.substring(4)); break;
                case 1: parsed = parseCircle(pathStr.substring(6)); break;
                case 2: parsed = parseLove(); break;
                case 3: parsed = parseArc(pathStr.substring(3)); break;
                default:
                    // Unrecognised prefixes are treated as path data; if parsing throws, path
                    // keeps its previous shape and false is returned.
                    path=androidx.core.graphics.PathParser.createPathFromPathData(pathStr);
                    parsed = path != null;
            }
            if (parsed) {
                // Every parsed shape refreshes bounds, which getPath uses as the pivot.
                path.computeBounds(bounds,true);
            }
            return parsed;
        }catch (Throwable error){

            AbstractLogger.getInstance().e(TAG,error.getMessage());
            return false;
        }
    }
    /**
     * If the transform fails and returns null, computeBounds throws, the error is only logged, and
     * null is still returned.
     */
    public Path getPath(float scaleX,float scaleY,float translateX ,float translateY,float rotate,String ke){
      Path p2 = getPath( scaleX, scaleY, translateX, translateY, rotate);
        try{
            RectF bd = new RectF();
            p2.computeBounds(bd,true);
            if(ke!=null) {
                HashMap<String, PathChangeListener> lns = listeners;
                if (lns.containsKey(ke)) {
                    lns.get(ke).pathChanged(bd);
                }
            }
        }catch (Throwable error){
            AbstractLogger.getInstance().w(TAG,error.getMessage());
        }
        return p2;
    }
    public Path getPath(float scaleX,float scaleY,float translateX ,float translateY,float rotate){
        AbstractLogger.getInstance().d(TAG,"GetPath: scaleX:" + scaleX + " scaleY:" + scaleY +" translateX:" + translateX + " translateY:" + translateY + "rotate:" +
                rotate);
            try{
                Path p2 = new Path();
                Matrix mtrx = new Matrix();
                p2.set(path);
                RectF bd = bounds;
                // postRotate then postScale means rotation is applied before scaling, both about
                // the stored centre. With centre (150,150), no rotation, scale 2 and translateX
                // 10, the point (200,150) scales to (250,150) and then moves to (260,150).
                mtrx.postRotate(rotate,bd.centerX(),bd.centerY());
                mtrx.postScale(scaleX,scaleY,bd.centerX(),bd.centerY());
                mtrx.postTranslate(translateX,translateY);
                p2.transform(mtrx);
                return p2;
            }catch (Throwable error){
                AbstractLogger.getInstance().w(TAG,error.getMessage());
            }
        // Reached only when copying or transforming throws.
        return null;
    }

}
