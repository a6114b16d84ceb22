package ixvinex.game.utils;

public class MathUtil {

    /**
     * Direction of a move of length dis by (disX, disY), in radians from 0 to 2π (0 is right,
     * y up).
     */
    public static double getRotateDegreeP(double dis, float disX, float disY) {
        double radian = Math.atan2(disY, disX);
        return radian < 0 ? radian + 2 * Math.PI : radian;
    }

    /**
     * The turn from lastRadian to radian, between -π and π.
     */
    public static double getIntersecAngleRd(double radian, double lastRadian) {
        double angle = radian - lastRadian;
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle <= -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }
}
