/*
 * Builds GLSL ES 2.0 programs, caches them per calling thread, and draws vertex batches with them.
 * Each of the three static getters compiles a fixed pair of shaders, looks up attribute and
 * uniform locations, and caches the result under the current thread id. onGLDestroy drops that
 * thread's entries so the next getter call rebuilds. createProgram must run before
 * setUseAttribute, setTextureCount and the add...Uniform methods, because they all query locations
 * on the linked programId. draw takes global uniform values from the caller's list by position,
 * per-batch uniforms and textures from each RenderBatch, and vertex data from an interleaved
 * buffer whose layout follows the enabled attributes.
 */
package com.quadetia.opengl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import unnamed.CommonUtils2;
import unnamed.ExceptionLogger2;
import unnamed.MultiFunctionAdapter;

public class ShaderProgram {

    /**
     * Stays 0 until createProgram links successfully.
     */
    private int programId = 0;
    /**
     * A value of -1 marks an attribute as unused, and draw then neither enables it nor adds its
     * bytes to the vertex stride.
     */
    private int positionAttrib = -1;
    private int normalAttrib = -1;
    private int texCoordAttrib = -1;
    /**
     * Locations are kept in registration order, and index i is paired with uniforms.get(i) in
     * draw.
     */
    private ArrayList<Integer> globalUniforms = new ArrayList();
    /**
     * Index j is paired with batch.dataBuffers.get(j) for every batch that draw renders.
     */
    private ArrayList<Integer> subUniforms = new ArrayList();
    /**
     * Index j is the sampler for texture unit GL_TEXTURE0 + j.
     */
    private ArrayList<Integer> textureUniforms = new ArrayList();

    /**
     * Each cache is keyed by Thread id, so every thread that calls a getter gets its own program
     * objects.
     */
    private static HashMap<Long, ShaderProgram> cameraPrograms = new HashMap<Long, ShaderProgram>();
    private static HashMap<Long, ShaderProgram> cameraLightPrograms = new HashMap<Long, ShaderProgram>();
    private static HashMap<Long, ShaderProgram> imagePrograms = new HashMap<Long, ShaderProgram>();

    public static synchronized ShaderProgram getCameraLightProgram() throws Exception {
        long threadId = Thread.currentThread().getId();
        ShaderProgram program = cameraLightPrograms.get(threadId);
        if(program != null) {
            return program;
        }
        program = new ShaderProgram();
        // Lighting applies only when u_LightPos.w > 0. Otherwise ambient and diffuse are both 0.5
        // grey, so the fragment colour is tex*0.5 + tex*0.5, which is the plain texture colour.
        String vertexCode = "attribute vec4 a_Position;\n"
                + "attribute vec4 a_Normal;\n"
                + "attribute vec2 a_TexCoord;\n"
                + "uniform mat4 u_Projection;\n"
                + "uniform mat4 u_Camera;\n"
                + "uniform vec4 u_LightPos;\n"
                + "varying vec2 v_TexCoord;\n"

                + "\n"
                + "uniform vec4 u_Ka;\n"
                + "uniform vec4 u_Kd;\n"
                + "\n"
                + "varying vec4 v_Diffuse;\n"
                + "varying vec4 v_Ambient;\n"
                + "\n"
                + "void main(){\n"
                + "    mat4 matrix = u_Projection * u_Camera;\n"
                + "    gl_Position = matrix * a_Position;\n"
                + "    v_TexCoord = a_TexCoord;\n"

                + "\n"
                + "    if(u_LightPos.w > 0.0) {\n"
                + "        vec3 newNormal=normalize((matrix * a_Normal).xyz-gl_Position.xyz);\n"
                + "        vec3 vp=normalize(u_LightPos.xyz-gl_Position.xyz);\n"
                + "        v_Diffuse=u_Kd*max(0.0,dot(newNormal,vp));   \n"
                + "\n"
                + "        v_Ambient=u_Ka;\n"
                + "    } else {\n"
                + "        v_Diffuse=vec4(0.5,0.5,0.5,1.0);\n"
                + "        v_Ambient=vec4(0.5,0.5,0.5,1.0);\n"
                + "    }\n"
                + "}";
        String fragmentCode = "precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform sampler2D u_Sampler0;\n"
                + "varying vec4 v_Diffuse;\n"
                + "varying vec4 v_Ambient;\n"
                + "void main() {\n"
                + "    vec4 finalColor=texture2D(u_Sampler0, v_TexCoord);\n"
                + "    gl_FragColor=finalColor*v_Ambient+finalColor*v_Diffuse;\n"
                + "}";
        program.createProgram(vertexCode, fragmentCode);
        // Both attributes are enabled, so each vertex holds position, texture coordinate and
        // normal, giving draw a 32-byte stride.
        program.setUseAttribute(true, true);
        program.setTextureCount(1);
        // This registration order fixes what draw expects in its uniforms list: projection (16
        // floats), camera (16 floats), then light position (4 floats).
        program.addGlobalUserUniform("u_Projection");
        program.addGlobalUserUniform("u_Camera");
        program.addGlobalUserUniform("u_LightPos");

        // Each batch's dataBuffers[0] feeds u_Ka and dataBuffers[1] feeds u_Kd, and both must hold
        // 4 floats.
        program.addSubUserUniform("u_Ka");
        program.addSubUserUniform("u_Kd");

        cameraLightPrograms.put(threadId, program);
        return program;
    }

