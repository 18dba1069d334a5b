/*
 * Loads Spine skeletons and texture atlases from absolute local file paths, keeps them as
 * animation-state/skeleton pairs, and draws whichever pair is current each frame. create or resume
 * calls loadAndBuild, which under the instance lock builds the camera, batch and renderer, then
 * initData loads every configured path, indexes each skeleton's animation names, and picks the
 * first loaded pair as both default and current. Playing an animation by name looks in the current
 * pair, then the default pair, then the name-to-path index, loading a file from disk on a cache
 * miss. render advances and draws only the current pair, and subclasses hook in through
 * onInitialized, prepareSkeleton, addRenderData and addBatchSpine. pause, clearSkeleton and
 * dispose tear state down in steps so that a later resume can rebuild it.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.spine.AnimationListener;
import com.wx.desktop.common.spine.E_SpineFitMode;
import com.wx.desktop.common.spine.presenter.IAbstractSpineModelLocal;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.ASTCHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Spine动画模型,包含了动画播放、渲染、动画事件监听等功能
 * 此类处理本地资源的内容
 */
public abstract class AbstractSpineModelLocal extends BaseSpineModel implements IAbstractSpineModelLocal {

    // 当前播放的动画
    public AnimationPair currentSpineData;
    // 当前的默认动画,第一个加载过的动画数据
    public AnimationPair defaultSpineData;
    // 所有动画的路径,键:动画名称列表   值:动画文件路径
    public ObjectMap<List<String>, SpineFilePaths> animationPathMap;
    // 所有加载的动画数据,键:动画文件路径    值:动画数据
    public WeakHashMap<SpineFilePaths, AnimationPair> spineDataLocals;

    /**
     * Raw list that holds only animation names as Strings; initData fills it through
     * getAnimations, which creates it lazily, and readers cast each element back to String.
     */
    public ArrayList animations;

    /**
     * Expected to hold SpineFilePaths entries; initData reads them by index with an unchecked
     * cast, so any other element type fails there.
     */
    public List<SpineFilePaths> spinePaths;
    /**
     * 加载回调
     */
    public LoadListener2 loadListener;
    /**
     * Last loop flag requested through the setAnimation overloads; closeAnimation resets it to
     * false.
     */
    public Boolean loop = true;
    /**
     * Offset passed with positionX to fitMode.getPosition when each skeleton is placed after
     * loading.
     */
    public int positionY;
    public int positionX;
    /**
     * Uniform skeleton scale applied on load, and reapplied with a sign by setPosition to flip the
     * skeleton horizontally.
     */
    public float scale;
    public E_SpineFitMode fitMode;
    /**
     * Maps an animation name to the track index last given for it by the listener overload of
     * setAnimation.
     */
    public ConcurrentHashMap<String, Integer> trackIndexes = new ConcurrentHashMap<>();
    // 0 正常, 1 水平翻转
    private int animationDirection;

    /**
     * Camera, batch and renderer are created together by build and are all null until then, so
     * render and resize do nothing before the first successful loadAndBuild.
     */
    public SpineCamera camera;
    public SpineBatch batch;
    public SkeletonRenderer skeletonRenderer;
    /**
     * Gate for building and drawing: pause clears it and resume sets it, and both render and
     * loadAndBuild return early while it is false.
     */
    private boolean isCanBuild = false;
    /**
     * Set only inside loadAndBuild once data is ready and reset by clearSkeleton and dispose;
     * volatile so the unlocked log read at entry sees the latest value.
     */
    private volatile boolean isBuildInitialized = false; //是否初始化完成
    /**
     * Every atlas created by loadSpineData, kept so dispose can free their textures even after the
     * WeakHashMap has dropped its entries.
     */
    private final List<TextureAtlas> loadedAtlases = new ArrayList<>();
    /**
     * Listeners registered per animation name by the listener overload of setAnimation; each call
     * appends to that name's list.
     */
    public final ConcurrentHashMap<String, List<AnimationListener>> animationListeners = new ConcurrentHashMap<>(); //动画接口

