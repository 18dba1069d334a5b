/*
 * Runs the simulation on a background handler thread: each frame moves balls, resolves wall
 * bounces and overlapping pairs, clamps speeds and advances explosion particles, then asks the UI
 * thread to redraw, and each draw queues the next frame while resumed. A touch hit stores the
 * ball, and touch-down sends it to that thread, which queues it for removal and builds a particle
 * grid driven by a ValueAnimator. The ball list is copy-on-write so drawing and hit tests read
 * snapshots while the worker updates it. parseElement must run first: it sizes the view, reads
 * useSensor, collects items and installs the pause/resume callbacks that start and stop the loop.
 */
package com.quadetia.view.balls;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ElementView;

import java.lang.reflect.Array;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleListener;
import unnamed.MiscHelper;
import unnamed.MultiTypeHandler;
import unnamed.Particle;
import unnamed.ParticleItem;

/**
 * Balls 元素：由 Item 子项生成的小球在视图内运动并相互碰撞，
 * useSensor="1" 时受重力感应影响；点击小球会将其炸裂为粒子动画。
 */
public class BallsView extends ElementView {
	public static final String TAG = "Balls";
	private HandlerThread handlerThread;
	private Handler handler;
	/**
	 * Set by the hit test in isTouched and consumed, then cleared, by onTouchDown, so a press only
	 * acts on the ball the preceding hit test found.
	 */
	private Ball touchedBall;
	/**
	 * Latest accelerometer readings, written by the sensor callback and added to ball velocities
	 * as 0.1 × value each frame in sensor mode.
	 */
	private float sensorX;
	private float sensorY;
	private boolean useSensor;
	/**
	 * Gates the loop: onDraw queues the next frame only while true, and hit tests report no ball
	 * while false.
	 */
	private boolean resumed;
	private SecureRandom random;
	private SensorManager sensorManager;
	private final CopyOnWriteArrayList balls = new CopyOnWriteArrayList();
	/**
	 * Item definitions from parsing; whenever balls is empty, a frame passes the ball list and
	 * view size to each item's scatter.
	 */
	private final ArrayList ballItems = new ArrayList();
	/**
	 * Balls chosen for explosion, guarded by lock; they leave balls at the start of the next
	 * frame, and the membership check keeps a ball from exploding twice.
	 */
	private final ArrayList pendingRemovals = new ArrayList();
	private final byte[] lock = new byte[0];
	/**
	 * Maps each running explosion animator to its particle group; added when the animator starts,
	 * dropped when it ends or is cancelled.
	 */
	private final ConcurrentHashMap animators = new ConcurrentHashMap();

	public BallsView(EngineUtil ec) {
		super(ec);
		init();
	}

	private void init() {
		this.handlerThread = new HandlerThread("qt_bus");
		this.handlerThread.start();
		this.handler = new FrameHandler(this, this.handlerThread.getLooper());
		this.initClickable(this.engine);
		try {
			// getInstanceStrong throws when no strong algorithm exists; the null check below then
			// falls back to the default SecureRandom.
			this.random = SecureRandom.getInstanceStrong();
		} catch (NoSuchAlgorithmException e) {
			AbstractLogger.getInstance().error(TAG,
					"init error: " + AbstractLogger.printException(e));
		}

		if (this.random == null) {
			this.random = new SecureRandom();
		}

	}

	private void initClickable(EngineUtil ec) {
		LifecycleListener listener = new LifecycleListener() {

			public boolean isDisable() {
				return false;
			}

			// Picks the first ball in list order whose center is within its radius of the point;
			// e.g. a point 3 px from the center of a radius-5 ball hits it.
			public boolean isTouched(float x, float y) {
				if (!resumed) {
					return false;
				}

				Iterator listIterator = balls.iterator();
				while (listIterator.hasNext()) {
					Ball ballItem = (Ball) listIterator.next();
					float dx = x - ballItem.x;
					float dy = y - ballItem.y;
					if (ballItem.radius >= Math.sqrt(dx * dx + dy * dy)) {
						touchedBall = ballItem;
						return true;
					}
				}

				touchedBall = null;
				return false;
			}

			public void onClick() {
			}

			// onTouchDown ignores its coordinates and acts only on the ball from the last hit
			// test.
			public void onDoubleDown() {
				this.onTouchDown(0.0F, 0.0F);
			}

			public void onTouchCancel(float x, float y) {
			}

			// Fires the item's triggers, then hands the ball to the handler thread as message 2 so
			// the explosion is built off the UI thread.
			public void onTouchDown(float x, float y) {
				if (touchedBall != null) {
					touchedBall.item.fireTriggers();
					Message message = Message.obtain();
					message.what = 2;
					message.obj = touchedBall;
					handler.sendMessage(message);
					touchedBall = null;
				}
			}

			public void onTouchMove(float x, float y) {
			}

			public void onTouchUp(float x, float y) {
			}
		};
		ec.updatables.add(listener);
	}

