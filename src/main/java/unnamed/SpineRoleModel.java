package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.spine.E_SpineFitMode;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The home page's role (dragon) spine model: the skeleton's origin stands at (x, y) of a render
 * surface of width x height. Animation files of the role are added as they are asked for.
 */
public class SpineRoleModel extends AbstractSpineModelLocal {
    private final int renderWidth;
    private final int renderHeight;

    public SpineRoleModel(List<SpineFilePaths> paths, int renderWidth, int renderHeight, int x, int y, float scale) {
        super(paths, x, y, scale, E_SpineFitMode.ORIGIN, true);
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
    }

    /** Once loaded, the camera takes the render surface's size. */
    @Override
    protected void onInitialized() {
        resize(renderWidth, renderHeight);
    }

    /** A new animation starts from the skeleton's setup pose. */
    @Override
    protected void prepareSkeleton() {
        if (currentSpineData != null && currentSpineData.skeleton != null) {
            currentSpineData.skeleton.setToSetupPose();
        }
    }

    /**
     * Forgets the loaded animations (names, files and data) of the role played so far, so that the
     * next role's animations are loaded from its own files.
     */
    public synchronized void clearPlayAnimaMapData() {
        if (animationPathMap != null) {
            animationPathMap.clear();
        }
        if (spineDataLocals != null) {
            spineDataLocals.clear();
        }
        getAnimations().clear();
        currentSpineData = null;
        defaultSpineData = null;
    }

    /**
     * Loads one more skeleton file into the model; its animations can then be played by name.
     */
    public synchronized void addSpineFilePath(SpineFilePaths paths) {
        if (paths == null) {
            return;
        }
        if (!spinePaths.contains(paths)) {
            spinePaths.add(paths);
        }
        AnimationPair animationPair = loadSpineData(paths);
        if (animationPair == null || animationPair.skeleton == null) {
            ModuleSharedComponents.logger.i("SpineRoleModel", "addSpineFilePath: load failed path=" + paths.skeletonPath);
            return;
        }
        if (spineDataLocals == null) {
            spineDataLocals = new WeakHashMap<>();
        }
        spineDataLocals.put(paths, animationPair);
        if (defaultSpineData == null) {
            defaultSpineData = animationPair;
        }
        if (currentSpineData == null) {
            currentSpineData = animationPair;
        }
        Skeleton skeleton = animationPair.skeleton;
        List<String> names = new ArrayList<>();
        List<String> animations = getAnimations();
        for (Animation animation : skeleton.getData().getAnimations()) {
            names.add(animation.getName());
            if (!animations.contains(animation.getName())) {
                animations.add(animation.getName());
            }
        }
        if (animationPathMap == null) {
            animationPathMap = new ObjectMap<>();
        }
        animationPathMap.put(names, paths);
    }
}