    /**
     * Only stores the configuration; nothing is loaded or allocated until create or resume runs
     * loadAndBuild.
     */
    public AbstractSpineModelLocal(@NotNull List paths, int x, int y, float scale, E_SpineFitMode fitMode,boolean isCanBuild) {
        this.spinePaths = paths;
        this.positionY = y;
        this.positionX = x;
        this.scale = scale;
        this.fitMode = fitMode;
        this.isCanBuild=isCanBuild;
    }

    /**
     * Creates the rendering objects only when building is allowed and all three are still null, so
     * repeated calls after the first are no-ops until clearSkeleton nulls them again; from is used
     * only in the log.
     */
    private void build(String from) {
        // Premultiplied alpha is switched on for the renderer, so atlas textures are expected to
        // be exported with premultiplied colour.
        if (isCanBuild&& camera == null && batch == null && skeletonRenderer == null) {
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "build isCanBuild:"+isCanBuild+",fromTag:"+from);
            camera = new SpineCamera();
            batch = new SpineBatch();
            skeletonRenderer = new SkeletonRenderer();
            skeletonRenderer.setPremultipliedAlpha(true);
        }
    }

    // 切换动画方向
    public void setAnimationDirection(int animationDirection) {
        // Only stored; the new direction takes effect the next time setAnimation calls setPosition
        // with it.
        this.animationDirection = animationDirection;
    }

    /**
     * @param animationName 动画名称
     */
    private synchronized AnimationPair findAnimationStateByName(String animationName) {
        // Resolution order is current pair, then default pair, then the name index; the first two
        // checks avoid any disk access when the name is already in a loaded skeleton.
        if (currentSpineData != null && currentSpineData.state != null && currentSpineData.state.getData().getSkeletonData().findAnimation(animationName) != null) {
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "findAnimationStateByName: currentSpineDataLocal");
            return currentSpineData;
        } else if (defaultSpineData != null && defaultSpineData.state != null && defaultSpineData.state.getData().getSkeletonData().findAnimation(animationName) != null) {
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "findAnimationStateByName: defaultSpineDataLocal");
            return defaultSpineData;
        } else if (animationPathMap == null || animationPathMap.isEmpty()) {
            return null;
        } else {
            // Keys are copied into a plain list first so the ObjectMap is not iterated directly
            // while the loop body may trigger loads.
            AnimationPair findSpineData = null;
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "findAnimationStateByName: animaPathMap size=" + animationPathMap.size);
            SpineFilePaths spineFilePath = null;
            // 先将键拷贝到普通的Java集合再遍历
            ArrayList<List<String>> iterationList = new ArrayList<>();
            for (List<String> key: animationPathMap.keys()) {
                iterationList.add(key);
            }
            for (List<String> list : iterationList) {
                // A key is the full animation-name list of one skeleton, so the first key
                // containing the name decides which file is used; when several skeletons share a
                // name, the iteration order of the ObjectMap decides.
                if (list != null && list.contains(animationName)) {
                    spineFilePath = animationPathMap.get(list);
                    if (spineFilePath == null) {
                        continue;
                    }
                    // 命中内存
                    if (spineDataLocals != null && spineDataLocals.containsKey(spineFilePath)) {
                        ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "findAnimationStateByName: spineDataLocals hit, size=" + spineDataLocals.size());
                        findSpineData = spineDataLocals.get(spineFilePath);
                        break;
                    } else {
                        // 读取本地资源
                        AnimationPair animationPair = loadSpineData(spineFilePath);
                        if (animationPair != null) {
                            findSpineData = animationPair;
                            break;
                        }
                    }
                }
            }
            // Only a pair freshly read from disk is cached here; because the loop breaks on
            // success, spineFilePath is the path that produced findSpineData. resetView lets the
            // listener resize its view for the new skeleton.
            if (findSpineData != null && spineFilePath != null && spineDataLocals != null && !spineDataLocals.containsKey(spineFilePath)) {
                spineDataLocals.put(spineFilePath, findSpineData);
                if (loadListener != null) {
                    ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "findAnimationStateByName: resetView after loop");
                    loadListener.resetView();
                }
            }
            return findSpineData;
        }
    }

    /**
     * 初始化spine animations数据
     *
     * @return 加载成功返回true,失败返回false
     */
    private boolean initData() {
        // With no configured paths nothing is reloaded, and success depends only on whether an
        // earlier run left the name index filled.
        if (spinePaths == null || spinePaths.isEmpty()) {
            return animationPathMap != null && !animationPathMap.isEmpty();
        }
        if (animationPathMap == null) {
            animationPathMap = new ObjectMap<>(spinePaths.size());
        }
        if (spineDataLocals == null) {
            // The initial capacity is one below the number of paths; it is only a sizing hint, and
            // the map still grows as pairs are added.
            spineDataLocals = new WeakHashMap<>(spinePaths.size() - 1);
        }
        List<String> animations = getAnimations();//此时其他子线程也在查询该集合 存在线程安全问题
        // The shared name list is rebuilt from scratch, so names from skeletons loaded in an
        // earlier run disappear unless their files load again now.
        animations.clear();//清空全部状态

        for (int i = 0; i < spinePaths.size(); i++) {
            SpineFilePaths paths = spinePaths.get(i);
            AnimationPair animationPair = loadSpineData(paths);
            // A path that fails to load is skipped, so initData still succeeds if at least one
            // skeleton with its animations was indexed.
            if (animationPair == null) {
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "initData: loadSpineData failed for path=" + paths.skeletonPath);
                continue;
            }

            spineDataLocals.put(paths, animationPair);
            // The first pair that loads becomes both default and current; later pairs only fill
            // the cache and the index unless these were already set.
            if (defaultSpineData == null) {
                defaultSpineData = animationPair;
            }
            if (currentSpineData == null) {
                currentSpineData = animationPair;
            }

            Skeleton skeleton = animationPair.skeleton;
            if (skeleton != null && skeleton.getData() != null) {
                // Per-skeleton name list used as the index key, while the shared animations list
                // gets each name once. For example, skeletons with [idle, walk] and [walk, jump]
                // give keys of two names each and a shared list [idle, walk, jump].
                List<String> animationNameList = new ArrayList<>();
                for (Animation animation : skeleton.getData().getAnimations()) {
                    animationNameList.add(animation.getName());
                    if (!animations.contains(animation.getName())) {
                        animations.add(animation.getName());
                    }
                    ModuleSharedComponents.logger.d("AbstractSpineModelLocal", "getAnimations: 01 anim add:" + animation.getName());
                }
                // ArrayList equality is by content, so a second skeleton with exactly the same
                // ordered name list replaces the earlier path under that key.
                animationPathMap.put(animationNameList, paths);
            }
        }
        ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "getAnimations: "+animationPathMap.size);
        return animationPathMap != null && !animationPathMap.isEmpty();
    }

    /**
     * 加载数据并初始化渲染对象,初始化完成后在锁外回调
     */
    private void loadAndBuild(String fromTag) {
        ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 进入 fromTag=" + fromTag
                + ", isCanBuild=" + isCanBuild
                + ", isBuildInitialized=" + isBuildInitialized
                + ", spineDataLocals=" + (spineDataLocals != null ? spineDataLocals.size() : "null")
                + ", currentSpine=" + (currentSpineData != null)
                + ", thread=" + Thread.currentThread().getName());
        // Set inside the lock but acted on after it, so onInitialized and initFinish run without
        // holding the instance lock that other methods take.
        boolean callCallback = false;
        synchronized (this) {
            if (!isCanBuild) {
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 退出: isCanBuild=false");
                return;
            }
            // Returns early only when everything is ready; a partial state, such as after
            // clearSkeleton or dispose, falls through and rebuilds whatever is missing.
            if (isBuildInitialized && camera != null && batch != null && skeletonRenderer != null && currentSpineData != null && spineDataLocals != null && !spineDataLocals.isEmpty()) {
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 退出: 已初始化");
                return;
            }

            if (spineDataLocals == null) {
                spineDataLocals = new WeakHashMap<>();
            }
            if (animationPathMap == null) {
                animationPathMap = new ObjectMap<>();
            }

            build(fromTag);
            // Data that is still cached, for example after a pause and resume without dispose, is
            // reused without touching disk; only otherwise does initData reload all paths.
            if (spineDataLocals != null && !spineDataLocals.isEmpty() && currentSpineData != null) {
                isBuildInitialized = true;
                callCallback = true;
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild  已有数据直接回调");
            } else if (initData()) {
                isBuildInitialized = true;
                callCallback = true;
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild  initData 成功, animations=" + (animations != null ? animations.size() : 0));
            }
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 同步块结束, needCallback=" + callCallback + ", 释放锁");
        }

        // 回调在锁外执行
        if (callCallback) {
           ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 锁外回调开始: init,thread=" + Thread.currentThread().getName());
            // The subclass hook runs before the listener, so subclass setup is done when
            // initFinish reports the animation names and the current skeleton's skins.
            onInitialized();
            if (loadListener != null) {
                ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 锁外回调: initFinish");
                loadListener.initFinish(animations, getSkins());
            }
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadAndBuild 锁外回调完成");
        }
    }

    /**
     * Called after loading succeeds and outside the instance lock, once per successful
     * loadAndBuild that reaches the callback branch.
     */
    protected abstract void onInitialized();

    /**
     * 加载spine动画数据
     *
     * @param paths spine动画数据路径
     */
    public AnimationPair loadSpineData(SpineFilePaths paths) {
        AnimationPair animationPair = null;
        if (FileCheckUtil.isFileExist(paths.atlasPath)) {
            TextureAtlas atlas = null;
            try {
                FileHandle atlasPath = Gdx.files.absolute(paths.atlasPath);
                TextureAtlas.TextureAtlasData atlasData = new TextureAtlas.TextureAtlasData(atlasPath, atlasPath.parent(), false);
                // Page formats and texture files must be adjusted before the TextureAtlas is built
                // from this data, because building it creates the textures from those page
                // settings.
                dealAstc(atlasData.getPages());
                atlas = new TextureAtlas(atlasData);
                com.esotericsoftware.spine.SkeletonBinary binary  = new com.esotericsoftware.spine.SkeletonBinary(atlas);
                SkeletonData skeletonData = binary.readSkeletonData(Gdx.files.absolute(paths.skeletonPath));
                // Scale and position are set once here from the current scale, positionX,
                // positionY and fitMode; later changes to those fields do not move skeletons that
                // are already loaded.
                Skeleton skeleton = scaleSkeletonSize(new Skeleton((skeletonData)));
                if (skeleton == null) {
                    atlas.dispose();
                    return null;
                }
                AnimationStateData stateData = new AnimationStateData(skeletonData);
                // Configure the AnimationState with our AnimationStateData.

                AnimationState animationState = new AnimationState(stateData);
                animationState.setTimeScale(1f);
                animationPair = new AnimationPair(animationState, skeleton);
                // Recorded only after the pair is complete, so dispose frees exactly the atlases
                // that back loaded pairs; the lock is needed because loads can run on several
                // threads.
                synchronized (loadedAtlases) {
                    loadedAtlases.add(atlas);
                }
            } catch (Throwable throwable) {
                ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "loadSpineData: init atlasPath ", throwable);
                // An atlas created before the failure belongs to no pair and is not in
                // loadedAtlases, so it is freed here.
                if (atlas != null && animationPair == null) {
                    atlas.dispose();
                }
            }
        } else {
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "loadSpineData: paths.atlasPath not found=" + paths.atlasPath);
        }

        return animationPair;
    }

    /**
     * Subclass hook run in setAnimation after the new pair becomes current and before direction
     * and animation are applied to it.
     */
    protected abstract void prepareSkeleton();

    /**
     * 缩放设置x,y偏移位置
     */
    public Skeleton scaleSkeletonSize(Skeleton skeleton) {
        skeleton.setScale(scale, scale);
        float xScrollBack = positionX;
        float yScrollBack = positionY;

        // fitMode turns the configured offsets and the skeleton's setup-pose width and height into
        // the skeleton's x and y, read from indexes 0 and 1 of the returned array.
        float[] position = fitMode.getPosition(xScrollBack, yScrollBack,
                skeleton.getData().getWidth(),
                skeleton.getData().getHeight());
        skeleton.setPosition(position[0], position[1]);

        return skeleton;
    }

    @Override
    public void resize(int width, int height) {
        if (camera != null) {
            // The camera spans width by height with y pointing up; calls that arrive before build
            // has created the camera are ignored.
            camera.setToOrtho(false, width, height);

        }
    }

    /**
     * 渲染
     */
    @Override
    public void render() {
        try {
            // Besides the null checks, this returns early while paused, so no state is advanced
            // and nothing is drawn until resume.
            if (!isCanBuild||camera == null || batch == null || skeletonRenderer == null
                    || currentSpineData == null || currentSpineData.state == null || currentSpineData.skeleton == null) {
                return;
            }
            var animationState = currentSpineData.state;
            if (animationState == null) {
                return;
            }

            float delta=Gdx.graphics.getDeltaTime();
            // The animation is advanced by real frame time, and timeScale is 1 as set in
            // loadSpineData.
            animationState.update(delta);
            // The frame is cleared to fully transparent black, so areas the skeleton does not
            // cover stay see-through.
            Gdx.gl.glClearColor(0, 0, 0, 0);
            // GL_COLOR_BUFFER_BIT
            Gdx.gl.glClear(16384);
            // The order matters: the state poses the skeleton, world transforms are computed from
            // that pose, and only then is it drawn, otherwise the frame shows last frame's bones.
            currentSpineData.state.apply(currentSpineData.skeleton);
            var vecSkeleton = currentSpineData.skeleton;
            if (vecSkeleton == null) {
                return;
            }
            vecSkeleton.updateWorldTransform();
            // Runs before batch.begin so subclasses can change render settings for this frame
            // before anything is drawn.
            addRenderData();
            batch.begin();
            addBatchSpine();
            batch.end();
        } catch (NullPointerException e) {//兜底方案
            ContextUtil.getApp().getMyProcessName();
            // 记录空指异常，并尝试恢复 currentSpineData
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "render NullPointerException: " + e.getMessage(), e);
            try {
                if (defaultSpineData != null) {
                    // Recovery falls back to the default pair, so the next frame draws the first
                    // loaded skeleton instead of failing again on the same pair.
                    currentSpineData = defaultSpineData;
                }
            } catch (Exception ex) {
                ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "render recovery failed", ex);
            }
            if (loadListener != null) {
                loadListener.renderError("spine资源空指针异常,已尝试恢复");
            }
            return;
        } catch (Exception e) {
            String myProcessName = ContextUtil.getApp().getMyProcessName();
            // In the process named pendant, a render error disconnects the IPC client and kills
            // the process; in any other process it is only logged and reported through
            // renderError.
            if (TextUtils.equals(myProcessName, "pendant")) {
                ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "render 刷新挂件时 资源异常 animationState.apply(skeleton)* * 将杀掉挂件进程", e);
                String s = "AbstractSpineModelLocal" + "render 刷新挂件时 资源异常 animationState.apply(skeleton)* * 将杀掉挂件进程" + e.getMessage();
                s = s.replaceAll("\\,{1}", "，");
                //强制停止挂件进程
                ContextUtil.getApp().getIpcClient().disconnect();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                String tempMessage = "render 在" + myProcessName + "进程里刷新资源异常 animationState.apply(skeleton)* * ";
                ModuleSharedComponents.logger.e("AbstractSpineModelLocal", tempMessage, e);
                //回调
                if (loadListener != null) {
                    loadListener.renderError(tempMessage);
                }
            }
        }
    }

    /**
     * 渲染结束,绘制Spine渲染文件,延展点
     */
    public void addBatchSpine() {
        if (skeletonRenderer != null) {
            skeletonRenderer.draw(batch, currentSpineData.skeleton);
        }
    }

    /**
     * 添加渲染数据,延展点,如进行透明混合设置,添加阴影等
     */
    public void addRenderData() {
    }

    /**
     * 存在:isExists = true, 不存在:isExists = false;
     */
    public boolean checkContainAnimation(String animationName) {
        boolean isExists = false;
        synchronized (this) {
            if (animations != null && !animations.isEmpty()) {
                for (int i = 0; i < animations.size(); i++) {
                    if (TextUtils.equals((String) animations.get(i), animationName)) {
                        isExists = true;
                        ModuleSharedComponents.logger.i("AbstractSpineModelLocal", " checkContainAnimation isExists : " + animationName + " ,i: " + i);
                        break;
                    }
                }
            }
        }
        return isExists;
    }

    @Override
    public void setAnimationStateListener(AnimationState.AnimationStateListener listener) {
        if (currentSpineData != null && currentSpineData.state != null) {
            currentSpineData.state.addListener(listener);
        }
    }

    @Override
    public void removeAnimationStateListener(AnimationState.AnimationStateListener listener) {
        if (currentSpineData != null && currentSpineData.state != null) {
            currentSpineData.state.removeListener(listener);
        }
    }

    @Override
    public void setAnimation(String name) {
        // Same as the two-argument form with true; the assignment here is repeated by that call.
        loop = true;
        this.setAnimation(name, true);
    }

    @Override
    public void setAnimation(String name, boolean loop) {
        this.loop = loop;
        // Always plays on track 0.
        this.setAnimation(0, name, loop);
    }

    /**
     * @param name 动画名称
     * @param trackIndex 动画index
     * @param animationListener 动画监听器
     */
    @Override
    public void setAnimation(@Nullable String name, int trackIndex, AnimationListener animationListener) {
        // An empty or null name is rejected before anything is recorded or played.
        if (TextUtils.isEmpty(name)) {
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "setAnimation失败，动画名为空");
            return;
        }
        // The given track index is only recorded in trackIndexes; the animation itself is started
        // on track 0 without looping.
        trackIndexes.put(name, trackIndex);

        if (animationListener != null) {
            ConcurrentHashMap<String, List<AnimationListener>> map = animationListeners;
            List<AnimationListener> list = map.get(name);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(animationListener);
            map.put(name, list);
        }
        // 没有设置循环动作
        this.setAnimation(0, name, false);
    }

    /**
     * 在指定轨道上播放动画
     */
    @Override
    public void setAnimation(int trackIndex, String name, boolean loop) {
        // May load a skeleton from disk and call resetView when the name is not in a pair that is
        // already loaded.
        AnimationPair animationPair = findAnimationStateByName(name);
        ModuleSharedComponents.logger.d("AbstractSpineModelLocal", "playAnimation() called with: trackIndex = [" + trackIndex + "], name = [" + name + "], loop = [" + loop + "]"
                + " animationDirection=" + animationDirection);
        if (animationPair == null) {
            ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "playAnimation:  ERROR anim not found:  " + name);
            // 防停播
            if (currentSpineData == null && defaultSpineData != null) {
                currentSpineData = defaultSpineData;
            }
            return;
        }
        if (defaultSpineData == null) {
            defaultSpineData = animationPair;
        }
        // Switching the current pair changes which skeleton render draws and which state receives
        // listeners added later through setAnimationStateListener.
        currentSpineData = animationPair;
        try {
            prepareSkeleton();
            // The direction is reapplied on every play because each pair has its own skeleton, and
            // a newly current pair may still have the scale set at load time.
            this.setPosition(animationDirection);
            currentSpineData.state.setAnimation(trackIndex, name, loop);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "playAnimation: ", e);
        }
    }

    /**
     * 重置动画方向
     */
    public void setPosition(int direction) {
        if (currentSpineData != null && currentSpineData.skeleton != null) {
            // Direction 0 gives (scale, scale) and 1 gives (-scale, scale); for example, scale 0.5
            // with direction 1 becomes (-0.5, 0.5), a horizontal mirror. Any other value leaves
            // the scale unchanged.
            float scaleTemp = scale;
            if (direction == 0) {
                currentSpineData.skeleton.setScale(scaleTemp, scaleTemp);
            } else if (direction == 1) {
                currentSpineData.skeleton.setScale(-scaleTemp, scaleTemp);
            }
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Nothing is freed here; loaded data stays cached, so resume can call back without
        // reloading.
        isCanBuild = false;
        ModuleSharedComponents.logger.i("AbstractSpineModelLocal", "pause isCanBuild:" + isCanBuild);
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        isCanBuild = true;
        // The flag must be set before loadAndBuild, which returns at once while building is not
        // allowed.
        loadAndBuild("resume");
    }

    /**
     * 清除Skeleton
     */
    @Override
    public void clearSkeleton() {
        try {
            // After this, currentSpineData is null, so the next loadAndBuild goes through initData
            // and reloads every path from disk, since dispose also empties spineDataLocals.
            isBuildInitialized=false;
            // Only the batch has resources to free; camera and renderer are dropped so build,
            // which needs all three null, will create fresh ones.
            if (batch != null) {
                batch.dispose();
                batch = null;
            }
            if (camera != null) {
                camera = null;
            }
            if (skeletonRenderer != null) {
                skeletonRenderer = null;
            }
            dispose();

            // The shared name list is emptied, so checkContainAnimation reports false until
            // initData fills it again.
            if (animations != null) {
                animations.clear();
            }
            currentSpineData = null;
            defaultSpineData = null;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "clearSkeleton: ", e);
        }
    }

    /**
     * 创建时加载并初始化
     */
    @Override
    public void create() {
        // Does nothing if the instance was built with building disabled, until resume enables it.
        loadAndBuild("create");
    }

    @Override
    public void dispose() {
        // Clearing the flag first makes the next loadAndBuild go past its already-initialized
        // check.
        isBuildInitialized = false;
        synchronized (loadedAtlases) {
            // Frees the textures of every atlas loaded so far, including ones whose pairs the
            // WeakHashMap has already dropped.
            for (TextureAtlas loadedAtlas : loadedAtlases) {
                loadedAtlas.dispose();
            }
            loadedAtlases.clear();
        }
        // animationPathMap is kept, so a later lookup by name can still find the file path and
        // reload it from disk.
        if (spineDataLocals != null) {
            spineDataLocals.clear();
        }
        if (defaultSpineData != null) {
            // Listeners attached to either state are removed; when default and current are the
            // same pair, its listeners are cleared twice without harm.
            if (defaultSpineData.state != null) {
                defaultSpineData.state.clearListeners();
            }
            defaultSpineData = null;
        }
        if (currentSpineData != null) {
            if (currentSpineData.state != null) {
                currentSpineData.state.clearListeners();
            }
            currentSpineData = null;
        }
    }

    /**
     * 返回动画名的数组
     *
     * @return 动画名数组
     */
    public synchronized List<String> getAnimations() {
        if (animations == null) {
            animations = new ArrayList<>();
        }
        return animations;
    }

    /**
     * Returns the first loaded animation name containing the substring idle, matching case;
     * returns an empty string when no name matches or nothing is loaded.
     */
    public String getIdle1() {
        if (animations == null || animations.isEmpty()) {
            return "";
        }

        for (int i = 0; i < animations.size(); i++) {
            String s = (String) animations.get(i);
            if (!TextUtils.isEmpty(s) && s.contains("idle")) {
                return s;
            }
        }
        return "";
    }

    /**
     * 返回当前动画的皮肤
     *
     * @return 动画皮肤数组
     */
    public Array<Skin> getSkins() {
        // Returns null on any failure, including when no pair is current yet.
        try {
            return currentSpineData.skeleton.getData().getSkins();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("AbstractSpineModelLocal", "getSkins", e);
            return null;
        }
    }

    @Override
    public void setDefaultSkin() {
        if (currentSpineData != null && currentSpineData.skeleton != null) {
            Array<Skin> skins = currentSpineData.skeleton.getData().getSkins();
            // The last skin in the list is chosen; slots are reset to setup pose only when the skin
            // is found.
            Skin skin = currentSpineData.skeleton.getData().findSkin(skins.get(skins.size - 1).getName());
            if (skin != null) {
                currentSpineData.skeleton.setSkin(skin);
                currentSpineData.skeleton.setSlotsToSetupPose();
            }
        }
    }

    /**
     * 关闭动画播放 设置空动画
     */
    @Override
    public void closeAnimation() {
        loop = false;
        if (currentSpineData != null && currentSpineData.state != null) {
            // Replaces track 0 with the empty animation using a mix time of 0, so the change
            // happens at once; other tracks are not touched.
            currentSpineData.state.setEmptyAnimation(0, 0);
        }
    }

    /**
     * 设置皮肤
     *
     * @param currentSkin 当前设置的皮肤
     */
    @Override
    public void setSkin(String currentSkin) {
        // An unknown skin name is ignored and the current skin stays; slots are reset to the setup
        // pose only when the skin changes.
        if (currentSpineData != null && currentSpineData.skeleton != null) {
            Skin skin = currentSpineData.skeleton.getData().findSkin(currentSkin);
            if (skin != null) {
                currentSpineData.skeleton.setSkin(skin);
                currentSpineData.skeleton.setSlotsToSetupPose();
            }
        }
    }

    /**
     * May be set at any time; each callback site checks for null, so events before it is set are
     * lost.
     */
    public void setLoadListener(LoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * renderError comes from render, initFinish from loadAndBuild after loading succeeds, and
     * resetView from a name lookup that had to load a skeleton file from disk.
     */
    public interface LoadListener2 {
        /**
         * 动画绘制异常的回调
         */
        void renderError(String message);
        /**
         * 将动画资源初始化完成,继续初始化皮肤资源
         */
        void initFinish(List<String> animationNames, Array<Skin> skins);
        /**
         * 重设页面size
         */
        void resetView();
    }

    /**
     * Every page is set to RGBA4444 whether or not ASTC is used. When the GPU supports ASTC and
     * ASTCHelper finds a matching file for a page, that file replaces the page texture; otherwise
     * the original image is kept.
     */
    public void dealAstc(Array<TextureAtlas.TextureAtlasData.Page> pages) {
        boolean isSupportAstc = GpuUtil.supportAstc();
        for (int i = 0; i < pages.size; i++) {
            String oriPath = pages.get(i).textureFile.path();
            pages.get(i).format = Pixmap.Format.RGBA4444;
            if (isSupportAstc) {
                File file = ASTCHelper.queryAstc(oriPath);
                if (file != null) {
                    pages.get(i).textureFile = new FileHandle(file);
                    // Resolving the canonical path can throw an IOException; that only affects
                    // this log line, and the texture swap has already been made.
                    try {
                        ModuleSharedComponents.logger.d("AbstractSpineModelLocal", "use astc:" + file.getCanonicalPath() + " for original:" + oriPath);
                    } catch (IOException e) {
                        ModuleSharedComponents.logger.d("AbstractSpineModelLocal", e.getMessage());
                    }
                } else {
                    ModuleSharedComponents.logger.d("AbstractSpineModelLocal", "astc not found, use original png:" + oriPath);
                }
            }
        }
    }
}