    public static synchronized ShaderProgram getCameraProgram() throws Exception {
        long threadId = Thread.currentThread().getId();
        ShaderProgram program = cameraPrograms.get(threadId);
        if(program != null) {
            return program;
        }
        program = new ShaderProgram();
        String vertexCode = "attribute vec4 a_Position;\n"
                + "attribute vec2 a_TexCoord;\n"
                + "uniform mat4 u_Projection;\n"
                + "uniform mat4 u_Camera;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  gl_Position = u_Projection * u_Camera * a_Position;\n"
                + "  v_TexCoord = a_TexCoord;\n"
                + "}\n";
        String fragmentCode = "precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform sampler2D u_Sampler0;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_Sampler0, v_TexCoord);\n"
                + "}\n";
        program.createProgram(vertexCode, fragmentCode);
        // Without normals, a vertex is 3 position floats plus 2 texture floats, giving a 20-byte
        // stride.
        program.setUseAttribute(false, true);
        program.setTextureCount(1);
        program.addGlobalUserUniform("u_Projection");
        program.addGlobalUserUniform("u_Camera");
        cameraPrograms.put(threadId, program);
        return program;
    }

    public static synchronized ShaderProgram getImageProgram() throws Exception {
        long threadId = Thread.currentThread().getId();
        ShaderProgram program = imagePrograms.get(threadId);
        if(program != null) {
            return program;
        }
        program = new ShaderProgram();
        // Positions pass through untransformed, and because no global uniforms are registered,
        // draw reads nothing from its uniforms list for this program.
        String vertexCode = "attribute vec4 a_Position;\n"
                + "attribute vec2 a_TexCoord;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  gl_Position = a_Position;\n"
                + "  v_TexCoord = a_TexCoord;\n"
                + "}\n";
        String fragmentCode = "precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform sampler2D u_Sampler0;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_Sampler0, v_TexCoord);\n"
                + "}\n";
        program.createProgram(vertexCode, fragmentCode);
        program.setUseAttribute(false, true);
        program.setTextureCount(1);
        imagePrograms.put(threadId, program);
        return program;
    }

    /**
     * A -1 location also appears when the GLSL compiler removed an unused uniform, so only
     * uniforms the shader actually reads can be registered.
     */
    public void addGlobalUserUniform(String uniform) throws Exception {
        int name = GLES20.glGetUniformLocation(programId, uniform);
        if (name == -1) {
            throw new Exception(CommonUtils2.concatThree("There is no ", uniform, " uniform in shader"));
        }
        globalUniforms.add(Integer.valueOf(name));
    }

    public void addSubUserUniform(String uniform) throws Exception {
        int name = GLES20.glGetUniformLocation(programId, uniform);
        if (name == -1) {
            throw new Exception(CommonUtils2.concatThree("There is no ", uniform, " uniform in shader"));
        }
        subUniforms.add(Integer.valueOf(name));
    }

