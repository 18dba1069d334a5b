package com.misadex.pendant.utils

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.sin

/**
 * 多边形顶点坐标计算工具类
 */
object PolygonCalculator {

    /**
     * 计算正多边形的所有顶点坐标
     *
     * @param center 中心点 PointF
     * @param radius 半径 (int)
     * @param sides 多边形边数 (int)
     * @param startAngleDegree 第一个顶点的起始角度，单位是 度 (Degree)
     * @return 顶点列表，参数无效时为空列表
     */
    @JvmStatic
    fun getVertices(
        center: PointF,
        radius: Int,
        sides: Int = 3,
        startAngleDegree: Float = -90f // 默认从 12 点方向（-90度）开始
    ): List<PointF> {

        // 确保边数和半径有效
        if (sides < 3 || radius <= 0) {
            // Fewer than three sides or a non-positive radius yields an empty list, not an
            // exception.
            return emptyList()
        }

        // 1. 角度转换：将度数转为弧度
        // 起始角度（Start Angle）在三角函数计算中使用弧度。
        val startAngleRadian = startAngleDegree.toDouble().let { angleDegree ->
            Math.toRadians(angleDegree)
        }

        // 2. 计算每个外角的弧度步长
        // 总角度 2 * PI 弧度，均分成 sides 份。
        val angleStep = (2 * Math.PI) / sides

        // 3. 初始化顶点列表
        val vertices: MutableList<PointF> = ArrayList(sides)

        // 4. 循环计算每个顶点
        for (i in 0..<sides) {
            // 3a. 计算当前顶点的总弧度 = 起始弧度 + (步数 * 步长)
            val currentAngleRad = startAngleRadian + i * angleStep

            // 3b. 使用三角函数计算相对于中心的偏移量
            // cos(角度) * 半径 = X 轴偏移
            // sin(角度) * 半径 = Y 轴偏移 (Android Y 轴向下增加)
            val offsetX = radius * cos(currentAngleRad)
            // Y grows downward, so vertices run clockwise on screen. For example, 4 sides, radius
            // 10 and center (0,0) give (0,-10), (10,0), (0,10), (-10,0).
            val offsetY = radius * sin(currentAngleRad)

            // 3c. 计算最终绝对坐标：中心坐标 + 偏移量
            val x = center.x + offsetX
            val y = center.y + offsetY

            // Values carry rounding error, for example about 6e-16 instead of 0.
            vertices.add(PointF(x.toFloat(), y.toFloat()))
        }

        return vertices
    }
}
