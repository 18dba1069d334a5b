/*
 * Holds GLSL ES 3.00 source for two shader programs: a plain window pass and a scale pass that can
 * swirl and blur the texture. Each program pairs a vertex shader with the fragment shader after
 * it. Both vertex shaders read position at attribute location 0 and texture coordinates at
 * location 1, so one vertex layout serves both programs.
 */
package unnamed;

public class ShaderSources {
    /**
     * Each vertex is scaled by sx, sy and shifted by x, y, z before u_Matrix is applied, and w
     * passes through. For example, sx 2, x 0.5 and a_Position.x 1 give a pre-matrix x of 2.5.
     */
    public static String WINDOW_VERTEX_SHADER = "#version 300 es\n" +
            "layout(location = 0) in vec4 a_Position;\n" +
            "layout(location = 1) in vec2 a_textureCoordinates;\n" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float z;\n" +
            "uniform float x;\n" +
            "uniform float y;\n" +
            "uniform float sx;\n" +
            "uniform float sy;\n" +
            "\n" +
            "out vec2 v_textureCoordinates;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = u_Matrix * vec4((x + sx * a_Position.x), y + (sy * a_Position.y), z + a_Position.z, a_Position.w);\n" +
            "    v_textureCoordinates = a_textureCoordinates;\n" +
            "}";
    /**
     * Fragments whose sampled alpha is below 0.3 are discarded rather than blended, so mostly
     * transparent texels write neither colour nor depth.
     */
    public static String WINDOW_FRAGMENT_SHADER = "#version 300 es\n" +
            "\n" +
            "precision mediump float;\n" +
            "\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "in vec2 v_textureCoordinates;\n" +
            "out vec4 fragColor;\n" +
            "void main() {\n" +
            "    fragColor = texture(u_TextureUnit, v_textureCoordinates);\n" +
            "    if (fragColor.a < 0.3) discard;\n" +
            "}";

    /**
     * Besides the same placement as the window shader, it precomputes two pairs of blur
     * coordinates at one and two steps of (blurX, blurY). Each vec4 holds the minus offset in xy
     * and the plus offset in zw. For example, with blurX 0.01 and coordinate 0.5, step 2 gives
     * 0.48 and 0.52.
     */
    public static String SCALE_VERTEX_SHADER = "#version 300 es\n" +
            "layout(location = 0) in vec4 a_Position;\n" +
            "layout(location = 1) in vec2 a_textureCoordinates;\n" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float z;\n" +
            "uniform float x;\n" +
            "uniform float y;\n" +
            "uniform float sx;\n" +
            "uniform float sy;\n" +
            "uniform float blurX;\n" +
            "uniform float blurY;\n" +
            "\n" +
            "const int SHIFT_SIZE = 2;\n" +
            "\n" +
            "out vec2 v_textureCoordinates;\n" +
            "out vec4 blurShiftCoordinates[SHIFT_SIZE];\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = u_Matrix * vec4((x + sx * a_Position.x), y + (sy * a_Position.y), z + a_Position.z, a_Position.w);\n" +
            "    v_textureCoordinates = a_textureCoordinates;\n" +
            "    // 偏移步距\n" +
            "    vec2 singleStepOffset = vec2(blurX, blurY);\n" +
            "    // 记录偏移坐标\n" +
            "    for (int i = 0; i < SHIFT_SIZE; i++) {\n" +
            "        blurShiftCoordinates[i] = vec4(v_textureCoordinates - float(i + 1) * singleStepOffset, v_textureCoordinates + float(i + 1) * singleStepOffset);\n" +
            "    }\n" +
            "}";
    /**
     * When alpha is nonzero, coordinates within radius of the centre, measured in texSize units,
     * are swirled by (1 - distance/radius) * alpha * rotateRate: full angle at the centre, half at
     * half the radius, zero at the rim. texSize must be nonzero since it divides. With fuzzy
     * exactly 1.0, the centre sample plus four diagonal samples per step (xy, zw, xw, zy) are
     * averaged, 9 in all, keeping the centre alpha. Fragments under 0.2 alpha are then discarded.
     */
    public static String SCALE_FRAGMENT_SHADER = "#version 300 es\n" +
            "\n" +
            "precision mediump float;\n" +
            "\n" +
            "const int SHIFT_SIZE = 2;\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "uniform float alpha;\n" +
            "uniform float fuzzy;\n" +
            "uniform float radius;\n" +
            "uniform float rotateRate;\n" +
            "uniform vec2 texSize;\n" +
            "in vec2 v_textureCoordinates;\n" +
            "in vec4 blurShiftCoordinates[SHIFT_SIZE];\n" +
            "out vec4 fragColor;\n" +
            "\n" +
            "vec2 setRotate(vec2 texCoord)\n" +
            "{\n" +
            "    vec2 newTexCoord = texCoord;\n" +
            "    vec2 centerPoint = vec2(texSize.x / 2.0, texSize.y / 2.0);\n" +
            "    vec2 tc = texCoord * texSize;\n" +
            "    tc = vec2(tc.x - centerPoint.x, tc.y - centerPoint.y);\n" +
            "    float distance = length(tc);\n" +
            "    if (distance < radius) {\n" +
            "        float percent = 1.0 - distance / radius;\n" +
            "        float theta = percent * alpha * rotateRate;\n" +
            "        float newX = (tc.x) * cos(theta) - (tc.y) * sin(theta) + centerPoint.x;\n" +
            "        float newY = (tc.x) * sin(theta) + (tc.y) * cos(theta) + centerPoint.y;\n" +
            "        tc = vec2(newX, newY);\n" +
            "        newTexCoord = tc / texSize;\n" +
            "    }\n" +
            "    return newTexCoord;\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec2 texCoord = v_textureCoordinates;\n" +
            "\n" +
            "    if(alpha != 0.0){\n" +
            "        texCoord = setRotate(texCoord);\n" +
            "    }\n" +
            "\n" +
            "    fragColor = texture(u_TextureUnit, texCoord);\n" +
            "    if (fuzzy == 1.0) {\n" +
            "        mediump vec3 sum = fragColor.rgb;\n" +
            "        // 计算偏移坐标的颜色值总和\n" +
            "        for (int i = 0; i < SHIFT_SIZE; i++) {\n" +
            "            sum += texture(u_TextureUnit, blurShiftCoordinates[i].xy).rgb;\n" +
            "            sum += texture(u_TextureUnit, blurShiftCoordinates[i].zw).rgb;\n" +
            "            sum += texture(u_TextureUnit, blurShiftCoordinates[i].xw).rgb;\n" +
            "            sum += texture(u_TextureUnit, blurShiftCoordinates[i].zy).rgb;\n" +
            "        }\n" +
            "        // 求出平均值\n" +
            "        fragColor = vec4(sum * 1.0 / float(4 * SHIFT_SIZE + 1), fragColor.a);\n" +
            "    }\n" +
            "\n" +
            "    if (fragColor.a < 0.2) discard;\n" +
            "}";
}
