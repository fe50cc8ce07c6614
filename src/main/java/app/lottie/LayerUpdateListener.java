/*
 * Callbacks reporting a Lottie layer update within its owner's children, and a keyframe value
 * change.
 */
package app.lottie;

import java.util.List;

import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.Keyframe;

public interface LayerUpdateListener {

    void onLayerUpdated(Layer layer, int index, List children, Layer owner);

    void onValueChanged(Object value, Keyframe frame);
}
