package cn.daltefen.shrd.ui.advertise.bean;

/** One rectangle of an ad page, in the web view's coordinates, where the page takes the touches. */
public class TouchInfo {

    private float leftX;
    private float rightX;
    private float topY;
    private float bottomY;

    public float getLeftX() {
        return leftX;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public float getRightX() {
        return rightX;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    public float getTopY() {
        return topY;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }

    public float getBottomY() {
        return bottomY;
    }

    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }
}
