/*
 * A named entity that carries an optional Skeleton. copy makes a new entity with the same name
 * that shares the same Skeleton object rather than duplicating it.
 */
package unnamed;

import com.esotericsoftware.spine.Skeleton;

/**
 * Holds a skeleton.
 */
public class SkeletonAttachment extends NamedEntity {
    private Skeleton skeleton;

    public SkeletonAttachment(String name) {
        super(name);
    }

    @Override
    public NamedEntity copy() {
        SkeletonAttachment copy = new SkeletonAttachment(name);
        copy.skeleton = skeleton;
        return copy;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }
}
