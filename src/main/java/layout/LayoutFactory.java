package layout;

/**
 * Gives StateSwitchLayout the layouts of its states.
 */
public interface LayoutFactory {

    int getEmptyLayoutId();

    int getErrorLayoutId();

    int getLoadingLayoutId();

    int getNoNetLayoutId();
}
