package cn.bratetia.android.widget.recyclerview.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A ViewHolder whose item view is bound to the view binding class that the subclass names in
 * {@link #getBindingClass()} (the binding is made on first use, through its static bind(View)).
 * bind/bindData/onBind keep the item and position last bound, read back by getData/getItem/getBody and
 * getBindPosition/getItemPosition/getDataPosition.
 */
public abstract class ViewHolderViewBindingWrapper<VB extends ViewBinding, T> extends RecyclerView.ViewHolder {

    private VB binding;
    private T data;
    private int bindPosition = RecyclerView.NO_POSITION;

    public ViewHolderViewBindingWrapper(@NonNull View itemView) {
        super(itemView);
    }

    /** The view binding class of the item layout. */
    public abstract Class<?> getBindingClass();

    @SuppressWarnings("unchecked")
    public VB getBinding() {
        if (binding == null) {
            Class<?> cls = getBindingClass();
            if (cls == null) {
                return null;
            }
            try {
                binding = (VB) cls.getMethod("bind", View.class).invoke(null, itemView);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("ViewBinding initialization failure, class name: " + getClass().getSimpleName(), e);
            }
        }
        return binding;
    }

    public VB getViewBinding() {
        return getBinding();
    }

    /** Keeps the item and its position. */
    public void bind(T data, int position) {
        this.data = data;
        this.bindPosition = position;
    }

    public void bindData(T data, int position) {
        bind(data, position);
    }

    public void onBind(T data, int position) {
        bind(data, position);
    }

    @SuppressWarnings("unchecked")
    public <D> D getData() {
        return (D) data;
    }

    public T getItem() {
        return data;
    }

    public T getBody() {
        return data;
    }

    public int getBindPosition() {
        return bindPosition;
    }

    public int getItemPosition() {
        return bindPosition;
    }

    public int getDataPosition() {
        return bindPosition;
    }

    public VB binding() {
        return getBinding();
    }

    public T data() {
        return data;
    }

    public T getBoundBody() {
        return data;
    }
}