    /**
     * Either shader failing to compile raises an exception before any program object is created.
     */
    public void createProgram(String vertexCode, String fragmentCode) throws Exception {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexCode);
        if (vertexShader == 0) {
            throw new Exception("vertexShader load failed");
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode);
        if (fragmentShader == 0) {
            throw new Exception("fragmentShader load failed");
        }
        int programId = GLES20.glCreateProgram();
        if (programId != 0) {
            GLES20.glAttachShader(programId, vertexShader);
            GLES20.glAttachShader(programId, fragmentShader);
            GLES20.glLinkProgram(programId);
            int[] linkStatuses = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatuses, 0);
            // On a link failure the program object is deleted and only the local id is reset.
            if (linkStatuses[0] != GL10.GL_TRUE) {
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
            // Shaders still attached to a program stay alive until that program is deleted, so
            // deleting them here only releases the handles.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);

            positionAttrib = GLES20.glGetAttribLocation(programId, "a_Position");
            if (positionAttrib == -1) {
                throw new Exception("There is no a_Position attribute in shader");
            }
            // The field is assigned only after the a_Position lookup succeeds.
            this.programId = programId;
        }
    }

    /**
     * Returns 0 when shader creation or compilation fails, and createProgram turns that 0 into an
     * exception.
     */
    private int loadShader(int shaderType, String code) {
        int sharder = GLES20.glCreateShader(shaderType);
        if (sharder != 0) {
            GLES20.glShaderSource(sharder, code);
            GLES20.glCompileShader(sharder);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(sharder, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(sharder);
                sharder = 0;
            }
        }
        return sharder;
    }

    public void deleteProgram() {
        GLES20.glDeleteProgram(programId);
    }

    /**
     * uniforms must hold at least as many entries as globalUniforms, and each buffer must be
     * array-backed, because array() is read directly.
     */
    public void draw(GL10 gl, int mode, ArrayList<GLDrawable.RenderBatch> batchs, ArrayList<FloatBuffer> uniforms) {
        GLES20.glUseProgram(programId);
        for (int i = 0; i < globalUniforms.size(); i++) {
            FloatBuffer uniform = uniforms.get(i);
            // The value's length picks the upload call: 16 floats go to a mat4 and 4 floats to a
            // vec4, while any other length is skipped without an error.
            if (uniform.array().length == 16) {
                GLES20.glUniformMatrix4fv(globalUniforms.get(i), 1, false, uniform.array(), 0);
            } else if (uniform.array().length == 4) {
                GLES20.glUniform4fv(globalUniforms.get(i), 1, uniform.array(), 0);
            }
        }
        GLES20.glEnableVertexAttribArray(positionAttrib);
        // The stride is 12 bytes of position, plus 8 for texture coordinates and 12 for normals
        // when used. This gives 20 for the camera programs and 32 for the light program.
        int offset = 12;
        if (texCoordAttrib != -1) {
            GLES20.glEnableVertexAttribArray(texCoordAttrib);
            offset += 8;
        }
        if (normalAttrib != -1) {
            GLES20.glEnableVertexAttribArray(normalAttrib);
            offset += 12;
        }
        Iterator<GLDrawable.RenderBatch> it = batchs.iterator();
        while (it.hasNext()) {
            GLDrawable.RenderBatch batch = it.next();
            for (int j = 0; j < subUniforms.size(); j++) {
                FloatBuffer uniform = batch.dataBuffers.get(j);
                if (uniform.array().length == 16) {
                    GLES20.glUniformMatrix4fv(subUniforms.get(j), 1, false, uniform.array(), 0);
                } else if (uniform.array().length == 4) {
                    GLES20.glUniform4fv(subUniforms.get(j), 1, uniform.array(), 0);
                }
            }
            for (int j = 0; j < textureUniforms.size(); j++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + j);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, batch.textureIds[j]);
                GLES20.glUniform1i(textureUniforms.get(j), j);
            }
            // bufferIds[0] is the interleaved vertex buffer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, batch.bufferIds[0]);
            // A nonzero bufferIds[3] means an indexed draw, with bufferIds[2] as the index buffer
            // and bufferIds[3] as the index count.
            if (batch.bufferIds[3] != 0) {
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, batch.bufferIds[2]);
            }
            // The byte offsets are 0 for position, 12 for texture coordinates, and 20 for normals
            // when texture coordinates come first or 12 when they don't.
            GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, offset, 0);
            if (texCoordAttrib != -1) {
                GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, offset, 12);
            }
            if (normalAttrib != -1) {
                GLES20.glVertexAttribPointer(normalAttrib, 3, GLES20.GL_FLOAT, false, offset, texCoordAttrib != -1 ? 20 : 12);
            }
            if (batch.bufferIds[3] != 0) {
                GLES20.glDrawElements(mode, batch.bufferIds[3], GLES20.GL_UNSIGNED_SHORT, 0);
            } else {
                // For non-indexed batches, bufferIds[1] holds the vertex count.
                GLES20.glDrawArrays(mode, 0, batch.bufferIds[1]);
            }
        }
        // Disabling the arrays keeps later draws with other programs from inheriting these enabled
        // attributes.
        GLES20.glDisableVertexAttribArray(positionAttrib);
        if (normalAttrib != -1) {
            GLES20.glDisableVertexAttribArray(normalAttrib);
        }
        if (texCoordAttrib != -1) {
            GLES20.glDisableVertexAttribArray(texCoordAttrib);
        }
    }

    public void setTextureCount(int count) throws Exception {
        int name;
        // the step stores the sampler location and advances the index
        for (int i = 0; i < count; i = MultiFunctionAdapter.addAndStep(name, textureUniforms, i, 1)) {
            name = GLES20.glGetUniformLocation(programId, "u_Sampler" + i);
            if (name == -1) {
                throw new Exception(ExceptionLogger2.concatWithInt(i, "There is no u_Sampler", " uniform in shader"));
            }
        }
    }

    /**
     * A flag left false keeps its attribute at -1, which also shrinks the stride draw computes.
     */
    public void setUseAttribute(boolean normal, boolean texCoord) throws Exception {
        if (normal) {
            normalAttrib = GLES20.glGetAttribLocation(programId, "a_Normal");
            if (normalAttrib == -1) {
                throw new Exception("There is no a_Normal attribute in shader");
            }
        }
        if (texCoord) {
            texCoordAttrib = GLES20.glGetAttribLocation(programId, "a_TexCoord");
            if (texCoordAttrib == -1) {
                throw new Exception("There is no a_TexCoord attribute in shader");
            }
        }
    }

    /**
     * Only the cache references for the current thread are removed, and the GL programs themselves
     * are not deleted here.
     */
    public static synchronized void onGLDestroy() {
        long threadId = Thread.currentThread().getId();
        cameraPrograms.remove(threadId);
        cameraLightPrograms.remove(threadId);
        imagePrograms.remove(threadId);
    }

}
