/*
 * Draws the TextView's laid-out text itself, stretching each wrapped line to the view's measured
 * width by spreading the spare space evenly between characters. onDraw walks the lines of the
 * view's own Layout and draws each one either plainly or through drawJustifiedLine. Both paths
 * write at the shared baseline textY, which onDraw resets and then advances by one line per line.
 * super.onDraw is never called, so this replaces the normal text drawing.
 */
package cn.bratetia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用于实现文字两端对齐的控件，效果等同于Word中的两端对齐
 **/
public class JustifyTextView extends AppCompatTextView {
    private TextPaint paint;
    private int viewWidth;
    private int textY = 0;

    public JustifyTextView(Context context) {
        super(context);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // In the layout editor paint stays unset; otherwise it is the view's own TextPaint, given
        // the current text color and drawable state.
        if (isInEditMode()) return;
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
    }

    /**
     * 绘制两端对齐的文本内容
     *
     * @param text         文本内容
     * @param textWidth    文本宽度
     */
    private void drawJustifiedLine(Canvas canvas, String text, float textWidth) {
        float x = 0f;

        if (startsWithIndent(text)) {
            String indent = "  ";
            canvas.drawText(indent, x, textY, paint);
            x += Layout.getDesiredWidth(indent, paint);

            text = text.substring(2);
        }

        // Extra gap after each character: for a width of 300, a measured width of 280 and 11
        // characters, the gap is 20 / 10 = 2 px. textWidth is measured before the indent is cut,
        // so the indent's width is already counted in it.
        float dx = (viewWidth - textWidth) / (text.length() - 1);
        for (int k = 0; k < text.length(); k++) {
            String c = String.valueOf(text.charAt(k));
            float wc = Layout.getDesiredWidth(c, paint);
            canvas.drawText(c, x, textY, paint);
            x += wc + dx;
        }
    }

    /**
     * 文本是否是以两个空格缩进
     *
     * @param text 内容文本
     */
    private boolean startsWithIndent(String text) {
        // Needs more than three characters, so "  ab" counts as indented but "  a" does not.
        return text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ';
    }

    /**
     * 判断该行是否需要两端对齐到屏幕边缘 连续的不带有换行符的文本才需要两端对齐
     *
     * @param line 文本行
     * @return true：需要两端对齐；false：一正常行绘制不做其他处理
     */
    private boolean needsJustify(String line) {
        // A Layout line keeps its trailing newline, so the last line of a paragraph ends in '\n'
        // and is drawn unstretched.
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textY = 0;
        viewWidth = getMeasuredWidth();
        // The first baseline starts one text size below the top; padding is not added here, and x
        // starts at 0 as well.
        textY += getTextSize();

        String text = getText().toString();
        Layout layout = getLayout();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);

            if (needsJustify(line)) {
                // The final line of the text has no newline but is still drawn unstretched.
                if (i == lineCount - 1) {
                    canvas.drawText(line, 0, textY, paint);
                } else {
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, paint);
                    drawJustifiedLine(canvas, line, lineWidth);
                }
            } else {
                canvas.drawText(line, 0, textY, paint);
            }
            textY += getLineHeight();
        }
    }
}