	/**
	 * Returns true only on reaching the end tag named endTag; reaching end of document, a null
	 * endTag or an exception gives false. Event types follow XmlPullParser: 1 END_DOCUMENT, 2
	 * START_TAG, 3 END_TAG, and start tags other than item are ignored.
	 */
	private boolean parseItem(XmlPullParser parser, String endTag) {
		int type = 0;
		try {
			type = parser.next();
			while (true) {
				if (type == 1) {
					break;
				}

				switch (type) {
				case 2:
					String name = parser.getName();
					if ("item".equalsIgnoreCase(name)) {
						BallItem ballItem = new BallItem();
						if (ballItem.parseItem(this.engine, parser)) {
							this.ballItems.add(ballItem);
						}
					}
					break;
				case 3:
					if (endTag != null && endTag.equalsIgnoreCase(parser.getName())) {
						return true;
					}
					break;
				}

				type = parser.next();
			}

		} catch (Throwable e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			MiscHelper.logError(e,
					new StringBuilder("parseItem error: "), logger, TAG);
			return false;
		}

		return false;
	}

	private void registerSensor() {
		try {
			this.sensorManager = (SensorManager) this.getContext()
					.getSystemService("sensor");
			if (this.sensorManager == null) {
				return;
			}

			// Type 1 is the accelerometer and delay 2 the UI rate; with no sensor service nothing
			// is registered.
			Sensor sensor = this.sensorManager.getDefaultSensor(1);
			this.sensorManager.registerListener(this.sensorListener, sensor, 2);
		} catch (Throwable e) {
			AbstractLogger theLogger = AbstractLogger.getInstance();
			MiscHelper.logError(e,
					new StringBuilder("registerSensor error: "), theLogger, TAG);
		}
	}

	private void unrRgisterSensor() {
		try {
			if (this.sensorManager != null && this.sensorListener != null) {
				this.sensorManager.unregisterListener(this.sensorListener);
			}
		} catch (Throwable e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			MiscHelper.logError(e,
					new StringBuilder("unrRgisterSensor error: "), logger, TAG);
		}
	}

	@Override
	public void destroy() {
		// Cleared first so onDraw stops queuing frames before the handler is dropped; pending
		// frame and explosion messages are discarded.
		this.resumed = false;
		this.unrRgisterSensor();
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}

