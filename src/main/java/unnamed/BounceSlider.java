/*
 * Handles touch on a slide lock whose start point is dragged onto targets. Pressing stops all
 * animations and vibrates, moving records which target the start point is over, if any, and
 * releasing either hands off to that target or bounces the point back. reached, reachedTarget and
 * vibrated carry state from move to release, and onBounceEnd restarts the animations once a bounce
 * finishes.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class BounceSlider extends SlideLock {
  public static final String TAG = "SliderEx";
  
  /**
   * Limits vibration to once per entry into a target; it is cleared whenever the point is over no
   * target.
   */
  private boolean vibrated;

  public BounceSlider(com.quadetia.engine.EngineUtil engineUtil){
    super(engineUtil);
  }

  @Override
  public void onBounceEnd(){
    engine.reserved = false;
    // 重启内外两个滑块的动画
    startPoint.startAnimation();
    for(SlideTarget t:targets){
      t.startAnimation();
    }
  }

  @Override
  public void onTouchDown(float x, float y){
    startPoint.onTouchDown(x,y);
    // 停止内外两个滑块的动画
    startPoint.stopAnimation();
    for(SlideTarget t:targets){
      t.stopAnimation();
    }
    // vibrate
    engine.vibrate(50L);
  }

  @Override
  public void onTouchMove(float x, float y){
    moveStartPoint(x,y,false);
    reached = false;
    reachedTarget = null;
    // There is no break, so when targets overlap the last match in the list becomes reachedTarget.
    for(SlideTarget t:targets){
      if(t.touchInPoint(startPoint.getCurX(),startPoint.getCurY())){
        reached = true;
        reachedTarget = t;
      }
    }
    if(reached){
      if(!vibrated){
        vibrated = true;
        engine.vibrate(50L);
      }
    }else {
      vibrated = false;
    }
  }

  @Override
  public void onTouchUp(float x, float y){
    if(reached){
      reachedTarget.onReachUp();
    }else {
      engine.vibrate(50L);
    }
    if(reached){
      // On a hit, the bounce toward (-1, 0) starts 100 ms later, after the target has handled the
      // release.
      handler.postDelayed(new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
          NBSRunnableInstrumentation.preRunMethod(this);
          startPoint.bounce(-1.0F, 0.0F, BounceSlider.this, bounceDuration);
          NBSRunnableInstrumentation.sufRunMethod(this);
        }
      }, 100L);

    }else {
      startPoint.bounce(bounceX.getValue(), bounceY.getValue(), BounceSlider.this, bounceDuration);
    }

  }

}
