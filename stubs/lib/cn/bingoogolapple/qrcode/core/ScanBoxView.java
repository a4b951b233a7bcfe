// Stand-in for the BGA QR code scanner's ScanBoxView: a square frame in the middle with a tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Draws only the square outline and the tip lines; the library's ScanBoxView also shades the
     * area around the box, draws corner marks and animates a scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float side = Math.min(w, h) * 0.6f;
        float left = (w - side) / 2, top = (h - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
        if (tipText == null) return;
        String[] lines = tipText.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], w / 2f, top + side + textPaint.getTextSize() * (2 + 1.5f * i), textPaint);
        }
    }
}
