/*
 * Geometry helpers for turning shape data into an Android Path, plus small math and key-path
 * utilities. buildPath tracks the previous vertex in the static lastPoint, which every call
 * shares, so buildPath calls must not run concurrently.
 */
package graphics.util;

import android.graphics.Path;
import android.graphics.PointF;

import app.content.ContentModel;
import graphics.model.CurveSegment;
import graphics.model.KeyPath;
import graphics.shape.ShapeData;

import java.util.ArrayList;

public abstract class ShapeUtils {
    public static final PointF lastPoint = new PointF();


    /**
     * Floor modulus on the truncated int values, so the result takes the divisor's sign. For -7
     * and 3, integer division gives -2 with remainder -1; the signs differ, so the quotient
     * becomes -3 and the result is -7 - 3 * -3 = 2. Fractions are dropped first, so -7.9 acts as
     * -7, and a divisor that truncates to 0 throws ArithmeticException.
     */
    public static int floorMod(float dividend, float divisor) {
        int x = (int) dividend;
        int y = (int) divisor;
        int quotient = x / y;
        // The XOR is negative only when exactly one operand is negative.
        int signs = x ^ y;
        boolean adjust = true;
        int sameSign;
        if (signs >= 0) {
            sameSign = 1;
        } else {
            sameSign = 0;
        }

        int remainder = x % y;
        boolean roundDown = false;
        if (sameSign == 0) {
            if (remainder != 0) {
                roundDown = adjust;
            } else {
                roundDown = false;
            }
        }

        if (roundDown) {
            --quotient;
        }

        return x - y * quotient;
    }

    public static void buildPath(ShapeData shapeData, Path path) {
        path.reset();

        final PointF initialPoint = shapeData.initialPoint;
        path.moveTo(initialPoint.x, initialPoint.y);
        lastPoint.set(initialPoint.x, initialPoint.y);

        for (int i = 0; i < shapeData.curves.size(); i++) {
            final CurveSegment curve = shapeData.curves.get(i);
            final PointF controlPoint1 = curve.controlPoint1;
            final PointF controlPoint2 = curve.controlPoint2;
            final PointF vertex = curve.vertex;

            // A cubic whose first control point equals the segment start and whose second equals
            // its end is straight, so it is drawn as a line. PointF.equals compares exact float
            // values.
            if (controlPoint1.equals(ShapeUtils.lastPoint) && controlPoint2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
            }
            // Updated after every segment so the next comparison uses that segment's start point.
            lastPoint.set(vertex.x, vertex.y);
        }

        if (shapeData.closed) {
            path.close();
        }
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static float clamp(float value, float min, float max) {
        // If min exceeds max, this returns min.
        return Math.max(min, Math.min(max, value));
    }

    public static void addMatchingKeyPath(KeyPath keyPath, int depth, ArrayList<KeyPath> accumulator, KeyPath currentPartialKeyPath, ContentModel content) {
        // A key path is added only when the content's name matches at this depth. The new path is
        // the partial path plus that name, with the content attached as its resolved element.
        if (keyPath.matches(depth, content.getName())) {
            String name = content.getName();
            KeyPath extendedKeyPath = new KeyPath(currentPartialKeyPath);
            extendedKeyPath.keys.add(name);
            KeyPath resolvedKeyPath = new KeyPath(extendedKeyPath);
            resolvedKeyPath.resolvedElement = content;
            accumulator.add(resolvedKeyPath);
        }

    }
}