		if (this.handlerThread != null) {
			this.handlerThread.quit();
			this.handlerThread = null;
		}

	}

	private float getDistance(Ball first, Ball second) {
		float dx = first.x - second.x;
		float dy = first.y - second.y;
		return ((float) Math.sqrt(dx * dx + dy * dy));
	}

	/**
	 * Direction from ball1 to ball2 in [0, 2π): acos of the x component gives 0..π, mirrored when
	 * ball2 has the smaller y. Example: ball2 directly above at distance 5 gives acos(0) = π/2,
	 * mirrored to 3π/2.
	 */
	private double getAngle(Ball ball1, Ball ball2, float distance) {
		double angle = Math.acos((ball2.x - ball1.x) / distance);
		double fullCircle = 6.283185307179586;
		if (ball2.y < ball1.y) {
			angle = fullCircle - angle;
		}

		return angle;
	}

	/**
	 * Queues the ball for removal, builds a particle grid over its bounding square colored from
	 * its bitmap, and starts an animator whose value later moves the particles; returns at once if
	 * the ball is already queued.
	 */
	final void createAnim(Ball touchBall) {
		byte[] lockObject = this.lock;
		synchronized (lockObject) {
			if (this.pendingRemovals.contains(touchBall)) {
				return;
			} else {
				this.pendingRemovals.add(touchBall);
			}
		}

		float radius = touchBall.radius;
		float cellSize = 3.0F;
		// Example: radius 30 gives a 10 × 10 grid of 3 px cells; radius 90 gives 30, capped to 20
		// with 4.5 px cells; a radius under 3 gives an empty grid.
		int gridSize = (int) (radius / 3.0F);
		// at most 20 x 20 particles; larger balls get larger cells
		if (gridSize > 20) {
			cellSize = radius / 20;
			gridSize = 20;
		}
		final ParticleItem[][] particleItems = (ParticleItem[][]) Array.newInstance(ParticleItem.class,
				new int[] { gridSize, gridSize });
		float left = touchBall.x - radius;
		float top = touchBall.y - radius;
		float explodeFactor = touchBall.item.explodeFactor;
		int row;
		for (row = 0; row < gridSize; ++row) {
			int column;
			for (column = 0; column < gridSize; ++column) {
				// Color comes from a bitmap pixel chosen by column and row; size is (random × cell
				// + cell) / 1.2, e.g. 2 to 4 for 3 px cells.
				ParticleItem particle = new ParticleItem(touchBall.bitmap.getPixel(((int) MultiTypeHandler
						.scaleAdd(column, cellSize, 2.0F, cellSize)), ((int) MultiTypeHandler
						.scaleAdd(row, cellSize, 2.0F, cellSize))),
						((int) ((this.random.nextFloat() * cellSize + cellSize) / 1.2F)),
						null, this.random, 1.5F, 3.0F, 3.0F, 30, 0.2F, explodeFactor);
				particleItems[row][column] = particle;
				float cellX = (column * 2 + 1) * cellSize;
				particleItems[row][column].startY = MultiTypeHandler.scaleAdd(this.random.nextFloat(),
						(float) gridSize, cellSize, left) + cellX;
				float cellY = (row * 2 + 1) * cellSize;
				particleItems[row][column].baseOffset = (this.random.nextFloat() * ((float) gridSize) * cellSize + top)
						+ cellY;
				particle.initAnimParam(cellX + left, cellY + top, touchBall.x, touchBall.y);
			}
		}

		final ValueAnimator animator = new ValueAnimator();
		// Value runs from 0 to a random end in [0.5, 1.5) over 300 to 599 ms, accelerating.
		animator.setFloatValues(new float[] { 0.0F,
				this.random.nextFloat() + 1.5F - 1.0F });
		animator.setInterpolator(new AccelerateInterpolator(0.5F));
		animator.setDuration(((long) (this.random.nextInt(300) + 300)));
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationCancel(Animator anim) {
				animators.remove(animator);
			}

			public void onAnimationEnd(Animator anim) {
				animators.remove(animator);
			}

			public void onAnimationRepeat(Animator anim) {
			}

			public void onAnimationStart(Animator anim) {
			}
		});
		// Posted so the animator starts on the view's UI thread; registering in the same step
		// means a group enters animators only once its animator runs.
		this.post(new Runnable() {
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			public void run() {
				NBSRunnableInstrumentation.preRunMethod(this);
				animator.start();
				animators.put(animator, new ParticleGroup(particleItems,
						touchBall.item.shake));
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		});
	}

	/**
	 * One step on the handler thread: with no balls it only calls scatter on every item; otherwise
	 * it applies pending removals, moves and bounces balls, separates overlapping pairs, exchanges
	 * velocities and clamps speeds. Exploding every ball empties the list, so the next frame takes
	 * the scatter branch again.
	 */
	final void calculateNextFrame() {
		float radius;
		double angle;
		float distance;
		Ball second;
		int index;
		Ball first;
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		boolean sensorMode = this.useSensor;
		if (this.balls.isEmpty()) {
			Iterator itemIterator = this.ballItems.iterator();
			while (true) {
				if (!itemIterator.hasNext()) {
					break;
				}

				Object item = itemIterator.next();
				((BallItem) item).scatter(this.random, this.balls, width, height);
			}
		} else {
			byte[] lockObject = this.lock;
			synchronized (lockObject) {
				if (!this.pendingRemovals.isEmpty()) {
					this.balls.removeAll(this.pendingRemovals);
					this.pendingRemovals.clear();
				}
			}

			for (index = 0; index < this.balls.size(); ++index) {
				first = (Ball) this.balls.get(index);
				first.x += first.velocityX;
				first.y += first.velocityY;
				// flags records walls hit this frame: 1 left, 2 right, 4 top, 8 bottom.
				first.flags = 0;
				radius = first.radius;
				if (first.x < radius) {
					first.x = radius;
					// The ball is clamped inside the wall and reversed; in sensor mode it keeps
					// only 70–75 % of its speed, e.g. velocityX -10 becomes between 7 and 7.5.
					first.velocityX = ((!sensorMode) ? (-first.velocityX)
							: (0.75F - this.random.nextFloat() * 0.05F)
									* -first.velocityX);
					first.flags |= 1;
				} else if (first.x > ((float) width) - radius) {
					first.x = ((float) width) - radius;
					first.velocityX = ((!sensorMode) ? (-first.velocityX)
							: (0.75F - this.random.nextFloat() * 0.05F)
									* -first.velocityX);
					first.flags |= 2;
				}

				float ballY = first.y;
				if (ballY < radius) {
					first.y = radius;
					first.velocityY = ((!sensorMode) ? (-first.velocityY)
							: (0.75F - this.random.nextFloat() * 0.05F)
									* -first.velocityY);
					first.flags |= 4;
				} else if (ballY > ((float) height) - radius) {
					first.y = ((float) height) - radius;
					first.velocityY = ((!sensorMode) ? (-first.velocityY)
							: (0.75F - this.random.nextFloat() * 0.05F)
									* -first.velocityY);
					first.flags |= 8;
				}

				if (sensorMode) {
					// no sensor push into a wall the ball has just hit
					if (!((first.flags & 1) == 1 && this.sensorX < 0.0f
							|| (first.flags & 2) == 2 && this.sensorX >= 0.0f)) {
						first.velocityX += this.sensorX * 0.1f;
					}

					if ((first.flags & 4) == 4 && this.sensorY < 0.0f
							|| (first.flags & 8) == 8 && this.sensorY >= 0.0f) {
						continue;
					}

					first.velocityY += this.sensorY * 0.1f;
				}
			}

			for (index = 0; index < this.balls.size() - 1; ++index) {
				first = (Ball) this.balls.get(index);
				for (int other = index + 1; other < this.balls.size(); ++other) {
					second = (Ball) this.balls.get(other);
					distance = this.getDistance(first, second);
					float overlap = distance - (first.radius + second.radius);
					// Negative overlap means intersection. Example: centers (0,0) and (6,0), radii
					// 4: distance 6, overlap -2, angle 0, half -1, so the first moves to x -1 and
					// the second to 7, exactly touching.
					if (!(overlap >= 0.0f)) {
						angle = this.getAngle(first, second, distance);
						// move both balls by half of the overlap
						double halfOverlap = overlap / 2.0F;
						double shiftX = Math.cos(angle) * halfOverlap;
						double shiftY = Math.sin(angle) * halfOverlap;
						first.x = (float) (first.x + shiftX);
						first.y = (float) (first.y + shiftY);
						second.x = (float) (second.x - shiftX);
						second.y = (float) (second.y - shiftY);
						float oldVelocityX = first.velocityX;
						float oldVelocityY = first.velocityY;
						// Impulse is cos(angle) × the x speed difference × the mass ratio (1 at
						// the default mass); its sign depends on whether the second ball lies left
						// (angle in [π/2, 3π/2)) and on both x directions. The y impulse below
						// uses sin, with angle < π meaning the second lies lower.
						float impulse = ((float) (Math.cos(angle)
								* Math.abs(oldVelocityX - second.velocityX) * second.mass / first.mass));
						if (angle >= 1.5707963267948966 && angle < 4.71238898038469) {
							if (first.velocityX > 0.0f && second.velocityX < 0.0f) {
								first.velocityX += impulse;
							} else {
								first.velocityX -= impulse;
							}
						} else if (first.velocityX < 0.0f && second.velocityX > 0.0f) {
							first.velocityX += impulse;
						} else {
							first.velocityX -= impulse;
						}

						float newVelocityX = first.velocityX;
						impulse = ((float) (Math.sin(angle)
								* Math.abs(first.velocityY - second.velocityY) * second.mass / first.mass));
						if (angle < 3.141592653589793) {
							if (first.velocityY < 0.0f && second.velocityY > 0.0f) {
								first.velocityY += impulse;
							} else {
								first.velocityY -= impulse;
							}
						} else if (first.velocityY > 0.0f && second.velocityY < 0.0f) {
							first.velocityY += impulse;
						} else {
							first.velocityY -= impulse;
						}

						float newVelocityY = first.velocityY;
						// momentum given up by the first ball goes to the second
						second.velocityX = ((oldVelocityX - newVelocityX) * first.mass
								+ second.velocityX * second.mass) / second.mass;
						second.velocityY = ((oldVelocityY - newVelocityY) * first.mass
								+ second.velocityY * second.mass) / second.mass;
					}
				}
			}

			this.adjustBallSpeed();
		}

		this.calculateAnimation();
	}

	/**
	 * Moves every particle of each running explosion to its animator's current value; groups no
	 * longer in the map are skipped.
	 */
	private void calculateAnimation() {
		if (this.animators.isEmpty()) {
			return;
		}

		Iterator iterator = this.animators.keySet().iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			ParticleGroup group = (ParticleGroup) this.animators
					.get(((Animator) key));
			if (group == null) {
				continue;
			}

			float progress = ((Float) ((ValueAnimator) key).getAnimatedValue())
					.floatValue();
			ParticleItem[][] particles = group.particles;
			int rowCount = particles.length;
			int rowIndex;
			for (rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
				ParticleItem[] row = particles[rowIndex];
				int columnCount = row.length;
				int column;
				for (column = 0; column < columnCount; ++column) {
					row[column].baseCalculateMove(progress);
				}
			}
		}

	}

	/**
	 * In sensor mode an axis faster than 50 is set to speed, which is 0 here because it is reset
	 * at the end of each iteration.
	 */
	private void adjustBallSpeed() {
		boolean sensorMode = this.useSensor;
		int index;
		float speed = 0.0f;
		for (index = 0; index < this.balls.size(); ++index) {
			Ball ball = (Ball) this.balls.get(index);
			if (sensorMode) {
				if (Math.abs(ball.velocityX) > 50.0f) {
					ball.velocityX = speed;
				}

				if (Math.abs(ball.velocityY) > 50.0f) {
					ball.velocityY = speed;
				}
			} else {
				// keep the speed on each axis between 2 and 5
				if (ball.velocityX < speed) {
					// speed is 0 here, so zero takes the positive branch; e.g. 0.3 becomes 2 and
					// -7 becomes -5.
					ball.velocityX = Math.max(-5.0f, Math.min(-2.0f,
							ball.velocityX));
				} else {
					ball.velocityX = Math.min(5.0f,
							Math.max(2.0f, ball.velocityX));
				}

				speed = Math.abs(ball.velocityX);
				// A value pinned at a limit gets jitter in [-0.5, 0.5), e.g. 2 becomes 2.2, so it
				// can sit just outside the band until the next frame.
				if (speed == 2.0f || speed == 5.0f) {
					ball.velocityX += this.random.nextFloat() - 0.5f;
				}

				if (ball.velocityY < 0.0f) {
					ball.velocityY = Math.max(-5.0f, Math.min(-2.0f,
							ball.velocityY));
				} else {
					ball.velocityY = Math.min(5.0f,
							Math.max(2.0f, ball.velocityY));
				}

				speed = Math.abs(ball.velocityY);
				if (speed == 2.0f || speed == 5.0f) {
					ball.velocityY += this.random.nextFloat() - 0.5f;
				}
			}

			speed = 0.0f;
		}

	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// drawImage
		for (Iterator iterator0 = this.balls.iterator(); iterator0.hasNext();) {
			Ball ball = (Ball) iterator0.next();
			Bitmap bitmap = ball.bitmap;
			float ballX = ball.x;
			float radius = ball.radius;
			// x and y are the center, so the bitmap's corner is (x − r, y − r).
			canvas.drawBitmap(bitmap, ballX - radius, ball.y - radius, null);
		}

		// 绘制爆炸粒子
		if (!this.animators.isEmpty()) {
			Random random = this.random;
			for (Iterator iterator1 = this.animators.values().iterator(); iterator1
					.hasNext();) {
				ParticleGroup particleGroup = (ParticleGroup) iterator1.next();
				ParticleItem[][] particleGrid = particleGroup.particles;
				Paint paint = particleGroup.paint;
				for (int i = 0, iLen = particleGrid.length; i < iLen; i++) {
					ParticleItem[] obParticles = particleGrid[i];
					for (int j = 0, jLen = obParticles.length; j < jLen; j++) {
						Particle particle = obParticles[j];
						// Faded particles are skipped; others use index as the ARGB color with its
						// alpha scaled, e.g. 0.5 of 255 gives 127.
						if (!(particle.alpha <= 0.0f)) {
							int index = particle.index;
							paint.setColor(index);
							paint.setAlpha(((int) (particle.alpha * ((float) Color
									.alpha(index)))));
							// offsetY is the horizontal and offsetX the vertical coordinate;
							// square groups pick circle or square at random on every draw, so a
							// particle's shape can change between frames.
							if (particleGroup.square) {
								if (random.nextInt(2) == 0) {
									canvas.drawCircle(particle.offsetY,
											particle.offsetX, particle.radius,
											paint);
								} else {
									float offsetY = particle.offsetY;
									float offsetX = particle.offsetX;
									canvas.drawRect(offsetY, offsetX, offsetY
											+ particle.radius, offsetX
											+ particle.radius, paint);
								}
							} else {
								canvas.drawCircle(particle.offsetY,
										particle.offsetX, particle.radius, paint);
							}
						}
					}
				}
			}
		}

		// Each draw queues the next frame while resumed, so frames are paced by redraws.
		if (this.resumed) {
			this.handler.sendEmptyMessage(1);
		}

	}

	/**
	 * A width or height of 200 or less becomes the screen size; the sensor is registered before
	 * items are parsed, and pause/resume callbacks are added only when the closing tag is reached.
	 */
	@Override
	public boolean parseElement(XmlPullParser xmlParser,
			String stopInstruction) {
		boolean parseItem;
		this.parseBaseAttributes(xmlParser);
		try {
			if (this.widthExp.getValue() <= 200.0f) {
				this.widthExp.setValue(this.engine.getScreenWidth());
			}
			if (this.heightExp.getValue() <= 200.0f) {
				this.heightExp.setValue(this.engine.getScreenHeight());
			}

			this.useSensor = "1".equals(xmlParser.getAttributeValue(null,
					"useSensor"));
			if (this.useSensor) {
				this.registerSensor();
			}

			parseItem = this.parseItem(xmlParser, stopInstruction);
			if (parseItem) {
				EngineUtil engineUtil = this.engine;
				LifecycleCallbacks callbacks = new LifecycleCallbacks() {
					@Override
					public void onDestroy() {
					}

					@Override
					public void onPause() {
						// Removing pending frame messages and clearing resumed stops the loop,
						// since onDraw no longer requeues.
						resumed = false;
						if (handler != null) {
							handler.removeMessages(1);
						}
					}

					@Override
					public void onResume() {
						resumed = true;
						// The first frame is queued only when the view is measured taller than 100
						// px.
						if (handler != null && getMeasuredHeight() > 100) {
							handler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onStop() {
					}

				};
				engineUtil.addStateChangeListener(callbacks);
			}
		} catch (Exception e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			ErrorLogger.logError(e, new StringBuilder("parseElement error: "), logger, TAG);
			parseItem = false;
		}

		return parseItem;
	}

	private final SensorEventListener sensorListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			if (event.values != null && event.values.length >= 2) {
				sensorX = event.values[0];
				sensorX = -sensorX;
				sensorY = event.values[1];
			}

		}
	};

	/**
	 * Particles of one explosion with the paint used to draw them; square comes from the item's
	 * shake flag.
	 */
	private static final class ParticleGroup {
		final Paint paint;
		ParticleItem[][] particles;
		boolean square;

		ParticleGroup(ParticleItem[][] particleObjs,
				boolean shake) {
			super();
			this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.particles = particleObjs;
			this.square = shake;
		}
	}

}
