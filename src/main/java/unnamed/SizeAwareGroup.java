/*
 * Lays out a scene2d group that stacks every child at the origin and stretches each one to the
 * group's full width and height. Size queries are cached: computeSize takes the preferred and
 * minimum sizes as the largest child values and the maximum as the smallest positive child
 * maximum. The sizeInvalid flag, set again by invalidate, forces a recomputation on the next
 * getter or layout call.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/** 将所有子项叠放并铺满自身大小的组 */
public class SizeAwareGroup extends WidgetGroup {
	private float minWidth, minHeight;
	private float maxWidth, maxHeight;
	private float prefWidth, prefHeight;

	/**
	 * Starts true so that the first size query or layout computes the sizes.
	 */
	private boolean sizeInvalid = true;

	/** 创建一个没有子项的 Group。 */
	public SizeAwareGroup () {
		setTransform(false);
		setWidth(150);
		setHeight(150);

		// Only the children receive touches; the group itself is never the hit target.
		setTouchable(Touchable.childrenOnly);
	}

	public SizeAwareGroup (Actor... actors) {
		this();

		for (Actor actor : actors) {
			addActor(actor);
		}
	}

	private void computeSize () {
		sizeInvalid = false;
		prefWidth = 0;
		prefHeight = 0;

		minWidth = 0;
		minHeight = 0;
		maxWidth = 0;
		maxHeight = 0;

		ItemStore children = getChildren();
		for (int i = 0, n = children.size; i < n; ++i) {
			Actor actor = (Actor)children.get(i);
			float childMaxWidth, childMaxHeight;

			if (actor instanceof Layout2) {

				Layout2 layout = (Layout2)actor;
				prefWidth = Math.max(prefWidth, layout.getPrefWidth());
				prefHeight = Math.max(prefHeight, layout.getPrefHeight());

				minWidth = Math.max(minWidth, layout.getMinWidth());
				minHeight = Math.max(minHeight, layout.getMinHeight());

				childMaxWidth = layout.getMaxWidth();
				childMaxHeight = layout.getMaxHeight();
			} else {
				prefWidth = Math.max(prefWidth, actor.getWidth());
				prefHeight = Math.max(prefHeight, actor.getHeight());

				minWidth = Math.max(minWidth, actor.getWidth());
				minHeight = Math.max(minHeight, actor.getHeight());

				// Actors without Layout2 report no maximum, so they never tighten the group's
				// maximum.
				childMaxWidth = 0;
				childMaxHeight = 0;
			}

			if (childMaxWidth > 0) {
				// Zero means unbounded here, so the first positive child maximum is taken as is;
				// for example, children with maximums 300 and 200 give 200.
				maxWidth = maxWidth == 0 ? childMaxWidth : Math.min(maxWidth, childMaxWidth);
			}

			if (childMaxHeight > 0) {
				maxHeight = maxHeight == 0 ? childMaxHeight : Math.min(maxHeight, childMaxHeight);
			}
		}
	}

	public void add (Actor actor) {
		addActor(actor);
	}

	@Override
	public float getMaxHeight () {
		if (sizeInvalid) computeSize();
		return maxHeight;
	}

	@Override
	public float getMaxWidth () {
		if (sizeInvalid) computeSize();
		return maxWidth;
	}

	@Override
	public float getMinHeight () {
		if (sizeInvalid) computeSize();
		return minHeight;
	}

	@Override
	public float getMinWidth () {
		if (sizeInvalid) computeSize();
		return minWidth;
	}

	@Override
	public float getPrefHeight () {
		if (sizeInvalid) computeSize();
		return prefHeight;
	}

	@Override
	public float getPrefWidth () {
		if (sizeInvalid) computeSize();
		return prefWidth;
	}

	@Override
	public void invalidate () {
		super.invalidate();
		sizeInvalid = true;
	}

	@Override
	public void layout () {
		if (sizeInvalid) computeSize();

		float thisWidth = getWidth();
		float thisHeight = getHeight();

		ItemStore children = getChildren();
		for (int i = 0, n = children.size; i < n; ++i) {
			Actor actor = (Actor)children.get(i);

			// Every child gets the same full bounds, so later children draw over earlier ones.
			actor.setBounds(0, 0, thisWidth, thisHeight);

			if (actor instanceof Layout2) {
				((Layout2)actor).validate();
			}
		}
	}
}
