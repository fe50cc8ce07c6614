/*
 * Holds one Bezier path point as three mutable PointF objects: the vertex and its incoming and
 * outgoing tangents.
 */
package app.lottie;

import android.graphics.PointF;

public class BezierData {

    private final PointF vertex;
    private final PointF inTangent;
    private final PointF outTangent;

    public BezierData() {
        this.vertex = new PointF();
        this.inTangent = new PointF();
        this.outTangent = new PointF();
    }

    /**
     * Stores the caller's PointF objects as given, so later set calls change those same objects.
     */
    public BezierData(PointF vertex, PointF inTangent, PointF outTangent) {
        this.vertex = vertex;
        this.inTangent = inTangent;
        this.outTangent = outTangent;
    }

    /**
     * Returns the live PointF, so changing it changes this data.
     */
    public PointF getVertex() {
        return this.vertex;
    }

    public PointF getInTangent() {
        return this.inTangent;
    }

    public PointF getOutTangent() {
        return this.outTangent;
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    public void setInTangent(float x, float y) {
        this.inTangent.set(x, y);
    }

    public void setOutTangent(float x, float y) {
        this.outTangent.set(x, y);
    }
}
