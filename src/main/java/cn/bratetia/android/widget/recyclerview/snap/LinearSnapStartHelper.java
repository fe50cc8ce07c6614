/*
 * SnapHelper for horizontal lists that lines up the snapped item's start edge with a fixed offset
 * instead of centering it. findSnapView picks the child nearest the visible center, and
 * calculateDistanceToFinalSnap turns that child into the scroll needed to put its start at the
 * offset. findTargetSnapPosition converts a fling velocity into a jump of whole items, using the
 * average child width. All measuring goes through one cached horizontal OrientationHelper, and
 * vertical layouts get no snapping.
 */
package cn.bratetia.android.widget.recyclerview.snap;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class LinearSnapStartHelper extends SnapHelper {
    /**
     * Distance in pixels from the list's start where a snapped item's decorated start should land.
     */
    private final int offset;

    public LinearSnapStartHelper(int offset) {
        this.offset = offset;
    }

    /**
     * Reused until a different layout manager is passed in.
     */
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Only the x distance is set; y keeps its default of 0.
            out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
        }
        return out;
    }

    private int distanceToStart(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        // For a decorated start of 120 and an offset of 16, this gives a scroll of 104 px; a child
        // already past the offset toward the start gives a negative value.
        return helper.getDecoratedStart(targetView) - offset;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        // Non-horizontal layouts have no snap view.
        return null;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int center;
        // With clipToPadding, the center of the padded area is used; otherwise the center is half
        // of getEnd, the full width.
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The reverse-layout check below needs the layout manager's scroll vector.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative x vector toward the last item means higher positions lie to the left, so
            // the jump is flipped.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        }
        // No whole-item jump: returning NO_POSITION means no fling target is chosen here.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The target is clamped to 0..itemCount-1; for example, current position 8, a jump of 5
        // and 10 items give 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    private int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager,
                                                 OrientationHelper helper, int velocityX, int velocityY) {
        // This is the base helper's projected fling distance; this class passes 0 for velocityY.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance =
                Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        // Uses whichever axis travels farther: 900 px at 300 px per child rounds to 3 items, while
        // 100 px rounds to 0.
        return Math.round(distance / distancePerChild);
    }

    /**
     * Average width of one item: the span covered by the attached children with the lowest and
     * highest adapter positions, divided by the number of positions between them, inclusive.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        // 1f is the fallback when there are no children, no children with a position, or a zero
        // span.
        if (childCount == 0) {
            return 1f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1f;
        }

        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        // Positions 4 to 6 spanning 0 to 900 px give 900 / 3 = 300.
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when first needed or when the layout manager changes, because it measures
        // through that manager.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
