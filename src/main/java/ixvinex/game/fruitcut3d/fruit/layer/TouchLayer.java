package ixvinex.game.fruitcut3d.fruit.layer;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.layer.GLPerspective;

/**
 * The blade: touch points arrive from the UI thread, the GL thread cuts with the new ones and
 * draws the fading trail. While disableNewTouch is set no new point is taken.
 */
public class TouchLayer {
    public volatile boolean disableNewTouch = false;

    private final LinkedList<TouchPoint> trail = new LinkedList<TouchPoint>();
    private List<TouchPoint> pending = new ArrayList<TouchPoint>();
    private int slash = 0;

    public synchronized void addTouchPoint(float x, float y, float dis, float disX, float disY, float degree, float radian) {
        if (disableNewTouch) {
            return;
        }
        TouchPoint tp = new TouchPoint(x, y, dis, disX, disY, degree, radian, slash);
        trail.add(tp);
        pending.add(tp);
    }

    /** A new finger down starts a new slash. */
    public synchronized void touched(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            slash++;
        }
    }

    /** The points added since the last call. */
    public synchronized List<TouchPoint> takePending() {
        List<TouchPoint> result = pending;
        pending = new ArrayList<TouchPoint>();
        return result;
    }

    /** Ages the trail by one frame. */
    public synchronized void update() {
        for (Iterator<TouchPoint> it = trail.iterator(); it.hasNext(); ) {
            if (--it.next().life <= 0) {
                it.remove();
            }
        }
    }

    public synchronized void reset() {
        trail.clear();
        pending.clear();
    }

    public synchronized void draw(GLPerspective gl) {
        for (TouchPoint tp : trail) {
            gl.drawTexture(GLTextures.BLADE, tp.x - tp.disX / 2, tp.y - tp.disY / 2, tp.dis, 12f * tp.life / TouchPoint.LIFE,
                    tp.degree, 1f);
        }
    }
}
