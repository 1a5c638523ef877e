// Stand-in for the android-simple-tooltip library: a PopupWindow holding a TextView with the text,
// placed next to its anchor; a tap on it dismisses it, and the dismissal calls the dismiss listener.
// The arrow colour, animation, overlay and modal settings are only kept.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setText(builder.textRes);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        text.setPadding(padding, padding, padding, padding);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        text.setOnClickListener(v -> popup.dismiss());
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) builder.onDismissListener.onDismiss(this);
        });
    }

    /** Posted to the anchor, so the tooltip shows once the anchor is attached and laid out. */
    public void show() {
        // Nothing marks a dismissed tooltip, so a later show() displays it again; the library
        // throws IllegalArgumentException there.
        builder.anchor.post(this::showNow);
    }

    private void showNow() {
        View anchor = builder.anchor;
        if (!anchor.isAttachedToWindow() || popup.isShowing()) return;
        View text = popup.getContentView();
        int rootWidth = anchor.getRootView().getWidth();
        ((TextView) text).setMaxWidth(rootWidth > 0 ? rootWidth * 9 / 10 : Integer.MAX_VALUE);
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = text.getMeasuredWidth(), h = text.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int centerX = at[0] + (anchor.getWidth() - w) / 2, centerY = at[1] + (anchor.getHeight() - h) / 2;
        switch (Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection())) {
            case Gravity.TOP:
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, centerX), Math.max(0, at[1] - h));
                break;
            case Gravity.LEFT:
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, at[0] - w), Math.max(0, centerY));
                break;
            case Gravity.RIGHT:
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, at[0] + anchor.getWidth(), Math.max(0, centerY));
                break;
            default:
                popup.showAsDropDown(anchor, (anchor.getWidth() - w) / 2, 0);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int textRes;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int textColor = Color.WHITE;
        private int arrowColor = Color.BLACK;
        private int backgroundColor = Color.BLACK;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;
        private OnDismissListener onDismissListener;

        public Builder(Context context) { this.context = context; }

        public Builder anchorView(View anchor) { this.anchor = anchor; return this; }

        public Builder text(int textRes) { this.textRes = textRes; return this; }

        public Builder gravity(int gravity) { this.gravity = gravity; return this; }

        public Builder animated(boolean animated) { this.animated = animated; return this; }

        public Builder textColor(int textColor) { this.textColor = textColor; return this; }

        public Builder arrowColor(int arrowColor) { this.arrowColor = arrowColor; return this; }

        public Builder backgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; return this; }

        public Builder dismissOnOutsideTouch(boolean dismiss) { this.dismissOnOutsideTouch = dismiss; return this; }

        public Builder modal(boolean modal) { this.modal = modal; return this; }

        public Builder transparentOverlay(boolean transparent) { this.transparentOverlay = transparent; return this; }

        public Builder onDismissListener(OnDismissListener listener) { this.onDismissListener = listener; return this; }

        /**
         * No check here: a builder without an anchor fails only in show(), with a
         * NullPointerException, unlike the library, whose build() throws IllegalArgumentException
         * when the context or anchor is missing.
         */
        public SimpleTooltip build() { return new SimpleTooltip(this); }
    }
}
