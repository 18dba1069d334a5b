/*
 * Mutable holder of five string settings for a scene: scene id, level, target, animator and
 * parameter. Equality and hash code are value-based over all five fields, and a null field equals
 * a null field.
 */
package unnamed;

import java.util.Objects;

public class SceneConfig {
    /**
     * 场景id
     */
    private String scene;
    private String level;
    /**
     * 目标ID
     */
    private String target;
    /**
     * 动画定义
     */
    private String animator;
    /**
     * 参数
     */
    private String parameter;

    public SceneConfig() {
    }

    /**
     * All five arguments are Strings, so passing them in the wrong order compiles without error.
     * The order is scene, level, target, animator, parameter.
     */
    public SceneConfig(String scene, String level, String target, String animator, String parameter) {
        this.scene = scene;
        this.level = level;
        this.target = target;
        this.animator = animator;
        this.parameter = parameter;
    }

    public String getAnimator() {
        return animator;
    }

    public String getLevel() {
        return level;
    }

    public String getParameter() {
        return parameter;
    }

    public String getScene() {
        return scene;
    }

    public String getTarget() {
        return target;
    }

    public void setAnimator(String animator) {
        this.animator = animator;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // SceneConfig, even with the same field values.
        if (obj == null || getClass() != obj.getClass()) return false;
        SceneConfig sceneConfig = (SceneConfig) obj;
        return Objects.equals(scene, sceneConfig.scene) && Objects.equals(level, sceneConfig.level) && Objects.equals(target, sceneConfig.target) && Objects.equals(animator, sceneConfig.animator) && Objects.equals(parameter, sceneConfig.parameter);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal configs hash alike. Every field has a
        // setter, so changing an instance while it is a HashMap key or HashSet member leaves it
        // under its old hash.
        return Objects.hash(scene, level, target, animator, parameter);
    }
}
