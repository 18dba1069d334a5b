/*
 * Reads one gradient element from XML, turns its attributes into expressions and builds an Android
 * LinearGradient, RadialGradient or SweepGradient from them. The constructor consumes the element
 * with parserAttribute, which sets the geometry through setGradientAttribute and the colors
 * through GradientParser. It then marks the object parsed and pushes the first shader. Each
 * expression reports its changes through onExpressionChange, which rebuilds the shader and hands
 * it to the listener together with shaderId.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

public class GradientShader implements Expression2.ExpressionListener {

    public static final int TYPE_FILL = 0;

    public static final int TYPE_STROKE = 1;

    /**
     * 调试标签
     */
    public static final String TAG = "Gradient";

    /**
     * Maps upper-cased tileMode values to names given to Shader.TileMode.valueOf. SQUARE, ROUND
     * and BUTT are not TileMode constants, so with them a Linear or Radial getShader call returns
     * null.
     */
    public static final HashMap<String, String> RENAME_MAP = new HashMap<>();

    static {
        RENAME_MAP.put("STRETCH", "CLAMP");
        RENAME_MAP.put("LOOP", "REPEAT");
        RENAME_MAP.put("MIRROR", "MIRROR");

        RENAME_MAP.put("SQUARE", "SQUARE");
        RENAME_MAP.put("SEMICIRCLE", "ROUND");
        RENAME_MAP.put("BUTT", "BUTT");
    }

    /**
     * 估值引擎
     */
    private final EngineUtil engine;

    /**
     * 着色器变更通知监听器
     */
    private final OnShaderChangeListener listener;

    /**
     * 着色器 Id
     */
    private final int shaderId;

    /**
     * 着色器类型 [ Linear|Radial|Sweep ]
     */
    private String shaderType;

    /**
     * 渐变颜色与位置
     */
    private GradientParser gradientColors;

    /**
     * 渐变结束位置 [x1, y1]
     */
    private Expression2 startX;
    private Expression2 startY;

    /**
     * 半径
     */
    private Expression2 radius;

    private Expression2 centerX;
    private Expression2 centerY;

    /**
     * 描画延伸模式
     * 经 RENAME_MAP 转换 [ STRETCH -> CLAMP, LOOP -> REPEAT, MIRROR -> MIRROR ]
     */
    private String tileMode;

    /**
     * Set only when parserAttribute reaches the matching tag. Until then refreshShader ignores
     * expression callbacks.
     */
    private boolean parsed = false;

    /**
     * 构建 Shader Parser 解析器
     *
     * @param parser ShaderXML 解析
     */
    public GradientShader(EngineUtil engine, XmlPullParser parser, int shaderId, OnShaderChangeListener listener) {
        // Engine and listener are assigned before parsing because each Expression2 receives the
        // engine and the final refreshShader calls the listener.
        this.engine = engine;
        this.shaderId = shaderId;
        this.listener = listener;
        this.parserAttribute(parser);
    }

    /**
     * 刷新梯度显示
     */
    private void refreshShader() {
        if (this.parsed) {
            Shader shader = this.getShader();
            if (shader != null) {
                listener.onShaderChange(this.shaderId, shader);
            }
        }
    }

    /**
     * 设置 Gradient 解析 [渐变] 节点属性配置
     *
     * @param parser XML 节点属性解析器
     */
    private void setGradientAttribute(XmlPullParser parser) {
        // The element name itself picks the shader type, which getShader matches case-sensitively
        // against Linear, Radial and Sweep.
        this.shaderType = parser.getName();

        // 渐变中心位置 [x -> 水平, y -> 垂直] [ 默认值 x=0 , y=0 ]
        this.centerX = new Expression2(this.engine, null, parser.getAttributeValue(null, "x"), 0, this, true);
        this.centerY = new Expression2(this.engine, null, parser.getAttributeValue(null, "y"), 0, this, true);

        // [渐变结束位置, 在 LinearGradient 渐变中有效] [x1 -> 水平, y1 -> 垂直] ，默认值 x1=0 , y1=0
        this.startX = new Expression2(this.engine, null, parser.getAttributeValue(null, "x1"), 0, this, true);
        this.startY = new Expression2(this.engine, null, parser.getAttributeValue(null, "y1"), 0, this, true);

        // 半径 [在 RadialGradient 渐变 中有效果]
        this.radius = new Expression2(this.engine, null, parser.getAttributeValue(null, "r"), 10, this, true);

        this.tileMode = parser.getAttributeValue(null, "tileMode");
        // A missing tileMode falls back to CLAMP. A value with no map entry, such as "wrap"
        // becoming WRAP, turns into null, and valueOf later throws.
        if (this.tileMode == null) {
            this.tileMode = "CLAMP";
        } else {
            // Locale.US keeps this stable: under a Turkish default locale "mirror" would not
            // become MIRROR.
            this.tileMode = this.tileMode.toUpperCase(Locale.US);
            this.tileMode = RENAME_MAP.get(this.tileMode);
        }
    }

    /**
     * 返回渐变表达式标签, 无表达式时返回默认名称
     */
    @Override
    public String getExpressionName(Expression2 expression, String defaultName) {
        return expression != null ? expression.name : defaultName;
    }

    public Shader getShader() {
        Shader shader = null;
        try {
            // A null shaderType makes the switch throw NullPointerException, which the catch turns
            // into a null result, as it does for any constructor failure.
            switch (this.shaderType) {
                case "Linear": // 渐变方向 x1 , y1;
                    // The gradient runs from the x,y point to the x1,y1 point. For example, x=0,
                    // y=0, x1=100, y1=0 gives a horizontal gradient 100 units long.
                    shader = new LinearGradient(this.centerX.getValue(), this.centerY.getValue(), this.startX.getValue(), this.startY.getValue(),
                            this.gradientColors.getColors(), this.gradientColors.getPoss(), Shader.TileMode.valueOf(this.tileMode));
                    break;
                case "Radial":
                    shader = new RadialGradient(this.centerX.getValue(), this.centerY.getValue(), this.radius.getValue(),
                            this.gradientColors.getColors(), this.gradientColors.getPoss(), Shader.TileMode.valueOf(this.tileMode));
                    break;
                case "Sweep": // SweepGradient 旋转
                    shader = new SweepGradient(this.centerX.getValue(), this.centerY.getValue(), this.gradientColors.getColors(), this.gradientColors.getPoss());
                    break;
                default:
            }
        } catch (Throwable e) {
            return null;
        }

        return shader;
    }

    /**
     * 表达式存在变化时刷新着色器
     */
    @Override
    public void onExpressionChange(String expressionName, float expressionResult) {
        // Null names are ignored. Any other name rebuilds the whole shader from the current values
        // of every expression.
        if (expressionName != null) {
            this.refreshShader();
        }
    }

    /**
     * 解析属性
     *
     * @param parser 节点解析器
     */
    public void parserAttribute(XmlPullParser parser) {
        // The starting element's name marks the end: after each START_TAG or END_TAG, the current
        // tag name is compared with it, ignoring case.
        String parseNodeName = parser.getName();
        int eventType;
        try {
            // If the loop reaches END_DOCUMENT or throws first, parsed stays false and no shader
            // is ever pushed.
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Each START_TAG overwrites the earlier geometry and colors, so the last
                        // values read before the match are kept.
                        this.setGradientAttribute(parser); // 渐变配置
                        this.gradientColors = new GradientParser(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        continue;
                }
                String xmlNodeName = parser.getName();
                if (xmlNodeName == null || !xmlNodeName.equalsIgnoreCase(parseNodeName)) {
                    continue;
                }
                this.parsed = true;
                this.refreshShader();
                break;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Gradient变化Listener
     */
    public interface OnShaderChangeListener {

        void onShaderChange(int type, Shader shader);
    }
}
