/*
 * Switches the typeface of whole view trees at runtime and sets the default font applied when
 * views are inflated, through ViewPump and Calligraphy. applyFont loads one typeface from assets
 * and walks the tree depth-first, setting it on each TextView while keeping that view's own style.
 * SongYaTextView instances instead get fonts/FZCYSJW.TTF routed through fontNameMapper. The same
 * mapper is given to Calligraphy, so inflated views and re-fonted views follow one rule.
 */
package app.comment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.widget.text.SongYaTextView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FontUtils {

  /**
   * Shared by the Calligraphy config and applySongYaFont. When the app font is fonts/SYSTEM.TTF, a
   * request for fonts/FZCYSJW.TTF becomes fonts/SYSTEM.TTF. Any other pair passes through
   * unchanged; for example, with app font fonts/FZCYSJW.TTF, a request for fonts/FZCYSJW.TTF stays
   * fonts/FZCYSJW.TTF.
   */
  private static final FontMapper fontNameMapper =
      new FontMapper() {

        @Override
        public String map(String fontName) {
          // App.getAppFont() is read on every call, so a changed app font applies to the next
          // lookup without rebuilding the mapper.
          String appFont = App.getAppFont();
          if (FontUtils.isSystemFont(appFont) && FontUtils.isSongYaFont(fontName)) {
            return "fonts/SYSTEM.TTF";
          }
          return fontName;
        }
      };

  /**
   * Drops RecyclerView's cached, scrapped and pooled item views so none are reused with the old
   * typeface. This depends on private member names. If reflection throws, the pool is still cleared,
   * and the error is only printed.
   */
  private static void clearRecyclerCache(RecyclerView recycler) {
    try {
      Field recyclerField = RecyclerView.class.getDeclaredField("mRecycler");
      recyclerField.setAccessible(true);
      Method clear =
          Class.forName("androidx.recyclerview.widget.RecyclerView$Recycler")
              .getDeclaredMethod("clear");
      clear.setAccessible(true);
      clear.invoke(recyclerField.get(recycler));
      Method clearScrap =
          Class.forName("androidx.recyclerview.widget.RecyclerView$Recycler")
              .getDeclaredMethod("clearScrap");
      clearScrap.setAccessible(true);
      clearScrap.invoke(recyclerField.get(recycler));
    } catch (NoSuchFieldException
        | ClassNotFoundException
        | NoSuchMethodException
        | IllegalAccessException
        | InvocationTargetException e) {
      e.printStackTrace();
    } finally {
      recycler.getRecycledViewPool().clear();
    }
  }

  /**
   * Returns true only for a SongYaTextView or a subclass, after giving it the mapped FZCYSJW font
   * with its previous style. The caller then skips the shared typeface for that view.
   */
  private static boolean applySongYaFont(TextView textView, int oldStyle) {
    if (SongYaTextView.class.isAssignableFrom(textView.getClass())) {
      String songYaFont = fontNameMapper.map("fonts/FZCYSJW.TTF");
      Typeface customFont =
          TypefaceUtils.load(textView.getContext().getAssets(), songYaFont);
      textView.setTypeface(customFont, oldStyle);
      return true;
    }
    return false;
  }

  public static boolean isSongYaFont(String fontName) {
    return TextUtils.equals("fonts/FZCYSJW.TTF", fontName);
  }

  public static boolean isSystemFont(String fontName) {
    return TextUtils.equals("fonts/SYSTEM.TTF", fontName);
  }

  private static void applyTypefaceRecursive(View view, Typeface typeface) {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      // A view with no typeface yet gets style 0, which is Typeface.NORMAL.
      int oldStyle = textView.getTypeface() != null ? textView.getTypeface().getStyle() : 0;
      if (!applySongYaFont(textView, oldStyle)) {
        textView.setTypeface(typeface, oldStyle);
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        applyTypefaceRecursive(viewGroup.getChildAt(i), typeface);
      }
      // This runs after the children loop because RecyclerView is itself a ViewGroup. Attached
      // item views get the new typeface first, and then the cached and pooled views are discarded
      // so later items are created again.
      if (view instanceof RecyclerView) {
        clearRecyclerCache((RecyclerView) view);
      }
    }
  }

  public static void applyFont(View view, String fontName) {
    Typeface customFont =
        TypefaceUtils.load(view.getContext().getAssets(), fontName);
    applyTypefaceRecursive(view, customFont);
  }

  public static Typeface getAppTypeface() {
    return TypefaceUtils.load(App.appContext.getAssets(), App.getAppFont());
  }

  /**
   * ViewPump.init sets a process-wide interceptor, so only views inflated after this call get
   * defaultFont and the mapping.
   */
  public static void installFontInterceptor(String defaultFont) {
    ViewPump.init(
        ViewPump.builder()
            .addInterceptor(
                new CalligraphyInterceptor(
                    new CalligraphyConfig.Builder()
                        .setDefaultFontPath(defaultFont)
                        .setFontMapper(fontNameMapper)
                        .build()))
            .build());
  }
}
