/*
 * Inflates the detention dialog's layout through its generated binding into a FrameLayout, and
 * checks that the binding's root and fields are the inflated views with their texts.
 */
package cn.daltefen.shrd.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked resources and a first-commit binding meet: the dialog's layout binds its views. */
@RunWith(RobolectricTestRunner.class)
public class DialogPrivacyPolicyDetentionBindingTest {
    @Test
    public void inflatesAndBindsTheDetentionDialog() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true the root is added to parent, which is why it must be the
        // parent's first child.
        DialogPrivacyPolicyDetentionBinding binding = DialogPrivacyPolicyDetentionBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, true);

        assertEquals(binding.getRoot(), parent.getChildAt(0));
        assertEquals("同意", binding.agree.getText().toString());
        assertEquals("退出应用", binding.quitApp.getText().toString());
        // detentionContent must sit second among the root's children.
        assertEquals(binding.detentionContent, binding.getRoot().getChildAt(1));
    }
}
