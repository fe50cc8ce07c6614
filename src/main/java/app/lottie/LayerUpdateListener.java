package app.lottie;

import java.util.List;

import app.keyframe.Keyframe;

public interface LayerUpdateListener {

    void onLayerUpdated(Layer layer, int index, List children, Layer owner);

    void onValueChanged(Object value, Keyframe frame);
}
