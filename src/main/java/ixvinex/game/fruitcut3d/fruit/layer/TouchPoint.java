package ixvinex.game.fruitcut3d.fruit.layer;

/**
 * One step of the blade: the segment from (x - disX, y - disY) to (x, y) of slash number slash.
 */
public class TouchPoint {
    public static final int LIFE = 8;

    public final float x, y, dis, disX, disY, degree, radian;
    public final int slash;
    int life = LIFE;

    public TouchPoint(float x, float y, float dis, float disX, float disY, float degree, float radian, int slash) {
        this.x = x;
        this.y = y;
        this.dis = dis;
        this.disX = disX;
        this.disY = disY;
        this.degree = degree;
        this.radian = radian;
        this.slash = slash;
    }

    /** True when the segment passes within r of (cx, cy). */
    public boolean hits(float cx, float cy, float r) {
        float ax = x - disX, ay = y - disY;
        float len = disX * disX + disY * disY;
        float t = len == 0 ? 0 : ((cx - ax) * disX + (cy - ay) * disY) / len;
        t = Math.max(0, Math.min(1, t));
        float dx = ax + t * disX - cx, dy = ay + t * disY - cy;
        return dx * dx + dy * dy <= r * r;
    }
}
