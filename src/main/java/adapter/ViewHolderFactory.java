package adapter;

import android.view.ViewGroup;

/**
 * 内部负责绑定与创建 vh
 */
public interface ViewHolderFactory {

    /**
     * 根据 viewType 映射创建 vh
     *
     * @param parent   ParentView
     * @param viewType 视图类型
     * @return VH
     */
    Object createViewHolder(ViewGroup parent, int viewType);

    /**
     * 根据 vh 类型绑定数据
     *
     * @param data          数据
     * @param position      下标
     */
    void bindViewHolder(Object vh, Object data, int position, int payloads);
}
